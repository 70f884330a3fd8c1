/*
 * ICE candidate as exchanged in JSON: Gson reads it through the SerializedName keys, and toJson
 * writes the same three keys back, so a candidate round-trips unchanged.
 */
package com.sendbird.calls.internal.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

internal class Candidate(
    @SerializedName("sdp")
    internal val sdp: String,

    @SerializedName("sdp_mline_index")
    internal val sdpMLineIndex: Int,

    @SerializedName("sdp_mid")
    internal val sdpMid: String,
) {

    internal fun toJson(): JsonObject = JsonObject().also {
        it.addProperty("sdp", sdp)
        it.addProperty("sdp_mline_index", sdpMLineIndex)
        it.addProperty("sdp_mid", sdpMid)
    }
}
