/*
 * Gives a process-wide single instance over a private SharedPreferences file that holds one set of
 * message ID strings. getInstance uses double-checked locking on a volatile field, so only the
 * Context from the first call is used. getMessageIds returns null when nothing has been stored.
 */
package com.sendbird.calls.internal.util

import android.content.Context
import android.content.SharedPreferences

class PrefManager private constructor(context: Context) {

    companion object {
        private const val PREF_NAME = "sendbird_call_sdk"

        private const val PREF_KEY_MESSAGE_IDS = "message_ids"

        @Volatile
        private var instance: PrefManager? = null

        fun getInstance(context: Context): PrefManager {
            return instance ?: synchronized(this) {
                instance ?: PrefManager(context).also {
                    instance = it
                }
            }
        }
    }

    private val pref: SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    fun getMessageIds(): Set<String>? = pref.getStringSet(PREF_KEY_MESSAGE_IDS, null)

    fun setMessageIds(messageIds: Set<String>) {
        // Replaces the whole stored set; apply writes it to disk asynchronously.
        pref.edit().putStringSet(PREF_KEY_MESSAGE_IDS, messageIds).apply()
    }
}
