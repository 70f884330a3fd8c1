/*
 * Sends an SDP answer for a call as a signaling message that needs no acknowledgement.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.internal.util.addNullable
import com.google.gson.JsonObject

internal class AnswerRequest(
    private val callId: String,
    private val sdp: String,
    peerConnectionId: String? = null
) : SignalingRequest(TYPE_ANSWER, peerConnectionId) {

    override fun isAckRequired() = false

    override fun getDataObject(): JsonObject {
        return JsonObject().apply {
            addProperty("call_id", callId)
            addProperty("sdp", sdp)
            // peerConnectionId defaults to null, so this key goes through addNullable rather than
            // addProperty.
            addNullable("peer_connection_id", peerConnectionId)
        }
    }
}
