/*
 * Callbacks with no default bodies, so an implementer must handle each one; connection changes
 * come at two levels, the whole connection and ICE alone.
 */
package com.sendbird.calls.internal.pc

import org.webrtc.IceCandidate
import org.webrtc.SessionDescription
import org.webrtc.StatsReport

/**
 * What a PeerConnection reports to its PeerConnectionClient.
 */
internal interface PeerConnectionEvents {
    fun onConnected()

    fun onDisconnected()

    fun onFailed()

    fun onIceCandidate(candidate: IceCandidate)

    fun onIceCandidatesRemoved(candidates: Array<IceCandidate>)

    fun onIceConnected()

    fun onIceDisconnected()

    fun onIceFailed()

    /**
     * The description may be null, so an implementer has to handle that case.
     */
    fun onLocalDescription(isInitiator: Boolean, sessionDescription: SessionDescription?)

    fun onLocalVideoSettingsChanged()

    fun onPeerConnectionAudioError(description: String)

    fun onPeerConnectionClosed()

    fun onPeerConnectionError(description: String)

    fun onPeerConnectionStatsReady(reports: Array<out StatsReport>)
}
