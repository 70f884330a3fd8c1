/*
 * Error reply carrying a request id, a code and a message; the no-argument constructor gives Gson
 * defaults of an empty id, code -1 and an empty message.
 */
package com.sendbird.calls.internal.command

import com.google.gson.annotations.SerializedName

internal class ErrorResponse(
    @SerializedName("request_id")
    override val requestId: String,
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String?
) : WebSocketResponse,
    ApiResponse {
    @SerializedName("type")
    var type: String? = null
        private set

    constructor() : this(
        requestId = "",
        code = -1,
        message = ""
    )
}
