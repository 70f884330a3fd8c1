/*
 * Handles a dial that was aborted before its acknowledgement arrived. On entry it reports a
 * DIAL_CANCELED error to the dial handler, if one was given. When the late acknowledgement
 * succeeds, it records the call details from the response, sends a cancel, and moves straight to
 * the ended state.
 */
package com.sendbird.calls.internal.state

import com.sendbird.calls.SendBirdError
import com.sendbird.calls.SendBirdException
import com.sendbird.calls.handler.DialHandler
import com.sendbird.calls.internal.command.CancelRequest
import com.sendbird.calls.internal.command.DialResponse

internal class DirectCallAbortedState(private val dialHandler: DialHandler?) : DirectCallState() {
    override val stateName: String = DirectCallAbortedState::class.java.simpleName

    override fun onCreate(context: DirectCallStateManager) {
        dialHandler?.onResult(null, SendBirdException.getSendBirdException(SendBirdError.DIAL_CANCELED))
    }

    override fun onDestroy(context: DirectCallStateManager) {}
    override fun onDialAckReceived(context: DirectCallStateManager, response: DialResponse, e: SendBirdException?) {
        super.onDialAckReceived(context, response, e)
        if (e == null) {
            // The dial went through after the call was aborted, so cancel it on the server.
            context.directCall.apply {
                isVideoCall = response.isVideoCall
                setCallUser(response.caller, response.callee)
                callId = response.callId
                sendBaseEndRequest(CancelRequest(response.callId))
            }
        }
        // This runs on success and failure alike and skips the closing state, so no close step
        // runs from here.
        context.changeState(DirectCallEndedState())
    }
}
