package com.sendbird.calls.internal.command

import com.google.gson.annotations.SerializedName

/**
 * The call's custom items after the update and the keys that changed.
 */
internal class UpdateCustomItemsResponse : ApiResponse {
    @SerializedName("affected_at")
    internal val affectedAt: Long = 0L

    @SerializedName("updated")
    internal val updatedKeys: List<String>? = null

    @SerializedName("custom_items")
    internal val customItems: Map<String, String>? = null
}
