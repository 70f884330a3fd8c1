/*
 * Pushed recording update for a call; Gson fills the recording type, recording id and status.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.RecordingOptions
import com.sendbird.calls.RecordingStatus
import com.google.gson.annotations.SerializedName

internal class RecordingStatusPushCommand : DirectCallPushCommand(Constants.COMM, Constants.TYPE_RECORDING) {
    @SerializedName("recording_type")
    internal var recordingType: RecordingOptions.RecordingType? = null
        private set

    @SerializedName("recording_id")
    internal var recordingId: String? = null
        private set

    /**
     * NONE remains when the push has no recording_status.
     */
    @SerializedName("recording_status")
    internal val recordingStatus: RecordingStatus = RecordingStatus.NONE
}
