/*
 * Signaling request asking to remove a list of candidates from a call; each Candidate is turned
 * into JSON by its own toJson and collected into the candidates array.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.internal.model.Candidate
import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal class RemoveCandidatesRequest(
    private val callId: String,
    private val candidates: List<Candidate>,
    peerConnectionId: String? = null
) : SignalingRequest(Constants.TYPE_REMOVE_CANDIDATE, peerConnectionId) {

    /**
     * No acknowledgement is awaited.
     */
    override fun isAckRequired() = false

    override fun getDataObject(): JsonObject {
        val candidatesArray = JsonArray()
        candidates.forEach {
            candidatesArray.add(it.toJson())
        }

        return JsonObject().apply {
            addProperty("call_id", callId)
            addProperty("peer_connection_id", peerConnectionId)
            add("candidates", candidatesArray)
        }
    }
}
