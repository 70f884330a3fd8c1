/*
 * Acts as a capture timeout. When it runs, it detaches the frame listener from the video view and
 * reports a failure to the handler with a null bitmap. The report goes through
 * SendBirdCall.runOnThreadOption.
 */
package com.sendbird.calls.internal.pc

import com.sendbird.calls.SendBirdCall
import com.sendbird.calls.SendBirdError
import com.sendbird.calls.SendBirdException
import com.sendbird.calls.SendBirdVideoView
import com.sendbird.calls.handler.CaptureVideoViewHandler

import java.util.TimerTask

import org.webrtc.EglRenderer

class CaptureVideoViewTimerTask(
    private val videoView: SendBirdVideoView,
    private val frameListener: EglRenderer.FrameListener,
    private val handler: CaptureVideoViewHandler?
) : TimerTask() {
    override fun run() {
        // The listener is removed before reporting, so a frame rendered afterwards cannot deliver
        // a second result to the same handler.
        videoView.removeFrameListener(frameListener)
        SendBirdCall.runOnThreadOption {
            handler?.onCaptured(
                null,
                SendBirdException.getSendBirdException(SendBirdError.FAILED_TO_GET_IMAGE_FROM_THE_MEDIA_STREAM)
            )
        }
    }
}
