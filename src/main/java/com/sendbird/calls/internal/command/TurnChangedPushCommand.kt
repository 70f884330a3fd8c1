/*
 * Push command carrying a new TURN credential for a call. Gson fills its fields from the
 * snake_case keys, and it exposes a sequence number through Sequential with the call id as
 * identifier.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.internal.model.TurnCredential
import com.google.gson.annotations.SerializedName

internal class TurnChangedPushCommand :
    DirectCallPushCommand(Constants.CALL, Constants.TYPE_TURN_CHANGED), Sequential {
    @SerializedName("event_id")
    internal val eventId: String = ""

    @SerializedName("turn_credential")
    internal var turnCredential: TurnCredential? = null
        private set

    @SerializedName("sequence_number")
    override val sequenceNumber: Int = -1

    override val identifier: String get() = this.callId
}
