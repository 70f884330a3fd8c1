package com.sendbird.calls.handler

import com.sendbird.calls.SendBirdException

fun interface RecordingStartedHandler {
    /**
     * @param recordingId the id of the started recording, null on failure.
     */
    fun onRecordingStarted(recordingId: String?, e: SendBirdException?)
}
