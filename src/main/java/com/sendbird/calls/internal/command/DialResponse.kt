/*
 * Gson fills this reply to a dial request with the new call's id, its kind, the caller and callee,
 * and a sequence number; as a Sequential it is identified by its call id.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.DirectCallUser
import com.google.gson.annotations.SerializedName

internal class DialResponse : DirectCallResponse(Constants.CALL, Constants.TYPE_DIAL_ACK), Sequential {
    @SerializedName("call_id")
    internal val callId: String = ""

    @SerializedName("is_video_call")
    internal var isVideoCall = false
        private set

    @SerializedName("caller")
    internal var caller: DirectCallUser? = null
        private set

    @SerializedName("callee")
    internal var callee: DirectCallUser? = null
        private set

    /**
     * This stays -1 when the reply has no sequence_number.
     */
    @SerializedName("sequence_number")
    override val sequenceNumber: Int = -1

    override val identifier: String
        get() = callId
}
