/*
 * Marks whether a user placed or received a direct call.
 */
package com.sendbird.calls

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Locale

enum class DirectCallUserRole : Serializable {
    @SerializedName("dc_caller") CALLER,
    @SerializedName("dc_callee") CALLEE;

    /**
     * Produces `dc_caller` or `dc_callee`, the same text as the serialized names.
     */
    override fun toString(): String = "dc_" + super.toString().lowercase(Locale.getDefault())
}
