package com.sendbird.calls.internal.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * The remote side's current state of a call, sent with missed signals. A non-null recording means
 * the remote side is recording.
 */
internal class DirectCallSnapshot {
    @SerializedName("is_audio_enabled")
    internal val isAudioEnabled: Boolean = true

    @SerializedName("is_video_enabled")
    internal val isVideoEnabled: Boolean = true

    @SerializedName("custom_item")
    internal val customItemSnapshot: CustomItemSnapshot? = null

    @SerializedName("recording")
    internal val recordingSnapshot: JsonObject? = null
}

internal class CustomItemSnapshot {
    @SerializedName("custom_items")
    internal val customItems: Map<String, String>? = null

    @SerializedName("affected_at")
    internal val affectedAt: Long = 0L
}
