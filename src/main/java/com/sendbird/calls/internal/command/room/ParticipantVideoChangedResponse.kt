/*
 * Reads the ParticipantObject under the JSON key me into localParticipant; nothing else from the
 * reply is kept.
 */
package com.sendbird.calls.internal.command.room

import com.sendbird.calls.internal.command.RoomResponse
import com.sendbird.calls.internal.model.room.ParticipantObject
import com.google.gson.annotations.SerializedName

class ParticipantVideoChangedResponse(
    @SerializedName("me") val localParticipant: ParticipantObject
) : RoomResponse()
