/*
 * Builds the PUT request that sends a new SDP for a participant's endpoint in a room. The body is
 * a JSON object with one sdp field, serialized with the shared CommandFactory Gson instance, and a
 * session token is required.
 */
package com.sendbird.calls.internal.command.room

import com.sendbird.calls.internal.command.ApiRequest
import com.sendbird.calls.internal.command.CommandFactory
import com.sendbird.calls.internal.command.RoomRequest
import com.google.gson.JsonObject

internal class UpdateEndpointRequest(
    internal val roomId: String,
    internal val participantId: String,
    internal val endpointId: String,
    internal val sdp: String,
) : RoomRequest() {

    override val url = "/v1/rooms/$roomId/participants/$participantId/endpoints/$endpointId"

    override val method = ApiRequest.HttpRequestMethod.PUT

    override val isSessionTokenRequired = true

    override val payload: String
        get() {
            val dataObj = JsonObject().apply {
                addProperty("sdp", sdp)
            }
            return CommandFactory.gson.toJson(dataObj)
        }
}
