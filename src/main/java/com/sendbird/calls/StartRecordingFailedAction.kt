/*
 * Reports the failed-to-start-recording error, with no recording id, to the handler if one was
 * given.
 */
package com.sendbird.calls

import com.sendbird.calls.handler.RecordingStartedHandler

internal class StartRecordingFailedAction(
    private val handler: RecordingStartedHandler?
) : () -> Unit {
    override fun invoke() {
        handler?.onRecordingStarted(null, SendBirdException.getSendBirdException(SendBirdError.ERR_FAILED_TO_START_RECORDING))
    }
}
