package com.sendbird.calls.internal.command

import com.google.gson.annotations.SerializedName

/**
 * The remote side's compressed SDP answer.
 */
internal class AnswerPushCommand : SignalingPushCommand(Constants.TYPE_ANSWER) {
    @SerializedName("sdp")
    internal val sdp: String? = null
}
