package com.sendbird.calls.internal.command

import com.google.gson.annotations.SerializedName

/**
 * The call's custom items after the delete and the keys removed.
 */
internal class DeleteCustomItemsResponse : ApiResponse {
    @SerializedName("affected_at")
    internal val affectedAt: Long = 0L

    @SerializedName("deleted")
    internal val deletedKeys: List<String>? = null

    @SerializedName("custom_items")
    internal val customItems: Map<String, String>? = null
}
