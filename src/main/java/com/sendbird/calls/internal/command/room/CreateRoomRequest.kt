/*
 * Builds the POST to /v1/rooms that creates a room, sending only the room type taken from the
 * given RoomParams.
 */
package com.sendbird.calls.internal.command.room

import com.sendbird.calls.RoomParams
import com.sendbird.calls.internal.command.ApiRequest
import com.sendbird.calls.internal.command.CommandFactory
import com.sendbird.calls.internal.command.RoomRequest
import com.google.gson.JsonObject

class CreateRoomRequest(
    private val roomParams: RoomParams
) : RoomRequest() {
    override val url: String = "/v1/rooms"
    override val method: ApiRequest.HttpRequestMethod = ApiRequest.HttpRequestMethod.POST
    override val isSessionTokenRequired: Boolean = true
    /**
     * Rebuilt on each read, so the body always holds just type, set from the room type's asString,
     * and no other field of roomParams.
     */
    override val payload: String
        get() {
            val jsonObject = JsonObject()
            jsonObject.addProperty("type", roomParams.roomType.asString)
            return CommandFactory.gson.toJson(jsonObject)
        }
}
