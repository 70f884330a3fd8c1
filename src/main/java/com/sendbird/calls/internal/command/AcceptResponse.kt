/*
 * Acknowledgement of an accept, read by Gson, carrying the call id and a sequence number keyed by
 * that id.
 */
package com.sendbird.calls.internal.command

import com.google.gson.annotations.SerializedName

internal class AcceptResponse : DirectCallResponse(CALL, TYPE_ACCEPT_ACK), Sequential {
    @SerializedName("call_id")
    internal val callId = ""

    @SerializedName("sequence_number")
    override val sequenceNumber = -1

    override val identifier get() = callId
}
