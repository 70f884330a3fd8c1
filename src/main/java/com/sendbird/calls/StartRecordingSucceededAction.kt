/*
 * Reports a started recording by giving the handler the recorder's recordingId and no error. The
 * id is read when the action runs, not when it is built.
 */
package com.sendbird.calls

import com.sendbird.calls.handler.RecordingStartedHandler
import com.sendbird.calls.internal.pc.Recorder

internal class StartRecordingSucceededAction(
    private val recorder: Recorder,
    private val value: String,
    private val call: DirectCall,
    private val option: RecordingOptions,
    private val handler: RecordingStartedHandler?
) : () -> Unit {
    override fun invoke() {
        handler?.onRecordingStarted(
            recorder.recordingId,
            null
        )
    }
}
