/*
 * Carries a pushed room message holding just the ParticipantObject found under the JSON key
 * participant.
 */
package com.sendbird.calls.internal.command.room

import com.sendbird.calls.internal.command.RoomPushCommand
import com.sendbird.calls.internal.model.room.ParticipantObject
import com.google.gson.annotations.SerializedName

class ParticipantEnteredPushCommand(
    @SerializedName("participant") val participant: ParticipantObject
) : RoomPushCommand()
