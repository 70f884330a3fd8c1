/*
 * Signaling keep-alive for one call that sends only the call id and needs no acknowledgement.
 */
package com.sendbird.calls.internal.command

import com.google.gson.JsonObject

internal class AliveRequest(
    private val callId: String
) : DirectCallRequest(SGNL, TYPE_ALIVE) {

    override fun isAckRequired() = false

    override fun getDataObject(): JsonObject {
        return JsonObject().apply {
            addProperty("call_id", callId)
        }
    }
}
