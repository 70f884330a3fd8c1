/*
 * Carries a pushed room message naming a participant and its audio flag, read from the JSON keys
 * participant and on.
 */
package com.sendbird.calls.internal.command.room

import com.sendbird.calls.internal.command.RoomPushCommand
import com.sendbird.calls.internal.model.room.ParticipantObject
import com.google.gson.annotations.SerializedName

class ParticipantAudioStatusChangedPushCommand(
    @SerializedName("participant") val participant: ParticipantObject,
    @SerializedName("on") val on: Boolean
) : RoomPushCommand()
