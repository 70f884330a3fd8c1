package com.sendbird.calls.internal.command

import com.sendbird.calls.internal.CallSummary
import com.google.gson.JsonObject

internal class CallSummaryRequest(
    private val callSummary: CallSummary,
) : ApiRequest {

    override fun getMethod() = HttpRequestMethod.POST

    override fun isSessionTokenRequired() = true

    /**
     * Built once, when the request is created, from the call id.
     */
    private val url = "/v1/direct_calls/${callSummary.callId}/summary"

    override fun getPayload(): String {
        val dataObject = JsonObject().apply {
            // The summary format version is always 1.
            addProperty("version", 1)
            // The role is sent as its toString() text.
            addProperty("user_role", callSummary.userRole.toString())
            add("summary_data", callSummary.toJson())
        }
        return CommandFactory.gson.toJson(dataObject)
    }

    override fun getUrl() = url
}
