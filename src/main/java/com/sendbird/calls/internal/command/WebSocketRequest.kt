package com.sendbird.calls.internal.command

/**
 * A request that can be written to the websocket as its payload. A reply carries the same
 * requestId.
 */
internal interface WebSocketRequest : Request {
    val requestId: String
    val payload: String

    fun isAckRequired(): Boolean
}

internal interface WebSocketResponse : Response {
    val requestId: String
}
