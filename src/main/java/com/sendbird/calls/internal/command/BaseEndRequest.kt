/*
 * Base for requests that end a call. Each one sends only the call id, requires an acknowledgement
 * and declares its own end result.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.DirectCallEndResult
import com.google.gson.JsonObject

internal abstract class BaseEndRequest(
    command: String,
    type: String,
    private val callId: String,
) : DirectCallRequest(command, type) {

    override fun isAckRequired() = true

    override fun getDataObject(): JsonObject {
        return JsonObject().apply {
            addProperty("call_id", callId)
        }
    }

    abstract val endResult: DirectCallEndResult
}
