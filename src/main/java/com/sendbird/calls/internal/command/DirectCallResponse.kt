/*
 * Base for direct-call replies received by HTTP or web socket; Gson fills the id of the request
 * being answered and the delivery info.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.internal.model.DeliveryInfo
import com.google.gson.annotations.SerializedName

internal abstract class DirectCallResponse(
    internal val command: String,
    internal val type: String
) : ApiResponse,
    WebSocketResponse {
    internal val version = 1

    @SerializedName("request_id")
    override val requestId: String = ""

    @SerializedName("delivery_info")
    internal var deliveryInfo: DeliveryInfo? = null
        private set
}
