/*
 * Applies the server's SDP answer to the peer connection and waits for the outcome. A connected
 * event advances to EndpointConnectedState. A close or an error reports a failure to the context,
 * which leads back to idle and a delayed reconnect.
 */
package com.sendbird.calls.internal.room.endpoint.state

import com.sendbird.calls.internal.pc.PeerConnectionClientEvent

import org.webrtc.SessionDescription

internal class EndpointConnectingState(
    private val context: EndpointStateContext,
    private val sdp: String,
    private val isReconnecting: Boolean
) : EndpointState {
    override val stateName: String = EndpointConnectingState::class.java.simpleName

    override fun onCreate() {
        super.onCreate()
        // sdp is the answerSdp taken from the create or update endpoint response in
        // EndpointOfferingState.
        setRemoteDescription(sdp)
    }

    override fun close(shouldDeleteEndpoint: Boolean) {
        // Closing mid-connect abandons the attempt. The temporary listener is replaced by the
        // closing state's own listener.
        context.setCurrentState(EndpointClosingState(context, shouldDeleteEndpoint))
    }

    override fun connect(isReconnecting: Boolean) {
        super.connect(isReconnecting)
    }

    private fun setRemoteDescription(sdpAnswer: String) {
        context.endpoint.peerConnectionClient.apply {
            // the previous listener is restored once the connection attempt settles
            var prevCompletionHandler = peerConnectionClientEvent
            // Each handler puts the earlier listener back before calling setCurrentState. The new
            // state's onCreate runs later on the context's executor and may then install its own
            // listener.
            peerConnectionClientEvent = object : PeerConnectionClientEvent {
                override fun onPeerConnectionConnected() {
                    peerConnectionClientEvent = prevCompletionHandler
                    context.setCurrentState(EndpointConnectedState(context, isReconnecting))
                }

                // A close during the attempt is treated the same as an error, so both paths lead
                // to a retry.
                override fun onPeerConnectionClosed() {
                    peerConnectionClientEvent = prevCompletionHandler
                    context.onConnectionFailed()
                }

                override fun onPeerConnectionError(description: String) {
                    peerConnectionClientEvent = prevCompletionHandler
                    context.onConnectionFailed()
                }
            }
            // Type ANSWER matches the offer created locally in EndpointOfferingState.
            setRemoteDescription(SessionDescription(SessionDescription.Type.ANSWER, sdpAnswer))
        }
    }
}
