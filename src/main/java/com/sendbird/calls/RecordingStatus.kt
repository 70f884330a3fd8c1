/*
 * Tells whether a recording is running; `toString` gives the lowercase name, which matches the
 * serialized form.
 */
package com.sendbird.calls

import com.google.gson.annotations.SerializedName
import java.util.Locale

enum class RecordingStatus {
    @SerializedName("none")
    NONE,

    @SerializedName("recording")
    RECORDING;

    override fun toString(): String = super.toString().lowercase(Locale.getDefault())
}
