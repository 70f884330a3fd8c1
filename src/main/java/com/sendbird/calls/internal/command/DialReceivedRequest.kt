package com.sendbird.calls.internal.command

import com.google.gson.JsonObject
import com.sendbird.calls.internal.model.DeliveryInfo

/**
 * The callee's ringing ack: echoes the dial's delivery info, authorized by its short-lived token.
 */
internal class DialReceivedRequest(
    private val callId: String,
    private val deliveryInfo: DeliveryInfo,
    private val shortLivedToken: String
) : DirectCallRequest(Constants.CALL, Constants.TYPE_DIAL_RCV) {

    override fun isAckRequired() = false

    override fun getShortLivedToken(): String = shortLivedToken

    override fun getDataObject(): JsonObject {
        return JsonObject().apply {
            addProperty("call_id", callId)
            add("delivery_info", deliveryInfo.json)
        }
    }
}
