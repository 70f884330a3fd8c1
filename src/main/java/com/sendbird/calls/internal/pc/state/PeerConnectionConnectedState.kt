/*
 * Entered from connecting or reconnecting when ICE connects; it reports the connection to the
 * owner and sends any loss of ICE back to reconnecting.
 */
package com.sendbird.calls.internal.pc.state

import com.sendbird.calls.internal.pc.PeerConnectionClient

/**
 * Connected, first or again. Losing ICE starts reconnecting.
 */
internal class PeerConnectionConnectedState : PeerConnectionState() {
    override fun getStateName(): String = PeerConnectionConnectedState::class.java.simpleName

    override fun onCreate(pcc: PeerConnectionClient) {
        pcc.peerConnectionClientEvent?.onPeerConnectionConnected()
    }

    /**
     * A disconnect and a failure both lead to reconnecting, not to an error.
     */
    override fun onIceDisconnected(pcc: PeerConnectionClient) {
        pcc.changeState(PeerConnectionReconnectingState())
    }

    override fun onIceFailed(pcc: PeerConnectionClient) {
        pcc.changeState(PeerConnectionReconnectingState())
    }
}
