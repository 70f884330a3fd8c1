package com.sendbird.calls.internal.command

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Deletes the given keys from the call's custom items; null keys delete them all, so the body is
 * then {}.
 */
internal class DeleteCustomItemsRequest(callId: String, private val keys: Set<String>?) : ApiRequest {
    override val url: String = "/v1/direct_calls/$callId/custom_items"
    override val method: ApiRequest.HttpRequestMethod = ApiRequest.HttpRequestMethod.DELETE
    override val isSessionTokenRequired: Boolean = true
    override val payload: String
        get() {
            val jsonObject = JsonObject()
            keys?.let {
                jsonObject.add("keys", JsonArray().apply { it.forEach { key -> add(key) } })
            }
            return CommandFactory.gson.toJson(jsonObject)
        }
}
