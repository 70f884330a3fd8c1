/*
 * Sends whether a call's video is enabled, as a command that asks for no acknowledgement.
 */
package com.sendbird.calls.internal.command

import com.google.gson.JsonObject

internal class VideoStatusRequest(private val callId: String, private val isEnabled: Boolean) :
    DirectCallRequest(Constants.COMM, Constants.TYPE_VIDEO) {
    override fun isAckRequired() = false

    /**
     * Builds a fresh data object holding only call_id and is_enabled, without calling the parent's
     * data object.
     */
    override fun getDataObject(): JsonObject {
        return JsonObject().apply {
            addProperty("call_id", callId)
            addProperty("is_enabled", isEnabled)
        }
    }
}
