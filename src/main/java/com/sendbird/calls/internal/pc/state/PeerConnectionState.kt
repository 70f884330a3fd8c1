package com.sendbird.calls.internal.pc.state

import com.sendbird.calls.internal.pc.PeerConnectionClient
import com.sendbird.calls.internal.util.Logger
import org.webrtc.SessionDescription

/**
 * A state of a PeerConnectionClient's connection. The defaults are what every state does: a remote
 * offer is applied and answered, a remote answer is applied, and close closes the connection.
 * Events a state does not expect are logged and ignored.
 */
internal abstract class PeerConnectionState {
    abstract fun getStateName(): String

    open fun onCreate(pcc: PeerConnectionClient) {}

    open fun onDestroy(pcc: PeerConnectionClient) {}

    open fun createOffer(pcc: PeerConnectionClient) {
        pcc.peerConnection.createOffer(false)
    }

    open fun setOffer(pcc: PeerConnectionClient, sdp: SessionDescription) {
        pcc.peerConnection.setRemoteDescription(sdp)
        pcc.peerConnection.createAnswer()
    }

    open fun setAnswer(pcc: PeerConnectionClient, sdp: SessionDescription) {
        pcc.peerConnection.setRemoteDescription(sdp)
    }

    open fun close(pcc: PeerConnectionClient) {
        pcc.peerConnection.close()
        pcc.changeState(PeerConnectionClosedState())
    }

    open fun onIceConnected(pcc: PeerConnectionClient) {
        ignored("onIceConnected")
    }

    open fun onIceDisconnected(pcc: PeerConnectionClient) {
        ignored("onIceDisconnected")
    }

    open fun onIceFailed(pcc: PeerConnectionClient) {
        ignored("onIceFailed")
    }

    /**
     * The connection closed without close() being asked for.
     */
    open fun onPeerConnectionClosed(pcc: PeerConnectionClient) {
        pcc.changeState(PeerConnectionClosedState())
        pcc.peerConnectionClientEvent?.onPeerConnectionClosed()
    }

    protected fun ignored(event: String) {
        Logger.v("[PeerConnectionState][${getStateName()}] $event ignored.")
    }
}
