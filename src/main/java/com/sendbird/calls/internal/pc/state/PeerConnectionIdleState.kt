/*
 * Starting state of a connection, left by the first offer sent or received.
 */
package com.sendbird.calls.internal.pc.state

import com.sendbird.calls.internal.pc.PeerConnectionClient
import org.webrtc.SessionDescription

/**
 * Nothing negotiated yet. Making the offer or answering one starts connecting.
 */
internal class PeerConnectionIdleState : PeerConnectionState() {
    override fun getStateName(): String = PeerConnectionIdleState::class.java.simpleName

    override fun createOffer(pcc: PeerConnectionClient) {
        // The base sends the offer, without an ICE restart, before the state leaves idle.
        super.createOffer(pcc)
        pcc.changeState(PeerConnectionConnectingState())
    }

    override fun setOffer(pcc: PeerConnectionClient, sdp: SessionDescription) {
        // Likewise, the answer is created before connecting starts.
        super.setOffer(pcc, sdp)
        pcc.changeState(PeerConnectionConnectingState())
    }
}
