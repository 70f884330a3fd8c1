/*
 * Carries a remote deletion of a direct call's custom items: when it happened, the keys removed
 * and the items left.
 */
package com.sendbird.calls.internal.command

import com.google.gson.annotations.SerializedName

internal class DeleteCustomItemsPushCommand :
    DirectCallPushCommand(Constants.COMM, Constants.TYPE_CUSTOM_ITEMS_DELETE) {
    /**
     * Defaults remain when the push omits a field, as in UpdateCustomItemsPushCommand.
     */
    @SerializedName("affected_at")
    internal var affectedAt: Long = 0L
        /**
         * The private setters keep writes to Gson's reflective fill, so receivers can only read.
         */
        private set

    @SerializedName("deleted")
    internal var deletedKeys: List<String>? = null
        private set

    @SerializedName("custom_items")
    internal var customItems: Map<String, String>? = null
        private set
}
