/*
 * Builds the GET request to the missed_signal endpoint for a list of call ids, sent as one
 * comma-separated call_ids query parameter, with a session token required.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.internal.util.toQueryString

internal class CommandListRequest(
        private val callIds: List<String>
) : ApiRequest {
    override val url = "/v1/direct_calls/missed_signal"

    /**
     * Appends a comma after each id and then drops the last character, so ["a", "b"] gives "a,b".
     * An empty list returns an empty string, which keeps deleteCharAt from running on an empty
     * builder, where it would throw.
     */
    override val payload: String get() {
        if (callIds.isNotEmpty()) {
            val params: HashMap<String, String?> = HashMap()
            val ids = StringBuilder()
            for (id in callIds) {
                ids.append(id).append(",")
            }
            ids.deleteCharAt(ids.length - 1)
            params["call_ids"] = ids.toString()
            return params.toQueryString()
        }
        return ""
    }

    override val method: ApiRequest.HttpRequestMethod = ApiRequest.HttpRequestMethod.GET

    override val isSessionTokenRequired: Boolean = true
}
