/*
 * Builds the POST that registers a media endpoint for one participant in a room, sending a local
 * SDP together with the wanted audio and video directions.
 */
package com.sendbird.calls.internal.command.room

import com.sendbird.calls.internal.command.ApiRequest
import com.sendbird.calls.internal.command.CommandFactory
import com.sendbird.calls.internal.command.RoomRequest
import com.sendbird.calls.internal.pc.Direction
import com.google.gson.JsonObject

internal class CreateEndpointRequest(
    internal val roomId: String,
    internal val participantId: String,
    internal val sdp: String,
    internal val audioDirection: Direction,
    internal val videoDirection: Direction
) : RoomRequest() {
    /**
     * Room and participant ids fill the path as given, e.g. room r1 and participant p2 give
     * /v1/rooms/r1/participants/p2/endpoints.
     */
    override val url: String = "/v1/rooms/$roomId/participants/$participantId/endpoints"
    override val method: ApiRequest.HttpRequestMethod = ApiRequest.HttpRequestMethod.POST
    override val isSessionTokenRequired: Boolean = true
    /**
     * Rebuilt on each read, so every access yields fresh JSON with keys sdp, audio_attr and
     * video_attr, the last two taken from each Direction's asString.
     */
    override val payload: String
        get() {
            val jsonObject = JsonObject()
            jsonObject.addProperty("sdp", sdp)
            jsonObject.addProperty("audio_attr", audioDirection.asString)
            jsonObject.addProperty("video_attr", videoDirection.asString)
            return CommandFactory.gson.toJson(jsonObject)
        }
}
