/*
 * Sends one candidate for a call as an unacknowledged signaling message. The message holds the
 * call id, an optional peer connection id and the candidate's own JSON.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.internal.model.Candidate
import com.google.gson.JsonObject
import com.sendbird.calls.internal.util.addNullable

internal class CandidateRequest(
    private val callId: String,
    private val candidate: Candidate,
    peerConnectionId: String? = null
) : SignalingRequest(TYPE_CANDIDATE, peerConnectionId) {

    override fun isAckRequired() = false

    override fun getDataObject(): JsonObject {
        return JsonObject().apply {
            addProperty("call_id", callId)
            // peerConnectionId defaults to null, which is why this key uses addNullable instead of
            // addProperty.
            addNullable("peer_connection_id", peerConnectionId)
            add("candidate", candidate.toJson())
        }
    }
}
