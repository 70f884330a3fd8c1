/*
 * Signaling request that carries an SDP offer for a call.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.internal.util.addNullable
import com.google.gson.JsonObject

internal class OfferRequest(
    private val callId: String,
    private val sdp: String,
    peerConnectionId: String? = null
) : SignalingRequest(Constants.TYPE_OFFER, peerConnectionId) {

    /**
     * Offers are sent without waiting for an acknowledgement.
     */
    override fun isAckRequired() = false

    override fun getDataObject(): JsonObject {
        return JsonObject().apply {
            addProperty("call_id", callId)
            addProperty("sdp", sdp)
            // The peer connection id is null unless the caller passes one.
            addNullable("peer_connection_id", peerConnectionId)
        }
    }
}
