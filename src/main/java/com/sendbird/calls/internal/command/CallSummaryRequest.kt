/*
 * Posts a call summary to that call's summary endpoint and needs a session token. The JSON body
 * holds a fixed version of 1, the user role as a string and the summary's own JSON.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.internal.CallSummary
import com.google.gson.JsonObject

internal class CallSummaryRequest(
    private val callSummary: CallSummary,
) : ApiRequest {

    override val method = HttpRequestMethod.POST

    override val isSessionTokenRequired = true

    override val url = "/v1/direct_calls/${callSummary.callId}/summary"

    override val payload: String get() {
        val dataObject = JsonObject().apply {
            addProperty("version", 1)
            addProperty("user_role", callSummary.userRole.toString())
            add("summary_data", callSummary.toJson())
        }
        return CommandFactory.gson.toJson(dataObject)
    }
}
