/*
 * Drives a direct call through reconnection. Entering starts the connection timer, plays the
 * reconnecting sound, dispatches RECONNECTING and applies any restart offer carried in. Remote
 * offers and answers are uncompressed and handed to the call until the peer connection reports
 * connected, which leads back to the connected state. A timeout, an end push or a local end moves
 * to closing, and when the call has an id, the matching end request is sent first.
 */
package com.sendbird.calls.internal.state

import com.sendbird.calls.DirectCall
import com.sendbird.calls.SendBirdCall
import com.sendbird.calls.internal.command.AnswerPushCommand
import com.sendbird.calls.internal.command.BaseEndPushCommand
import com.sendbird.calls.internal.command.ConnectionLostRequest
import com.sendbird.calls.internal.command.EndRequest
import com.sendbird.calls.internal.command.OfferPushCommand
import com.sendbird.calls.internal.command.UnknownEndRequest
import com.sendbird.calls.internal.util.uncompress
import org.webrtc.SessionDescription

/**
 * The connection was lost, or the remote side restarted it with a new offer. The peer connection
 * client restarts ICE on the offering side; this state applies new offers and answers and gives up
 * after the connection timeout.
 */
internal class DirectCallReconnectingState(private val offer: OfferPushCommand?) : DirectCallState() {
    override val stateName: String = DirectCallReconnectingState::class.java.simpleName

    override fun onCreate(context: DirectCallStateManager) {
        context.apply {
            // The connection timer, not the state timer, bounds reconnecting; it ends in
            // onConnectionTimeout.
            startConnectionTimer()
            directCall.apply {
                playSound(SendBirdCall.SoundType.RECONNECTING)
                dispatchEvent(DirectCall.DirectCallEventType.RECONNECTING)
            }
        }
        // The offer that caused the reconnection is applied after the event has been dispatched.
        offer?.let { setRemoteDescription(context, SessionDescription.Type.OFFER, it.sdp, it.peerConnectionId) }
    }

    override fun onDestroy(context: DirectCallStateManager) {
        context.directCall.stopSound(SendBirdCall.SoundType.RECONNECTING)
    }

    /**
     * A null sdp is dropped; otherwise the description reaches the call only through uncompress's
     * callback.
     */
    private fun setRemoteDescription(context: DirectCallStateManager, type: SessionDescription.Type, sdp: String?, peerConnectionId: String?) {
        sdp?.uncompress { description ->
            context.directCall.setRemoteDescription(type, description, peerConnectionId)
        }
    }

    override fun onOfferReceived(context: DirectCallStateManager, command: OfferPushCommand) {
        super.onOfferReceived(context, command)
        setRemoteDescription(context, SessionDescription.Type.OFFER, command.sdp, command.peerConnectionId)
    }

    override fun onAnswerReceived(context: DirectCallStateManager, command: AnswerPushCommand) {
        super.onAnswerReceived(context, command)
        setRemoteDescription(context, SessionDescription.Type.ANSWER, command.sdp, command.peerConnectionId)
    }

    override fun onPeerConnectionConnected(context: DirectCallStateManager) {
        super.onPeerConnectionConnected(context)
        context.changeState(DirectCallConnectedState(isReconnected = true))
    }

    /**
     * Not reconnected in time: the connection is lost.
     */
    override fun onConnectionTimeout(context: DirectCallStateManager) {
        super.onConnectionTimeout(context)
        // Without a call id no request is sent, but the call still closes.
        context.directCall.callId?.let {
            context.directCall.sendBaseEndRequest(ConnectionLostRequest(it))
        }
        context.changeState(DirectCallClosingState())
    }

    /**
     * The base has already recorded the server's end result and call log.
     */
    override fun onEndReceived(context: DirectCallStateManager, command: BaseEndPushCommand) {
        super.onEndReceived(context, command)
        context.changeState(DirectCallClosingState())
    }

    override fun end(context: DirectCallStateManager) {
        super.end(context)
        // A local end sends EndRequest; unknownEnd below differs only in sending
        // UnknownEndRequest.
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
