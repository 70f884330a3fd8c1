/*
 * Sends a session-authenticated POST to the call's connected endpoint, with a JSON body of the ICE
 * connection and a reconnect flag.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.internal.model.IceConnection
import com.google.gson.JsonObject

/**
 * Reports the connection a call is using once it has connected or reconnected.
 */
internal class ConnectedRequest(
    callId: String,
    private val iceConnection: IceConnection,
    private val isReconnected: Boolean
) : ApiRequest {
    override val url: String = "/v1/direct_calls/$callId/connected"
    override val method: ApiRequest.HttpRequestMethod = ApiRequest.HttpRequestMethod.POST
    override val isSessionTokenRequired: Boolean = true
    /**
     * The body is rebuilt on each read from the constructor values; a reconnect sends
     * {"ice_connection": …, "is_reconnected": true}.
     */
    override val payload: String
        get() = CommandFactory.gson.toJson(JsonObject().apply {
            add("ice_connection", iceConnection.toJson())
            addProperty("is_reconnected", isReconnected)
        })
}
