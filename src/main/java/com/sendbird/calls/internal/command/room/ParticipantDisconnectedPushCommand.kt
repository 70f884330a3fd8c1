/*
 * Carries a pushed room message with the ParticipantObject under participant and the reason under
 * reason, kept as a plain string.
 */
package com.sendbird.calls.internal.command.room

import com.sendbird.calls.internal.command.RoomPushCommand
import com.sendbird.calls.internal.model.room.ParticipantObject
import com.google.gson.annotations.SerializedName

class ParticipantDisconnectedPushCommand(
    @SerializedName("participant") val participant: ParticipantObject,
    @SerializedName("reason") val reason: String
) : RoomPushCommand()
