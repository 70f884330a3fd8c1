/*
 * Acts as a static logging facade. Each v, d, w, i or e call may print to logcat under one tag,
 * and always hands the message to the registered collector, if there is one. v and d print only in
 * debug mode, while w, i and e also print when the configured level allows. sendLogsToServer turns
 * a level name into a LogLevel and has the collector flush entries up to that severity.
 */
package com.sendbird.calls.internal.util

import android.util.Log
import java.util.Locale

object Logger {

    /**
     * LogLevel
     * Definition of log level.
     */
    enum class LogLevel {
        /**
         * Declaration order sets the ordinals used by the level ranges below and by the filter in
         * LogCollector.flush.
         */
        NONE, ERROR, WARNING, INFO, DEBUG, VERBOSE;

        override fun toString(): String {
            // These lowercase names are what Log.toString writes into each collected line.
            return super.toString().lowercase(Locale.getDefault())
        }
    }

    private const val TAG = "SendBirdCalls"
    internal var DEBUG_ENABLED = false

    internal var level: LogLevel = LogLevel.NONE

    internal var logCollector: LogCollector? = null

    @JvmStatic
    fun v(message: String) {
        if (DEBUG_ENABLED) {
            Log.v(TAG, message)
        }
        this.logCollector?.addLog(LogLevel.VERBOSE, message)
    }

    @JvmStatic
    fun d(message: String) {
        if (DEBUG_ENABLED) {
            Log.d(TAG, message)
        }
        this.logCollector?.addLog(LogLevel.DEBUG, message)
    }

    @JvmStatic
    fun w(message: String) {
        // Prints when the level is WARNING or INFO, or when debug mode is on.
        if ((level in LogLevel.WARNING..LogLevel.INFO) || DEBUG_ENABLED) {
            Log.w(TAG, message)
        }
        this.logCollector?.addLog(LogLevel.WARNING, message)
    }

    @JvmStatic
    fun i(message: String) {
        if (level == LogLevel.INFO || DEBUG_ENABLED) {
            Log.i(TAG, message)
        }
        this.logCollector?.addLog(LogLevel.INFO, message)
    }

    @JvmStatic
    fun e(message: String) {
        // Prints when the level is ERROR, WARNING or INFO, or when debug mode is on.
        if ((level in LogLevel.ERROR..LogLevel.INFO) || DEBUG_ENABLED) {
            Log.e(TAG, message)
        }
        this.logCollector?.addLog(LogLevel.ERROR, message)
    }

    @JvmStatic
    fun sendLogsToServer(maxLevel: String?) {
        if (maxLevel != null && logCollector != null) {
            // A name matching no LogLevel flushes nothing; uppercasing makes lowercase input match.
            val logLevel = try {
                LogLevel.valueOf(maxLevel.uppercase(Locale.ROOT))
            } catch (e: IllegalArgumentException) {
                return
            }
            this.logCollector?.flush(logLevel)
        }
    }

}
