/*
 * Reports whether audio is enabled for a call, as an unacknowledged message carrying the call id
 * and the is_enabled flag.
 */
package com.sendbird.calls.internal.command

import com.google.gson.JsonObject

internal class AudioStatusRequest(
    private val callId: String,
    private val isEnabled: Boolean
) : DirectCallRequest(COMM, TYPE_AUDIO) {

    override fun isAckRequired() = false

    override fun getDataObject(): JsonObject {
        return JsonObject().apply {
            addProperty("call_id", callId)
            addProperty("is_enabled", isEnabled)
        }
    }
}
