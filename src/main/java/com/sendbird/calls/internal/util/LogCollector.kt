/*
 * Keeps a bounded in-memory queue of recent log entries and uploads a filtered, masked batch on
 * demand. Constructing an instance registers it with Logger, which then passes each logged message
 * to addLog. flush selects the entries matching the given level, masks their messages, sends them
 * with the overflow flag through the command sender, then empties the queue and resets the flag.
 * Both methods are synchronized on the instance, so trimming and clearing never interleave.
 */
package com.sendbird.calls.internal.util

import com.sendbird.calls.internal.client.CommandSender
import com.sendbird.calls.internal.command.UploadLogsRequest
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue

class LogCollector(private val commandSender: CommandSender) {

    /**
     * Log
     * Definition of log.
     */
    class Log internal constructor(
        val timestamp: Long,
        val logLevel: Logger.LogLevel,
        var message: String
    ) {
        override fun toString(): String {
            // Uses the device's default locale and time zone, and builds a new formatter on each
            // call.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
            return "[${simpleDateFormat.format(Date(timestamp))}][$logLevel]$message"
        }
    }

    internal val logs = ConcurrentLinkedQueue<Log>()

    internal var maxLogCount = 500

    internal var isOverflowLogs = false

    init {
        Logger.logCollector = this
    }

    @Synchronized
    internal fun addLog(logLevel: Logger.LogLevel, message: String) {
        val log = Log(
            timestamp = System.currentTimeMillis(),
            logLevel = logLevel,
            message = message,
        )
        // When the queue is full, the oldest entry is dropped first, so the size never exceeds
        // maxLogCount; with 500 entries, the 501st log evicts the first and marks overflow.
        if (logs.size >= maxLogCount) {
            isOverflowLogs = true
            logs.remove()
        }
        logs.add(log)
    }

    @Synchronized
    internal fun flush(logLevel: Logger.LogLevel): List<Log> {
        val flushLogs = ArrayList<Log>()
        for (log in logs) {
            // Lower ordinal means more severe, so flush(WARNING) keeps ERROR and WARNING entries
            // and skips INFO, DEBUG and VERBOSE.
            if (log.logLevel.ordinal <= logLevel.ordinal) {
                flushLogs.add(log)
            }
        }

        val maskedLogs = flushLogs
            .map {
                // Overwrites the message on the queued Log object itself.
                it.message = maskPrivateData(it.message)
                it
            }

        if (maskedLogs.isNotEmpty()) {
            val uploadLogsRequest = UploadLogsRequest(maskedLogs, isOverflowLogs)
            commandSender.send(request = uploadLogsRequest) { _, e ->
                if (e != null) {
                    Logger.e("[LogCollector] flush($logLevel) => send(uploadLogsRequest) => e: ${e.message}")
                }
            }
        }
        // Drops every queued entry, including those filtered out by level, whatever the send
        // result.
        logs.clear()
        isOverflowLogs = false

        return maskedLogs
    }
}
