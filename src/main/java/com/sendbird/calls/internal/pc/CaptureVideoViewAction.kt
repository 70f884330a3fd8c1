/*
 * Reports a failed video view capture to the handler with a null bitmap and a not-ready error.
 * Nothing happens when the handler is null.
 */
package com.sendbird.calls.internal.pc

import com.sendbird.calls.SendBirdError
import com.sendbird.calls.SendBirdException
import com.sendbird.calls.handler.CaptureVideoViewHandler

internal class CaptureVideoViewAction(
    private val handler: CaptureVideoViewHandler?
) : () -> Unit? by {
    handler?.onCaptured(
        null,
        SendBirdException.getSendBirdException(SendBirdError.ERR_VIDEO_VIEW_NOT_READY)
    )
}
