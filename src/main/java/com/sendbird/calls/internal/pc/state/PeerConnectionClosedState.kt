/*
 * Final state of a PeerConnectionClient: it drops every negotiation and close request and only
 * passes the closing notice on to the owner.
 */
package com.sendbird.calls.internal.pc.state

import com.sendbird.calls.internal.pc.PeerConnectionClient
import org.webrtc.SessionDescription

/**
 * Closed or closing: nothing is negotiated any more. The owner hears onPeerConnectionClosed once
 * the connection has finished closing.
 */
internal class PeerConnectionClosedState : PeerConnectionState() {
    override fun getStateName(): String = PeerConnectionClosedState::class.java.simpleName

    /**
     * Requests after closing are logged and dropped, so a closed connection is never renegotiated
     * or closed twice.
     */
    override fun createOffer(pcc: PeerConnectionClient) {
        ignored("createOffer")
    }

    override fun setOffer(pcc: PeerConnectionClient, sdp: SessionDescription) {
        ignored("setOffer")
    }

    override fun setAnswer(pcc: PeerConnectionClient, sdp: SessionDescription) {
        ignored("setAnswer")
    }

    override fun close(pcc: PeerConnectionClient) {
        ignored("close")
    }

    /**
     * The base version would first change to a new closed state; already closed, this one only
     * tells the owner.
     */
    override fun onPeerConnectionClosed(pcc: PeerConnectionClient) {
        pcc.peerConnectionClientEvent?.onPeerConnectionClosed()
    }
}
