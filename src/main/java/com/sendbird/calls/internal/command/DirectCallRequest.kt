/*
 * Base for direct-call commands sent as a POST to the action endpoint or over the web socket; each
 * read of payload wraps the subclass's getDataObject result in an envelope of version, request id,
 * cmd and type.
 */
package com.sendbird.calls.internal.command

import com.google.gson.JsonObject
import java.util.UUID

internal abstract class DirectCallRequest(
    private val command: String,
    private val type: String
) : ApiRequest, WebSocketRequest {

    private val version = 1

    override val method = HttpRequestMethod.POST

    override val isSessionTokenRequired = true

    override val url = "/v1/action/direct_call"

    /**
     * Fixed once per instance, so every payload read carries the same id.
     */
    override val requestId = UUID.randomUUID().toString()

    override val payload: String
        get() = CommandFactory.gson.toJson(toJson())

    abstract fun getDataObject(): JsonObject

    private fun toJson(): JsonObject {
        return JsonObject().apply {
            addProperty("version", version)
            addProperty("request_id", requestId)
            addProperty("cmd", command)
            addProperty("type", type)
            add("payload", getDataObject())
        }
    }
}
