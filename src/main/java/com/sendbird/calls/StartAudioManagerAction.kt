/*
 * Starts the active client's audio manager for the call's audio or video type and passes each
 * device change on to the call's listener.
 */
package com.sendbird.calls

import com.sendbird.calls.internal.state.DirectCallDialingState

internal class StartAudioManagerAction(
    private val call: DirectCall
) : () -> Unit {
    override fun invoke() {
        call.getActivePeerConnectionClient()?.let { client ->
            client.startAudioManager(call.isVideoCall) { audioDeviceType, availableDevices ->
                call.audioDeviceChangeListener?.invoke(audioDeviceType, availableDevices)
            }
            // The dialing sound plays only while the call is still in the dialing state, and only
            // when an active client exists.
            if (call.stateManager.currentState is DirectCallDialingState) {
                call.playSound(SendBirdCall.SoundType.DIALING)
            }
        }
    }
}
