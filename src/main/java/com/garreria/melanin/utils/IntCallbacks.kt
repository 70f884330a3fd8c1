package com.garreria.melanin.utils

/**
 * Both handlers ignore the position and do nothing when called.
 */
object IntCallbacks {

    fun onPrimaryEvent(position: Int) {
        // default no-op
    }
    fun onSecondaryEvent(position: Int) {
        // default no-op
    }
}
