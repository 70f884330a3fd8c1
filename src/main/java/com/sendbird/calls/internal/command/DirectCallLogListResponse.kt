package com.sendbird.calls.internal.command

import com.google.gson.annotations.SerializedName
import com.sendbird.calls.DirectCallLog

/**
 * One page of call logs. A null or empty "next" marks the last page.
 */
internal class DirectCallLogListResponse : ApiResponse {
    @SerializedName("calls")
    internal val callLogs: List<DirectCallLog> = emptyList()

    @SerializedName("next")
    internal val nextToken: String? = null

    internal fun hasNext(): Boolean = !nextToken.isNullOrEmpty()
}
