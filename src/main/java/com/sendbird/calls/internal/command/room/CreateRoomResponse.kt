/*
 * Reads the created room from the JSON key room into a RoomObject for the caller.
 */
package com.sendbird.calls.internal.command.room

import com.sendbird.calls.internal.command.RoomResponse
import com.sendbird.calls.internal.model.room.RoomObject
import com.google.gson.annotations.SerializedName

class CreateRoomResponse(
    @SerializedName("room") val room: RoomObject
) : RoomResponse()
