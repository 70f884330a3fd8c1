/*
 * Waits for the callee to answer an outgoing call. Entry starts the ringing-length state timer,
 * the alive timer and audio, and sends pending status requests; exit stops the state timer and the
 * dialing sound. An accept push stores the callee's constraints, TURN credential and capabilities,
 * then opens the established state as initiator. A timeout sends a no-answer request and a local
 * end sends a cancel; every exit path goes to closing.
 */
package com.sendbird.calls.internal.state

import com.sendbird.calls.SendBirdCall
import com.sendbird.calls.internal.command.AcceptPushCommand
import com.sendbird.calls.internal.command.BaseEndPushCommand
import com.sendbird.calls.internal.command.CancelRequest
import com.sendbird.calls.internal.command.NoAnswerRequest
import com.sendbird.calls.internal.command.UnknownEndRequest

internal class DirectCallDialingState : DirectCallState() {
    override val stateName: String = DirectCallDialingState::class.java.simpleName

    init {
        // The ringing timeout is configured in seconds; the state timer runs in milliseconds.
        stateTimerDelay = SendBirdCall.Options.ringingTimeoutSec * 1000L
    }

    override fun onCreate(context: DirectCallStateManager) {
        context.apply {
            directCall.apply {
                // For example, a ringingTimeoutSec of 60 starts a 60000 ms timer.
                startStateTimer(stateTimerDelay)
                // The alive timer started here keeps running past this state and is stopped by the
                // ended state.
                startAliveTimer()
                startAudioManager()
                sendPendingStatusRequests()
            }
        }
    }

    override fun onDestroy(context: DirectCallStateManager) {
        context.apply {
            stopStateTimer()
            directCall.stopSound(SendBirdCall.SoundType.DIALING)
        }
    }

    override fun onAcceptReceived(context: DirectCallStateManager, command: AcceptPushCommand) {
        super.onAcceptReceived(context, command)
        context.apply {
            // Setup start time is taken at accept; the connected state later records the finish
            // time.
            directCall.statsManager.setCallSetupStartedTime()
            directCall.setRemoteConstraints(command.constraints)
            directCall.setPeerConnectionClientConfiguration(command.turnCredential)
            directCall.remoteCapabilities = command.capabilities
        }
        context.changeState(DirectCallEstablishedState(isInitiator = true, offer = null))
    }

    override fun onEndReceived(context: DirectCallStateManager, command: BaseEndPushCommand) {
        super.onEndReceived(context, command)
        context.changeState(DirectCallClosingState())
    }

    override fun onStateTimeout(context: DirectCallStateManager) {
        super.onStateTimeout(context)
        context.directCall.callId?.let {
            context.directCall.sendBaseEndRequest(NoAnswerRequest(it))
        }
        context.changeState(DirectCallClosingState())
    }

    override fun end(context: DirectCallStateManager) {
        super.end(context)
        context.directCall.callId?.let {
            // Ending while still dialing sends a cancel, not a normal end.
            context.directCall.sendBaseEndRequest(CancelRequest(it))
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
}
