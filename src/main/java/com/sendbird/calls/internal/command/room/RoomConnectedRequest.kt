/*
 * Sends a POST with an empty JSON body to the endpoint's connected path, with a session token
 * required; the IDs are only used to build the URL.
 */
package com.sendbird.calls.internal.command.room

import com.sendbird.calls.internal.command.ApiRequest
import com.sendbird.calls.internal.command.RoomRequest
import com.sendbird.calls.internal.util.emptyJson

internal class RoomConnectedRequest(roomId: String, participantId: String, endpointId: String) :
    RoomRequest() {
    override val url = "/v1/rooms/$roomId/participants/$participantId/endpoints/$endpointId/connected"
    override val method = ApiRequest.HttpRequestMethod.POST
    override val payload = emptyJson
    override val isSessionTokenRequired = true
}
