/*
 * Base for acknowledgements of requests that end a call. It holds the ended call log, the call id
 * and the sequence number, with the call id as the Sequential identifier and the end result left
 * to subclasses.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.DirectCallEndResult
import com.sendbird.calls.DirectCallLog
import com.google.gson.annotations.SerializedName

internal abstract class BaseEndResponse(command: String, type: String) :
    DirectCallResponse(command, type), Sequential {

    @SerializedName("ended_call")
    var endedCallLog: DirectCallLog? = null
        private set

    @SerializedName("call_id")
    val callId = ""

    @SerializedName("sequence_number")
    override val sequenceNumber = -1

    override val identifier get() = callId

    abstract fun getEndResult(): DirectCallEndResult
}
