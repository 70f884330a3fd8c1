package com.sendbird.calls.internal.pc.state

import com.sendbird.calls.internal.pc.PeerConnectionClient

/**
 * ICE was lost. The offering side restarts ICE when the client allows it; reconnecting ends when
 * ICE connects again or fails.
 */
internal class PeerConnectionReconnectingState : PeerConnectionState() {
    override fun getStateName(): String = PeerConnectionReconnectingState::class.java.simpleName

    override fun onCreate(pcc: PeerConnectionClient) {
        pcc.peerConnectionClientEvent?.onPeerConnectionReconnecting()
        createOffer(pcc)
    }

    override fun createOffer(pcc: PeerConnectionClient) {
        if (pcc.isInitiator && pcc.useIceRestart) {
            pcc.peerConnection.createOffer(true)
        }
    }

    override fun onIceConnected(pcc: PeerConnectionClient) {
        pcc.changeState(PeerConnectionConnectedState())
    }

    override fun onIceFailed(pcc: PeerConnectionClient) {
        pcc.peerConnectionClientEvent?.onPeerConnectionReconnectionFailed()
    }
}
