/*
 * Passes the stored exception, which may be null, to the recording-started handler with no
 * recording id, without going through the thread option.
 */
package com.sendbird.calls

import com.sendbird.calls.handler.RecordingStartedHandler

internal class StartRecordingExceptionAction(
    private val exception: SendBirdException?,
    private val call: DirectCall,
    private val options: RecordingOptions,
    private val handler: RecordingStartedHandler?
) : () -> Unit {
    override fun invoke() {
        handler?.onRecordingStarted(
            null,
            exception
        )
    }
}
