/*
 * Tells the handler, if any, that recording cannot start because a recording is already in
 * progress, and passes no recording id.
 */
package com.sendbird.calls

import com.sendbird.calls.handler.RecordingStartedHandler

internal class StartRecordingAlreadyInProgressAction(
    private val handler: RecordingStartedHandler?
) : () -> Unit {
    override fun invoke() {
        handler?.onRecordingStarted(null, SendBirdException.getSendBirdException(SendBirdError.ERR_RECORDING_ALREADY_IN_PROGRESS))
    }
}
