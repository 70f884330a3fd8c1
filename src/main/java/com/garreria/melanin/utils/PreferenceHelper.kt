/*
 * Opens the private AppPref SharedPreferences file and writes single typed values into it.
 */
package com.garreria.melanin.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

object PreferenceHelper {

    fun getCustomPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences("AppPref", Context.MODE_PRIVATE)
    }

    fun setPreference(prefs: SharedPreferences, key: String, value: Any?) = with(prefs) {
        // Each branch runs its own edit, applied asynchronously; other types, such as Double,
        // throw UnsupportedOperationException.
        when (value) {
            // Null goes through putString, which for a null value removes the key.
            null, is String -> edit { putString(key, value as String?) }
            is Int -> edit { putInt(key, value) }
            is Boolean -> edit { putBoolean(key, value) }
            is Float -> edit { putFloat(key, value) }
            is Long -> edit { putLong(key, value) }
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
    }
}
