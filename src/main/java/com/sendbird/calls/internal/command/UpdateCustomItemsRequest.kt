/*
 * Authenticated PUT that sends custom items for a direct call in upsert mode, so the given keys
 * are added or replaced.
 */
package com.sendbird.calls.internal.command

import com.google.gson.JsonObject

/**
 * @param customItems This must be a map of <String, String>
 */
internal class UpdateCustomItemsRequest(callId: String, private val customItems: Map<String, String>) :
    ApiRequest {
    override val url: String = "/v1/direct_calls/$callId/custom_items"
    override val method: HttpRequestMethod = HttpRequestMethod.PUT
    override val isSessionTokenRequired: Boolean = true
    /**
     * Rebuilt on each read. Entries are copied into a custom_items object, which is left out when
     * the map is empty, leaving only mode. For example, {a=1} gives
     * {"custom_items":{"a":"1"},"mode":"upsert"}.
     */
    override val payload: String get() {
        val jsonObject = JsonObject()
        if (customItems.isNotEmpty()) {
            val customItemsObject = JsonObject()
            for (entry in customItems.entries) {
                customItemsObject.addProperty(entry.key, entry.value)
            }
            jsonObject.add("custom_items", customItemsObject)
        }
        jsonObject.addProperty("mode", "upsert")
        return CommandFactory.gson.toJson(jsonObject)
    }
}
