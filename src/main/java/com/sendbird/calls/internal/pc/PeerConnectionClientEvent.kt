package com.sendbird.calls.internal.pc

import org.webrtc.IceCandidate
import org.webrtc.SessionDescription

/**
 * What a PeerConnectionClient reports to its owner. Every callback defaults to doing nothing, so an
 * owner overrides only the ones it needs.
 */
internal interface PeerConnectionClientEvent {
    fun onIceCandidate(candidate: IceCandidate) {}

    fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>) {}

    fun onLocalDescription(isInitiator: Boolean, sdp: SessionDescription) {}

    fun onLocalVideoSettingsChanged() {}

    fun onPeerConnectionClosed() {}

    fun onPeerConnectionConnected() {}

    fun onPeerConnectionError(description: String) {}

    fun onPeerConnectionReconnecting() {}

    fun onPeerConnectionReconnectionFailed() {}
}
