/*
 * Describes a GET for the user's direct call history, with the user id URL-encoded into the path
 * and the query rebuilt on every read of payload. Only type and limit are always sent; role, end
 * results and the paging token are added only when they are supplied.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.DirectCallEndResult
import com.sendbird.calls.DirectCallUserRole
import com.sendbird.calls.internal.util.toQueryString
import com.sendbird.calls.internal.util.urlEncodeUTF8

internal class DirectCallLogListRequest(
    myUserId: String,
    private val myRole: DirectCallUserRole?,
    private val endResults: List<DirectCallEndResult>?,
    private val limit: Int,
    private val nextToken: String?
) : ApiRequest {
    override val url = "/v1/users/${myUserId.urlEncodeUTF8()}/calls"
    override val method = HttpRequestMethod.GET
    override val isSessionTokenRequired = true
    override val payload: String
        get() {
            val queryMap = HashMap<String, String>().apply {
                put("type", "direct_call")
                put("limit", "$limit")

                if (myRole != null) {
                    put("role", "${myRole}")
                }
                if (!endResults.isNullOrEmpty()) {
                    val builder = StringBuilder()
                    endResults.forEach { builder.append("${it},") }
                    // The list is non-empty here, so a trailing comma always exists to drop; two
                    // results A and B become A,B.
                    builder.deleteCharAt(builder.length - 1)
                    put("end_result", builder.toString())
                }
                if (nextToken != null) {
                    put("next", nextToken)
                }
            }

            return queryMap.toQueryString()
        }
}
