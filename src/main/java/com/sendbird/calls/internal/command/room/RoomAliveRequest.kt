/*
 * Builds the POST to one participant's alive path in a room, carrying no body data beyond the
 * shared emptyJson payload.
 */
package com.sendbird.calls.internal.command.room

import com.sendbird.calls.internal.command.ApiRequest
import com.sendbird.calls.internal.command.RoomRequest
import com.sendbird.calls.internal.util.emptyJson

class RoomAliveRequest(
    roomId: String,
    participantId: String
) : RoomRequest() {
    override val url: String = "/v1/rooms/$roomId/participants/$participantId/alive"
    override val method: ApiRequest.HttpRequestMethod = ApiRequest.HttpRequestMethod.POST
    /**
     * Like every request in this package, it asks for a session token.
     */
    override val isSessionTokenRequired: Boolean = true
    override val payload: String = emptyJson
}
