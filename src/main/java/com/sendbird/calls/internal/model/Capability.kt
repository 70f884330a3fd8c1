/*
 * Capability flags, with Gson mapping TURN_CHANGED to and from turn_changed.
 */
package com.sendbird.calls.internal.model

import com.google.gson.annotations.SerializedName
import java.util.Locale

internal enum class Capability {
    @SerializedName("turn_changed")
    TURN_CHANGED;

    /**
     * Lowercasing the constant name gives the same text as its serialized name.
     */
    override fun toString(): String = super.toString().lowercase(Locale.getDefault())
}
