/*
 * Reports the call-not-connected-yet error, with no recording id, to the handler if one was given.
 */
package com.sendbird.calls

import com.sendbird.calls.handler.RecordingStartedHandler

internal class StartRecordingNotConnectedAction(
    private val handler: RecordingStartedHandler?
) : () -> Unit {
    override fun invoke() {
        handler?.onRecordingStarted(null, SendBirdException.getSendBirdException(SendBirdError.ERR_CALL_NOT_CONNECTED_YET))
    }
}
