package com.sendbird.calls.internal.command.room

import com.sendbird.calls.internal.command.ApiRequest
import com.sendbird.calls.internal.command.RoomRequest

/**
 * Fetches one room by id with GET, which has no query.
 */
class GetRoomRequest(
    roomId: String
) : RoomRequest() {
    override val url: String = "/v1/rooms/$roomId"
    override val method: ApiRequest.HttpRequestMethod = ApiRequest.HttpRequestMethod.GET
    override val isSessionTokenRequired: Boolean = true
    override val payload: String = ""
}
