/*
 * Answers a capture request on an audio call by giving the handler, if any, no image and the
 * capture-not-allowed error.
 */
package com.sendbird.calls

import com.sendbird.calls.handler.CaptureVideoViewHandler

internal class CaptureVideoViewOnAudioCallAction(
    private val handler: CaptureVideoViewHandler?
) : () -> Unit {
    override fun invoke() {
        handler?.onCaptured(null, SendBirdException.getSendBirdException(SendBirdError.ERR_CAPTURE_NOT_ALLOWED_ON_AUDIO_CALL))
    }
}
