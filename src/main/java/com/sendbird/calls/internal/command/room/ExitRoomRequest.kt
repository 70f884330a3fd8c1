/*
 * Builds the DELETE on one participant's path in a room, with no body data beyond the shared
 * emptyJson payload.
 */
package com.sendbird.calls.internal.command.room

import com.sendbird.calls.internal.command.ApiRequest
import com.sendbird.calls.internal.command.RoomRequest
import com.sendbird.calls.internal.util.emptyJson

class ExitRoomRequest(
    roomId: String,
    participantId: String
) : RoomRequest() {
    /**
     * The path names the participant itself, with no suffix.
     */
    override val url: String = "/v1/rooms/$roomId/participants/$participantId"
    override val method: ApiRequest.HttpRequestMethod = ApiRequest.HttpRequestMethod.DELETE
    override val isSessionTokenRequired: Boolean = true
    override val payload: String = emptyJson
}
