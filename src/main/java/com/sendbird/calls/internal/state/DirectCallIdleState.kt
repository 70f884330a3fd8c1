package com.sendbird.calls.internal.state

import com.sendbird.calls.SendBirdException
import com.sendbird.calls.handler.DialHandler
import com.sendbird.calls.internal.command.DialResponse

/**
 * The caller's state from dial() until the server acknowledges the dial. The peer connection client
 * is created here, so the local video can be shown while dialing.
 */
internal class DirectCallIdleState(
    private val calleeId: String,
    private val dialHandler: DialHandler?
) : DirectCallState() {
    override val stateName: String = DirectCallIdleState::class.java.simpleName

    override fun onCreate(context: DirectCallStateManager) {
        context.directCall.apply {
            createOrGetPeerConnectionClient(null)
            sendDialRequest(calleeId)
        }
    }

    override fun onDestroy(context: DirectCallStateManager) {}

    /**
     * On success the call takes the id and users from the ack before the dial handler hears of it;
     * a failed dial ends the call as DIAL_FAILED.
     */
    override fun onDialAckReceived(context: DirectCallStateManager, response: DialResponse, e: SendBirdException?) {
        super.onDialAckReceived(context, response, e)
        if (e != null) {
            dialHandler?.onResult(null, e)
            context.directCall.onDialFailed()
            context.changeState(DirectCallClosingState())
            return
        }
        context.directCall.apply {
            callId = response.callId
            isVideoCall = response.isVideoCall
            setCallUser(response.caller, response.callee)
        }
        dialHandler?.onResult(context.directCall, null)
        context.changeState(DirectCallDialingState())
    }

    /**
     * Ending before the ack aborts the dial; the aborted state cancels it once the ack arrives.
     */
    override fun end(context: DirectCallStateManager) {
        super.end(context)
        context.directCall.abort()
        context.changeState(DirectCallAbortedState(dialHandler))
    }

    override fun unknownEnd(context: DirectCallStateManager) {
        super.unknownEnd(context)
        context.directCall.abort()
        context.changeState(DirectCallAbortedState(dialHandler))
    }
}
