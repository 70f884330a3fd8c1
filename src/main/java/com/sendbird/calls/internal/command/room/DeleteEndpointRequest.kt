/*
 * Builds the DELETE that removes one endpoint, addressed wholly by the room, participant and
 * endpoint ids in the path.
 */
package com.sendbird.calls.internal.command.room

import com.sendbird.calls.internal.command.ApiRequest
import com.sendbird.calls.internal.command.RoomRequest
import com.sendbird.calls.internal.util.emptyJson

class DeleteEndpointRequest(
    roomId: String,
    participantId: String,
    internal val endpointId: String
) : RoomRequest() {
    override val url: String = "/v1/rooms/$roomId/participants/$participantId/endpoints/$endpointId"
    override val method: ApiRequest.HttpRequestMethod = ApiRequest.HttpRequestMethod.DELETE
    override val isSessionTokenRequired: Boolean = true
    /**
     * No body data is needed, so the payload is the shared emptyJson value.
     */
    override val payload: String = emptyJson
}
