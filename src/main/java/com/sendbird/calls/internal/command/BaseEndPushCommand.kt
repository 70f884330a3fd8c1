/*
 * Base for pushed commands that end a call. Gson fills the ended call log and sequence number, the
 * call id serves as the Sequential identifier, and each subclass supplies its DirectCallEndResult.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.DirectCallEndResult
import com.sendbird.calls.DirectCallLog
import com.google.gson.annotations.SerializedName

internal abstract class BaseEndPushCommand(command: String, type: String) :
    DirectCallPushCommand(command, type), Sequential {

    @SerializedName("ended_call")
    var endedCallLog: DirectCallLog? = null
        private set

    @SerializedName("sequence_number")
    override val sequenceNumber = -1

    override val identifier get() = callId

    abstract fun getEndResult(): DirectCallEndResult
}
