package com.sendbird.calls.handler

import android.graphics.Bitmap
import com.sendbird.calls.SendBirdException

fun interface CaptureVideoViewHandler {
    /**
     * @param bitmap the captured image, null on failure.
     */
    fun onCaptured(bitmap: Bitmap?, e: SendBirdException?)
}
