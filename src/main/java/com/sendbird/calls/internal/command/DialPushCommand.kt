/*
 * Holds an incoming call's data as Gson fills it from the push's JSON: caller, callee, media type,
 * custom items, constraints, capabilities and TURN credential, each under its snake_case key.
 */
package com.sendbird.calls.internal.command

import com.google.gson.annotations.SerializedName
import com.sendbird.calls.DirectCallUser
import com.sendbird.calls.internal.model.Capability
import com.sendbird.calls.internal.model.Constraints
import com.sendbird.calls.internal.model.TurnCredential

/**
 * An incoming call. The short-lived token lets the callee answer the dial with a ringing ack.
 */
internal class DialPushCommand : DirectCallPushCommand(Constants.CALL, Constants.TYPE_DIAL) {
    /**
     * Stays false when the push omits the key.
     */
    @SerializedName("is_video_call")
    internal val isVideoCall: Boolean = false

    @SerializedName("caller")
    internal val caller: DirectCallUser? = null

    @SerializedName("callee")
    internal val callee: DirectCallUser? = null

    @SerializedName("custom_items")
    internal val customItems: Map<String, String>? = null

    @SerializedName("constraints")
    internal val constraints: Constraints? = null

    /**
     * Starts empty rather than null, so an omitted key yields no capabilities.
     */
    @SerializedName("capabilities")
    internal val capabilities: List<Capability> = emptyList()

    @SerializedName("turn_credential")
    internal val turnCredential: TurnCredential? = null

    /**
     * Null when the push has no token, but DialReceivedRequest requires a non-null one.
     */
    @SerializedName("short_lived_token")
    internal val shortLivedToken: String? = null
}
