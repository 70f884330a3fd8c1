/*
 * Sends a call's recording id, type and status as a communication command, writing the type and
 * status as their toString text.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.RecordingOptions
import com.sendbird.calls.RecordingStatus
import com.google.gson.JsonObject

internal class RecordingStatusRequest(
    private val callId: String,
    private val recordingId: String,
    private val recordingType: RecordingOptions.RecordingType,
    private val recordingStatus: RecordingStatus
) : DirectCallRequest(Constants.COMM, Constants.TYPE_RECORDING) {

    /**
     * Sent without waiting for an acknowledgement.
     */
    override fun isAckRequired() = false

    override fun getDataObject(): JsonObject {
        return JsonObject().apply {
            addProperty("call_id", callId)
            addProperty("recording_id", recordingId)
            addProperty("recording_type", recordingType.toString())
            addProperty("recording_status", recordingStatus.toString())
        }
    }

}
