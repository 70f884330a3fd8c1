/*
 * Holds an accept push for a direct call, read through Gson's SerializedName keys. It exposes the
 * constraints, turn credential and capabilities, and orders itself by sequence number keyed on the
 * call id.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.internal.model.Capability
import com.sendbird.calls.internal.model.Constraints
import com.sendbird.calls.internal.model.TurnCredential
import com.google.gson.annotations.SerializedName

internal class AcceptPushCommand : DirectCallPushCommand(CALL, TYPE_ACCEPT), Sequential {

    @SerializedName("constraints")
    internal var constraints: Constraints? = null
        private set

    @SerializedName("turn_credential")
    internal var turnCredential: TurnCredential? = null
        private set

    @SerializedName("capabilities")
    internal val capabilities: List<Capability> = emptyList()

    @SerializedName("sequence_number")
    override val sequenceNumber = -1

    override val identifier get() = callId
}
