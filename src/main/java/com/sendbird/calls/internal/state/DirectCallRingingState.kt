/*
 * Rings an incoming call. Entering starts the ringing timer and the alive timer, creates the peer
 * connection client, plays the ringing sound and dispatches RINGING; leaving stops the timer and
 * the sound. Accepting moves to accepting with the TURN credential. A decline, an unknown end, a
 * timeout, a remote end or another device accepting all close the call.
 */
package com.sendbird.calls.internal.state

import com.sendbird.calls.DirectCall
import com.sendbird.calls.DirectCallEndResult
import com.sendbird.calls.SendBirdCall
import com.sendbird.calls.internal.command.BaseEndPushCommand
import com.sendbird.calls.internal.command.DeclineRequest
import com.sendbird.calls.internal.command.NoAnswerRequest
import com.sendbird.calls.internal.command.UnknownEndRequest
import com.sendbird.calls.internal.model.TurnCredential

/**
 * The callee's state while an incoming call rings. The peer connection client is created here and
 * gets the accepted options in the accepting state.
 */
internal class DirectCallRingingState(private val turnCredential: TurnCredential?) : DirectCallState() {
    override val stateName: String = DirectCallRingingState::class.java.simpleName

    /**
     * For example, 60 seconds gives 60000; the option is read when the state is built, so a change
     * affects only later ringing states.
     */
    init {
        // The ringing timeout is configured in seconds; the state timer runs in milliseconds.
        stateTimerDelay = SendBirdCall.Options.ringingTimeoutSec * 1000L
    }

    override fun onCreate(context: DirectCallStateManager) {
        context.apply {
            startStateTimer(stateTimerDelay)
            directCall.apply {
                createOrGetPeerConnectionClient(null)
                startAliveTimer()
                playSound(SendBirdCall.SoundType.RINGING)
                dispatchEvent(DirectCall.DirectCallEventType.RINGING)
            }
        }
    }

    override fun onDestroy(context: DirectCallStateManager) {
        context.apply {
            stopStateTimer()
            directCall.stopSound(SendBirdCall.SoundType.RINGING)
        }
    }

    override fun accept(context: DirectCallStateManager) {
        super.accept(context)
        // The TURN credential received with the call is passed on to the accepting state.
        context.directCall.sendAcceptRequest()
        context.changeState(DirectCallAcceptingState(turnCredential))
    }

    /**
     * Ending a ringing call declines it.
     */
    override fun end(context: DirectCallStateManager) {
        super.end(context)
        // Without a call id nothing is sent, but the call still closes.
        context.directCall.callId?.let {
            context.directCall.sendBaseEndRequest(DeclineRequest(it))
        }
        context.changeState(DirectCallClosingState())
    }

    override fun unknownEnd(context: DirectCallStateManager) {
        super.unknownEnd(context)
        context.directCall.callId?.let {
            context.directCall.sendBaseEndRequest(UnknownEndRequest(it))
        }
        context.changeState(DirectCallClosingState())
    }

    /**
     * Not answered within the ringing timeout.
     */
    override fun onStateTimeout(context: DirectCallStateManager) {
        // Reported as NoAnswerRequest, unlike the DeclineRequest that end() sends.
        super.onStateTimeout(context)
        context.directCall.callId?.let {
            context.directCall.sendBaseEndRequest(NoAnswerRequest(it))
        }
        context.changeState(DirectCallClosingState())
    }

    override fun onEndReceived(context: DirectCallStateManager, command: BaseEndPushCommand) {
        // The base records the server's end result and call log before the call closes.
        super.onEndReceived(context, command)
        context.changeState(DirectCallClosingState())
    }

    override fun onOtherDeviceAccepted(context: DirectCallStateManager) {
        super.onOtherDeviceAccepted(context)
        // The end result is set locally, since no end request is sent in this case.
        context.directCall.setLocalEndedCall(DirectCallEndResult.OTHER_DEVICE_ACCEPTED)
        context.changeState(DirectCallClosingState())
    }
}
