/*
 * When run, stops the audio manager of the peer connection client supplied at construction.
 */
package com.sendbird.calls

import com.sendbird.calls.internal.pc.PeerConnectionClient

internal class StopAudioManagerAction(
    private val peerConnectionClient: PeerConnectionClient
) : () -> Unit {
    override fun invoke() {
        peerConnectionClient.stopAudioManager()
    }
}
