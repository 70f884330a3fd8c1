/*
 * Switches the audio device on the call's active peer connection client and reports the result to
 * the completion handler through the thread option.
 */
package com.sendbird.calls

import com.sendbird.calls.handler.CompletionHandler
import com.sendbird.calls.internal.util.Logger

internal class SelectAudioDeviceAction(
    private val call: DirectCall,
    private val audioDevice: AudioDevice,
    private val handler: CompletionHandler?
) : () -> Unit {
    override fun invoke() {
        // With no active client this falls back to false, so a missing connection gives the
        // changing-audio-device error rather than doing nothing.
        val success = call.getActivePeerConnectionClient()?.selectAudioDevice(audioDevice) ?: false
        Logger.v(call.tag() + "selectAudioDevice result $success")
        val exception = if (success) null else SendBirdException.getSendBirdException(SendBirdError.ERR_CHANGING_AUDIO_DEVICE)
        SendBirdCall.runOnThreadOption {
            handler?.onResult(exception)
        }
    }
}
