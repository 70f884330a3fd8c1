package com.sendbird.calls.internal.model

import com.google.gson.annotations.SerializedName

/**
 * RELAY allows only TURN relay candidates; ALL allows every candidate.
 */
enum class TransportPolicy {
    @SerializedName("all")
    ALL,

    @SerializedName("relay")
    RELAY
}
