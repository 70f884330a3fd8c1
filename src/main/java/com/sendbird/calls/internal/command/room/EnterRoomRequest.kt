/*
 * Builds the POST to a room's participants collection that enters the room, sending whether audio
 * and video start on.
 */
package com.sendbird.calls.internal.command.room

import com.sendbird.calls.internal.command.ApiRequest
import com.sendbird.calls.internal.command.CommandFactory
import com.sendbird.calls.internal.command.RoomRequest
import com.google.gson.JsonObject

class EnterRoomRequest(
    roomId: String,
    internal val isAudioOn: Boolean,
    internal val isVideoOn: Boolean
) : RoomRequest() {
    override val url: String = "/v1/rooms/$roomId/participants"
    override val method: ApiRequest.HttpRequestMethod = ApiRequest.HttpRequestMethod.POST
    override val isSessionTokenRequired: Boolean = true
    /**
     * Built on each read as two JSON booleans, e.g. audio on and video off gives
     * {"is_audio_on":true,"is_video_on":false}.
     */
    override val payload: String
        get() {
            val jsonObject = JsonObject()
            jsonObject.addProperty("is_audio_on", isAudioOn)
            jsonObject.addProperty("is_video_on", isVideoOn)
            return CommandFactory.gson.toJson(jsonObject)
        }
}
