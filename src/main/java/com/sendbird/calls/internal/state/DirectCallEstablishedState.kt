/*
 * Sets up the peer connection after a call is accepted. The caller creates an offer on entry,
 * while the callee applies the offer it was given or waits for one. Answers and later offers are
 * applied as remote descriptions. The two flags record how far signaling got, so a connection
 * timeout can send a reason that shows where it stalled. A connected peer connection leads to the
 * connected state, and any end or timeout leads to closing.
 */
package com.sendbird.calls.internal.state

import com.sendbird.calls.DirectCall
import com.sendbird.calls.internal.command.AnswerPushCommand
import com.sendbird.calls.internal.command.BaseEndPushCommand
import com.sendbird.calls.internal.command.EndRequest
import com.sendbird.calls.internal.command.OfferPushCommand
import com.sendbird.calls.internal.command.TimeoutRequest
import com.sendbird.calls.internal.command.UnknownEndRequest
import com.sendbird.calls.internal.util.uncompress

import org.webrtc.SessionDescription

internal class DirectCallEstablishedState(
        private val isInitiator: Boolean,
        private val offer: OfferPushCommand?) : DirectCallState() {
    /**
     * Starts true when an offer was passed in, even before its SDP is uncompressed; otherwise only
     * handleReceivedOffer sets it, once an SDP yields a description.
     */
    private var isOfferReceived = offer != null
    private var isAnswerReceived = false

    override val stateName: String = DirectCallEstablishedState::class.java.simpleName

    override fun onCreate(context: DirectCallStateManager) {
        context.apply {
            // This timer is stopped by the connected or closing state, so it bounds how long the
            // peer connection may take to connect.
            startConnectionTimer()
            directCall.apply {
                dispatchEvent(DirectCall.DirectCallEventType.ESTABLISHED)
                if (isInitiator) {
                    createOffer(false)
                } else {
                    handleReceivedOffer(offer)
                }
            }
        }
    }

    override fun onDestroy(context: DirectCallStateManager) {}

    override fun onAnswerReceived(context: DirectCallStateManager, command: AnswerPushCommand) {
        super.onAnswerReceived(context, command)
        // The flag is set before the SDP is checked, so an answer with a null SDP still counts as
        // received for the timeout reason.
        isAnswerReceived = true
        context.directCall.apply {
            updateStartedAt()
            command.sdp?.uncompress { remoteDescription ->
                setRemoteDescription(SessionDescription.Type.ANSWER, remoteDescription, command.peerConnectionId)
            }
        }
    }

    override fun onOfferReceived(context: DirectCallStateManager, command: OfferPushCommand) {
        super.onOfferReceived(context, command)
        context.directCall.handleReceivedOffer(command)
    }

    private fun DirectCall.handleReceivedOffer(command: OfferPushCommand?) {
        command?.sdp?.uncompress { remoteDescription ->
            if (remoteDescription == null) return@uncompress
            isOfferReceived = true
            updateStartedAt()
            setRemoteDescription(SessionDescription.Type.OFFER, remoteDescription, command.peerConnectionId)
        }
    }

    override fun onEndReceived(context: DirectCallStateManager, command: BaseEndPushCommand) {
        super.onEndReceived(context, command)
        context.changeState(DirectCallClosingState())
    }

    override fun onPeerConnectionConnected(context: DirectCallStateManager) {
        super.onPeerConnectionConnected(context)
        context.changeState(DirectCallConnectedState(isReconnected = false))
    }

    override fun onConnectionTimeout(context: DirectCallStateManager) {
        super.onConnectionTimeout(context)
        context.directCall.apply {
            callId?.let {
                // For example, a callee that entered with a null offer and never gets one sends
                // OFFER_NOT_RECEIVED; once either flag is set, the reason is WEBRTC_NOT_CONNECTED.
                val endRequest = if (!isOfferReceived && !isAnswerReceived) {
                    val reason = if (isInitiator) TimeoutRequest.Reason.ANSWER_NOT_RECEIVED else TimeoutRequest.Reason.OFFER_NOT_RECEIVED
                    TimeoutRequest(it, reason)
                } else {
                    TimeoutRequest(it, TimeoutRequest.Reason.WEBRTC_NOT_CONNECTED)
                }
                sendBaseEndRequest(endRequest)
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
            context.directCall.sendBaseEndRequest(UnknownEndRequest(it))
        }
        context.changeState(DirectCallClosingState())
    }
}
