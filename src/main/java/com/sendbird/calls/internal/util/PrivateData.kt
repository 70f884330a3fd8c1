package com.sendbird.calls.internal.util

private val tokenPatterns = listOf(
    // key=value in URLs and key: value in log text
    Regex("""((?:token|password|credential)[A-Za-z_]*\s*[=:]\s*)[^\s&,)"]+""", RegexOption.IGNORE_CASE),
    // "key":"value" in JSON
    Regex("""("[A-Za-z_]*(?:token|password|credential)[A-Za-z_]*"\s*:\s*")[^"]*""", RegexOption.IGNORE_CASE)
)

/**
 * Replaces tokens, passwords and credentials in a log message with *** before it is uploaded.
 */
internal fun maskPrivateData(message: String): String =
    tokenPatterns.fold(message) { text, pattern -> pattern.replace(text) { "${it.groupValues[1]}***" } }
