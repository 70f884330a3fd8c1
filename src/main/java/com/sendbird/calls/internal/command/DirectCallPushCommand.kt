/*
 * Common base for direct-call commands that arrive by FCM push or over the web socket, holding the
 * command and type names plus the message id, call id and delivery info that Gson fills.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.internal.model.DeliveryInfo
import com.google.gson.annotations.SerializedName

internal abstract class DirectCallPushCommand(
    internal val command: String,
    internal val type: String
) : FcmPushCommand,
    WebSocketPushCommand {

    internal val version = 1

    @SerializedName("message_id")
    override val messageId: String = ""

    @SerializedName("call_id")
    internal var callId: String = ""

    @SerializedName("delivery_info")
    internal var deliveryInfo: DeliveryInfo? = null
        private set
}
