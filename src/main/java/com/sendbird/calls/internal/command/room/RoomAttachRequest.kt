/*
 * Builds the POST request that attaches a participant's endpoint, identified in the URL path by
 * room, participant and endpoint IDs, to the target named by attachTo. The body is a JSON object
 * with one attach_to field, serialized with the shared CommandFactory Gson instance, and a session
 * token is required.
 */
package com.sendbird.calls.internal.command.room

import com.sendbird.calls.internal.command.ApiRequest
import com.sendbird.calls.internal.command.CommandFactory
import com.sendbird.calls.internal.command.RoomRequest
import com.google.gson.JsonObject

internal class RoomAttachRequest(
    internal val roomId: String,
    internal val myParticipantId: String,
    internal val endpointId: String,
    internal val attachTo: String,
) : RoomRequest() {

    override val url = "/v1/rooms/$roomId/participants/$myParticipantId/endpoints/$endpointId/attach"

    override val method = ApiRequest.HttpRequestMethod.POST

    override val isSessionTokenRequired = true

    override val payload: String
        get() {
            val dataObj = JsonObject().apply {
                addProperty("attach_to", attachTo)
            }
            return CommandFactory.gson.toJson(dataObj)
        }
}
