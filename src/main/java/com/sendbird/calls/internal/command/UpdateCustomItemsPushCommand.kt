/*
 * Push command telling that a call's custom items changed. Gson fills the time of the change, the
 * list of updated keys and the resulting item map, and each stays at its default when the push
 * omits it.
 */
package com.sendbird.calls.internal.command

import com.google.gson.annotations.SerializedName

internal class UpdateCustomItemsPushCommand :
    DirectCallPushCommand(Constants.COMM, Constants.TYPE_CUSTOM_ITEMS_UPDATE) {
    @SerializedName("affected_at")
    internal var affectedAt: Long = 0L
        private set

    @SerializedName("updated")
    internal var updatedKeys: List<String>? = null
        private set

    @SerializedName("custom_items")
    internal var customItems: Map<String, String>? = null
        private set
}
