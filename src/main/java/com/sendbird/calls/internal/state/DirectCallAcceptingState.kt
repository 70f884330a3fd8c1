/*
 * Drives a callee's call after it accepts. On entry it sets the call options, configures the peer
 * connection with the given TURN credential and starts audio, then waits for the accept
 * acknowledgement or an offer. A successful acknowledgement or an offer leads to the established
 * state, and the offer is passed along when one arrived. A failed acknowledgement, a remote end, a
 * timeout, a local end and an unknown end all lead to closing.
 */
package com.sendbird.calls.internal.state

import com.sendbird.calls.DirectCallEndResult
import com.sendbird.calls.SendBirdException
import com.sendbird.calls.internal.command.AcceptResponse
import com.sendbird.calls.internal.command.BaseEndPushCommand
import com.sendbird.calls.internal.command.EndRequest
import com.sendbird.calls.internal.command.OfferPushCommand
import com.sendbird.calls.internal.command.TimeoutRequest
import com.sendbird.calls.internal.command.UnknownEndRequest
import com.sendbird.calls.internal.model.TurnCredential

internal class DirectCallAcceptingState(private val turnCredential: TurnCredential?) : DirectCallState() {
    override val stateName: String = DirectCallAcceptingState::class.java.simpleName

    override fun onCreate(context: DirectCallStateManager) {
        context.directCall.apply {
            setCallOptions(getActivePeerConnectionClient())
            setPeerConnectionClientConfiguration(turnCredential)
            startAudioManager()
        }
    }

    override fun onDestroy(context: DirectCallStateManager) {}

    override fun onAcceptAckReceived(context: DirectCallStateManager, response: AcceptResponse, e: SendBirdException?) {
        super.onAcceptAckReceived(context, response, e)
        if (e != null) {
            // A failed acknowledgement marks the call as ended locally with ACCEPT_FAILED before
            // closing, and sends no end request.
            context.directCall.setLocalEndedCall(DirectCallEndResult.ACCEPT_FAILED)
            context.changeState(DirectCallClosingState())
            return
        }
        // With a null offer, the established state waits for the offer to arrive as a push.
        context.changeState(DirectCallEstablishedState(isInitiator = false, offer = null))
    }

    override fun onOfferReceived(context: DirectCallStateManager, command: OfferPushCommand) {
        super.onOfferReceived(context, command)
        context.changeState(DirectCallEstablishedState(isInitiator = false, offer = command))
    }

    override fun onEndReceived(context: DirectCallStateManager, command: BaseEndPushCommand) {
        super.onEndReceived(context, command)
        context.changeState(DirectCallClosingState())
    }

    override fun onConnectionTimeout(context: DirectCallStateManager) {
        super.onConnectionTimeout(context)
        context.directCall.apply {
            // With a null callId no timeout request goes out, yet the state still moves to
            // closing; end and unknownEnd below behave the same way.
            context.directCall.callId?.let {
                sendBaseEndRequest(TimeoutRequest(it, TimeoutRequest.Reason.OFFER_NOT_RECEIVED))
            }
        }
        context.changeState(DirectCallClosingState())
    }

    override fun end(context: DirectCallStateManager) {
        super.end(context)
        context.directCall.callId?.let {
            context.directCall.sendBaseEndRequest(EndRequest(it))
        }
        context.changeState(DirectCallClosingState())
    }

    override fun unknownEnd(context: DirectCallStateManager) {
        super.unknownEnd(context)
        context.directCall.callId?.let {
            // Unlike end, which sends EndRequest, this sends UnknownEndRequest; both close the
            // call afterwards.
            context.directCall.sendBaseEndRequest(UnknownEndRequest(it))
        }
        context.changeState(DirectCallClosingState())
    }
}
