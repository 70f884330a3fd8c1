/*
 * Wraps android.util.Log at debug, error and info levels behind one compile-time switch.
 */
package com.garreria.melanin.utils

import android.util.Log

object DebugLogger {
    /**
     * While false, every method here returns without logging.
     */
    private const val DEBUG_ENABLED = false

    fun logDebug(tag: String, message: String) {
        if (DEBUG_ENABLED) {
            Log.d(tag, message)
        }
    }

    fun logError(tag: String, message: String) {
        if (DEBUG_ENABLED) {
            Log.e(tag, message)
        }
    }

    fun logInfo(tag: String, message: String) {
        if (DEBUG_ENABLED) {
            Log.i(tag, message)
        }
    }
}
