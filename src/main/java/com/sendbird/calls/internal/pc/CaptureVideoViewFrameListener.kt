/*
 * Finishes a video view capture by handing the first rendered frame to the handler, on the thread
 * picked by SendBirdCall.runOnThreadOption.
 */
package com.sendbird.calls.internal.pc

import android.graphics.Bitmap

import com.sendbird.calls.SendBirdCall
import com.sendbird.calls.handler.CaptureVideoViewHandler

import java.util.Timer

import org.webrtc.EglRenderer

internal class CaptureVideoViewFrameListener(
    private val timer: Timer,
    private val handler: CaptureVideoViewHandler?
) : EglRenderer.FrameListener {
    override fun onFrame(bitmap: Bitmap?) {
        // Cancelling the timer first discards any timeout task still scheduled on it, so a timeout
        // failure is not also reported after this frame.
        timer.cancel()
        SendBirdCall.runOnThreadOption {
            handler?.onCaptured(bitmap, null)
        }
    }
}
