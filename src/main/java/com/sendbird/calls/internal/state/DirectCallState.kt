/*
 * Base of the direct call states. Every event has a default here that only logs, with the call's
 * tag and the state name, so a state overrides just the events it handles and keeps the log line
 * by calling super. The two end handlers also record the ended call. Subclasses must provide
 * onCreate and onDestroy, even if empty.
 */
package com.sendbird.calls.internal.state

import com.sendbird.calls.SendBirdException
import com.sendbird.calls.internal.command.AcceptPushCommand
import com.sendbird.calls.internal.command.AcceptResponse
import com.sendbird.calls.internal.command.AnswerPushCommand
import com.sendbird.calls.internal.command.BaseEndPushCommand
import com.sendbird.calls.internal.command.BaseEndResponse
import com.sendbird.calls.internal.command.DialResponse
import com.sendbird.calls.internal.command.OfferPushCommand
import com.sendbird.calls.internal.util.Logger

/**
 * A state of a direct call. Each state overrides the events it handles and calls super first; the
 * defaults log the event, and an end push or end ack records the server's end result and call log.
 */
internal abstract class DirectCallState {
    /**
     * Appears in each log line; the states shown set it to their simple class name.
     */
    abstract val stateName: String

    /** Delay of the state timer the state starts, in milliseconds. */
    var stateTimerDelay: Long = 0L

    /**
     * Setup and teardown of the state; required even when empty, as in the none state.
     */
    abstract fun onCreate(context: DirectCallStateManager)

    abstract fun onDestroy(context: DirectCallStateManager)

    private fun log(context: DirectCallStateManager, event: String) {
        Logger.v("${context.directCall.tag()}[$stateName] $event")
    }

    /**
     * accept, end and unknownEnd only log here, so a state that does not override them ignores the
     * request.
     */
    open fun accept(context: DirectCallStateManager) = log(context, "accept()")

    open fun end(context: DirectCallStateManager) = log(context, "end()")

    open fun unknownEnd(context: DirectCallStateManager) = log(context, "unknownEnd()")

    open fun onPeerConnectionClosed(context: DirectCallStateManager) = log(context, "onPeerConnectionClosed()")

    open fun onPeerConnectionConnected(context: DirectCallStateManager) = log(context, "onPeerConnectionConnected()")

    open fun onPeerConnectionReconnecting(context: DirectCallStateManager) = log(context, "onPeerConnectionReconnecting()")

    open fun onConnectionTimeout(context: DirectCallStateManager) = log(context, "onConnectionTimeout()")

    open fun onStateTimeout(context: DirectCallStateManager) = log(context, "onStateTimeout()")

    /**
     * e is logged but not acted on; each state decides what a failed ack means.
     */
    open fun onDialAckReceived(context: DirectCallStateManager, response: DialResponse, e: SendBirdException?) =
        log(context, "onDialAckReceived(e: $e)")

    open fun onAcceptAckReceived(context: DirectCallStateManager, response: AcceptResponse, e: SendBirdException?) =
        log(context, "onAcceptAckReceived(e: $e)")

    open fun onAcceptReceived(context: DirectCallStateManager, command: AcceptPushCommand) =
        log(context, "onAcceptReceived()")

    open fun onOtherDeviceAccepted(context: DirectCallStateManager) = log(context, "onOtherDeviceAccepted()")

    open fun onEndAckReceived(context: DirectCallStateManager, response: BaseEndResponse, e: SendBirdException?) {
        log(context, "onEndAckReceived(${response.getEndResult()}, e: $e)")
        // The end result was recorded when the request went out; the server's log completes it.
        val callLog = response.endedCallLog
        // A failed request, or a response without a call log, leaves the ended call as it was;
        // both conditions must hold to set it.
        if (e == null && callLog != null) {
            context.directCall.setEndedCall(response.getEndResult(), callLog)
        }
    }

    open fun onEndReceived(context: DirectCallStateManager, command: BaseEndPushCommand) {
        log(context, "onEndReceived(${command.getEndResult()})")
        // Unlike the ack, a push is applied without checks, and endedCallLog is passed on as it
        // is.
        context.directCall.setEndedCall(command.getEndResult(), command.endedCallLog)
    }

    open fun onOfferReceived(context: DirectCallStateManager, command: OfferPushCommand) =
        log(context, "onOfferReceived()")

    open fun onAnswerReceived(context: DirectCallStateManager, command: AnswerPushCommand) =
        log(context, "onAnswerReceived()")
}
