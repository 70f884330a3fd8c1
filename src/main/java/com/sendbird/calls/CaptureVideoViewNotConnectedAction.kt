/*
 * Reports a failed capture to the handler, if there is one, with no image and the
 * not-connected-yet error.
 */
package com.sendbird.calls

import com.sendbird.calls.handler.CaptureVideoViewHandler

internal class CaptureVideoViewNotConnectedAction(
    private val handler: CaptureVideoViewHandler?
) : () -> Unit {
    override fun invoke() {
        handler?.onCaptured(null, SendBirdException.getSendBirdException(SendBirdError.ERR_VIDEO_CALL_NOT_CONNECTED_YET))
    }
}
