package com.sendbird.calls.internal.pc.state

import com.sendbird.calls.internal.pc.PeerConnectionClient

/**
 * Negotiating until ICE connects. A failure is reported as an error of the connection.
 */
internal class PeerConnectionConnectingState : PeerConnectionState() {
    override fun getStateName(): String = PeerConnectionConnectingState::class.java.simpleName

    override fun onIceConnected(pcc: PeerConnectionClient) {
        pcc.changeState(PeerConnectionConnectedState())
    }

    override fun onIceFailed(pcc: PeerConnectionClient) {
        pcc.peerConnectionClientEvent?.onPeerConnectionError("ICE connection failed.")
    }
}
