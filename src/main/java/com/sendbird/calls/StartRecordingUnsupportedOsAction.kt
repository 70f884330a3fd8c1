/*
 * Reports that the OS version does not support recording, with no recording id, to the handler if
 * there is one.
 */
package com.sendbird.calls

import com.sendbird.calls.handler.RecordingStartedHandler

internal class StartRecordingUnsupportedOsAction(
    private val handler: RecordingStartedHandler?
) : () -> Unit {
    override fun invoke() {
        handler?.onRecordingStarted(null, SendBirdException.getSendBirdException(SendBirdError.ERR_NOT_SUPPORTED_OS_VERSION_FOR_RECORDING))
    }
}
