package com.sendbird.calls.internal.model

import com.google.gson.annotations.SerializedName

/**
 * Whether the remote side starts with audio and video, as {"audio":…,"video":…}.
 */
internal class Constraints(
    @SerializedName("audio") val audioConstraints: Boolean = true,
    @SerializedName("video") val videoConstraints: Boolean = true
)
