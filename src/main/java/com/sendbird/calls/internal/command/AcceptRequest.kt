/*
 * Builds an accept request for a call that needs an acknowledgement. Its data object holds the
 * call id, a constraints object with the audio and video flags, and the capability names.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.internal.model.Capability
import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal class AcceptRequest(
    private val callId: String,
    private val audioConstraints: Boolean,
    private val videoConstraints: Boolean,
    private val capabilities: List<Capability>,
) : DirectCallRequest(CALL, TYPE_ACCEPT) {

    override fun isAckRequired() = true

    override fun getDataObject(): JsonObject {
        return JsonObject().apply {
            addProperty("call_id", callId)

            JsonObject().apply {
                addProperty("audio", audioConstraints)
                addProperty("video", videoConstraints)
            }.also {
                add("constraints", it)
            }

            // Each capability is sent as its toString() value, so an empty list still produces an
            // empty capabilities array.
            JsonArray().apply {
                capabilities.forEach { add(it.toString()) }
            }.also {
                add("capabilities", it)
            }
        }
    }
}
