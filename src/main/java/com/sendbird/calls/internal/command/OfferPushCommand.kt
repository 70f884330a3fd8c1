package com.sendbird.calls.internal.command

import com.google.gson.annotations.SerializedName

/**
 * The remote side's compressed SDP offer.
 */
internal class OfferPushCommand : SignalingPushCommand(Constants.TYPE_OFFER) {
    @SerializedName("sdp")
    internal val sdp: String? = null
}
