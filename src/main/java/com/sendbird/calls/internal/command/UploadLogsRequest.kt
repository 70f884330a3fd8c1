/*
 * Packs collected SDK log entries into an authenticated POST to the debug log endpoint. The
 * payload holds a fixed format version and the caller's overflow flag. When there are entries, it
 * also holds a logs array with one object per entry, in list order.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.internal.util.LogCollector
import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal class UploadLogsRequest(
    private val logs: List<LogCollector.Log>,
    private val isOverflowLogs: Boolean,
) : ApiRequest {
    /**
     * Format version, sent as version in every payload.
     */
    private val version: Int = 1
    override val url: String = "/v1/sdk/debug_logs"
    override val method: HttpRequestMethod = HttpRequestMethod.POST
    override val isSessionTokenRequired: Boolean = true

    override val payload: String get() {
        return JsonObject().apply {
            addProperty("version", version)
            addProperty("is_overflow_logs", isOverflowLogs)
            // An empty list leaves out the logs key instead of sending an empty array.
            if (logs.isNotEmpty()) {
                val array = JsonArray()
                for (log in logs) {
                    val logObject = JsonObject().also { logObject ->
                        logObject.addProperty("log_dt", log.timestamp)
                        // The level is sent in its toString form.
                        logObject.addProperty("log_level", log.logLevel.toString())
                        logObject.addProperty("log_message", log.message)
                    }
                    array.add(logObject)
                }
                add("logs", array)
            }
        }.run {
            CommandFactory.gson.toJson(this)
        }
    }
}
