/*
 * Reports the wrong-recording-type-for-audio-call error, with no recording id, to the handler if
 * one was given.
 */
package com.sendbird.calls

import com.sendbird.calls.handler.RecordingStartedHandler

internal class StartRecordingWrongTypeAction(
    private val handler: RecordingStartedHandler?
) : () -> Unit {
    override fun invoke() {
        handler?.onRecordingStarted(null, SendBirdException.getSendBirdException(SendBirdError.ERR_WRONG_RECORDING_TYPE_FOR_AUDIO_CALL))
    }
}
