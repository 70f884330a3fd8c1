package com.sendbird.calls.internal.util

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject

/** An empty JSON object, the body of requests that carry nothing. */
internal const val emptyJson = "{}"

/**
 * Adds a number, boolean, string or JSON value under key; null is written as JSON null.
 */
internal fun JsonObject.addNullable(key: String, value: Any?) {
    when (value) {
        null -> add(key, JsonNull.INSTANCE)
        is Number -> addProperty(key, value)
        is Boolean -> addProperty(key, value)
        is Char -> addProperty(key, value)
        is JsonElement -> add(key, value)
        else -> addProperty(key, value.toString())
    }
}
