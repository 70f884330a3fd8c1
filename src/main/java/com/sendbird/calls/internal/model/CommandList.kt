/*
 * Holds one direct-call signaling payload mapped from JSON by Gson field names: the call and
 * client ids, the user's role, a raw JSON array of signals and an optional snapshot. The commands
 * getter parses that array through CommandFactory each time it is read. acceptResponse,
 * declineResponse and toString all go through that getter, so every use of them parses the array
 * again.
 */
package com.sendbird.calls.internal.model

import com.sendbird.calls.DirectCallUserRole
import com.sendbird.calls.internal.command.AcceptResponse
import com.sendbird.calls.internal.command.Command
import com.sendbird.calls.internal.command.CommandFactory
import com.sendbird.calls.internal.command.DeclineResponse
import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

internal class CommandList {
    @SerializedName("call_id")
    val callId: String = ""

    @SerializedName("caller_client_id")
    val callerClientId: String = ""

    @SerializedName("callee_client_id")
    val calleeClientId: String = ""

    @SerializedName("user_role")
    var userRole: DirectCallUserRole? = null
        private set

    @SerializedName("signal_seq")
    var commandsAsJson: JsonArray? = null
        private set

    @SerializedName("signal_snapshot")
    var snapshot: DirectCallSnapshot? = null
        private set

    override fun toString(): String {
        // Printing the object reads commands, so this parses the whole signal array again.
        return "CommandList[callId: $callId, callerClientId: $callerClientId, calleeClientId: $calleeClientId, userRole: $userRole, Commands: $commands]"
    }

    // Commands that fail to parse are skipped; a malformed sequence yields what was parsed so far.
    val commands: List<Command>
        get() {
            val list = mutableListOf<Command>()
            try {
                commandsAsJson?.forEach { jsonElement ->
                    CommandFactory.parseDirectCallPushCommand(jsonElement.asJsonObject)?.let {
                        list.add(it)
                    }
                }
            } catch (ignored: Exception) {}
            return list
        }

    val acceptResponse: AcceptResponse?
        get() = commands.find { it as? AcceptResponse != null } as? AcceptResponse

    val declineResponse: DeclineResponse?
        get() = commands.find { it as? DeclineResponse != null } as? DeclineResponse
}
