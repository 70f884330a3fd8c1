/*
 * Reads the JSON key room into a RoomObject and the key me into localParticipant, a
 * ParticipantObject.
 */
package com.sendbird.calls.internal.command.room

import com.sendbird.calls.internal.command.RoomResponse
import com.sendbird.calls.internal.model.room.ParticipantObject
import com.sendbird.calls.internal.model.room.RoomObject
import com.google.gson.annotations.SerializedName

class EnterRoomResponse(
    @SerializedName("room") val room: RoomObject,
    @SerializedName("me") val localParticipant: ParticipantObject
) : RoomResponse()
