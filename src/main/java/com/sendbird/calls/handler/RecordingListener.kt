/*
 * Listener for each recording's outcome: the options and saved file path on success, the exception
 * on failure, always with call and recording id.
 */
package com.sendbird.calls.handler

import com.sendbird.calls.DirectCall
import com.sendbird.calls.RecordingOptions
import com.sendbird.calls.SendBirdException

interface RecordingListener {
    /**
     * Occurs when a recording is saved to filePath.
     */
    fun onRecordingSucceeded(call: DirectCall, recordingId: String, options: RecordingOptions, filePath: String)

    fun onRecordingFailed(call: DirectCall, recordingId: String, e: SendBirdException)
}
