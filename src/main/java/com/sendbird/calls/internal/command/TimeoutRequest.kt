/*
 * Ends a direct call as timed out and adds the timeout reason to the base end request's data.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.DirectCallEndResult
import com.google.gson.JsonObject

internal class TimeoutRequest(callId: String, private val reason: Reason) :
    BaseEndRequest(Constants.CALL, Constants.TYPE_TIMEOUT, callId) {
    override val endResult: DirectCallEndResult = DirectCallEndResult.TIMED_OUT

    override fun getDataObject(): JsonObject {
        return super.getDataObject().apply {
            // The enum name is sent in lowercase, so OFFER_NOT_RECEIVED is sent as
            // offer_not_received.
            addProperty("reason", reason.toString().lowercase())
        }
    }

    enum class Reason {
        ANSWER_NOT_RECEIVED,
        OFFER_NOT_RECEIVED,
        WEBRTC_NOT_CONNECTED,
    }
}
