package com.sendbird.calls.internal.pc

import android.content.Context
import org.webrtc.EglBase

/**
 * Builds peer connection clients for room endpoints. In a multi-party call this side always makes
 * the offer.
 */
internal object PeerConnectionClientFactory {
    fun createPeerConnectionClient(
        context: Context,
        isVideo: Boolean,
        isMultyPartyCall: Boolean,
        status: PeerConnectionClientStatus,
        peerConnectionId: String?,
        eglBase: EglBase?,
        isIceServerRequired: Boolean,
        useIceRestart: Boolean,
        audioDirection: Direction,
        videoDirection: Direction
    ): PeerConnectionClient = PeerConnectionClient(
        context,
        isVideo,
        isMultyPartyCall,
        status,
        peerConnectionId,
        eglBase,
        isIceServerRequired,
        useIceRestart,
        audioDirection,
        videoDirection
    )
}
