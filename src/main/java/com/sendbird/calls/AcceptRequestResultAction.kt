/*
 * Turns the reply to an accept request into a command for the call's state manager, so that
 * success and failure both go through the same state handling.
 */
package com.sendbird.calls

import com.sendbird.calls.internal.command.AcceptResponse
import com.sendbird.calls.internal.command.Command

internal class AcceptRequestResultAction(
    private val callOptions: CallOptions,
    private val call: DirectCall
) : (Command?, SendBirdException?) -> Unit {
    override fun invoke(command: Command?, exception: SendBirdException?) {
        if (command != null && exception == null) {
            call.stateManager.handleReceivedCommand(command)
        } else {
            // A failure or a missing command becomes an empty AcceptResponse paired with the
            // exception, which is null when only the command was missing.
            call.stateManager.handleReceivedCommand(AcceptResponse(), exception)
        }
    }
}
