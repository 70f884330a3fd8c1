package com.sendbird.calls

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Build settings of the calls library. isRunningOnTest is set by tests before the websocket opens
 * to keep an idle websocket open longer.
 */
object BuildConfig {
    @JvmField
    val isRunningOnTest = AtomicBoolean(false)
}
