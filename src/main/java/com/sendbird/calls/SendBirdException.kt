/*
 * Builds exceptions that pair a Sendbird error code with a message looked up in
 * SendBirdError.getErrorString, optionally joined with a caller-supplied detail; the code defaults
 * to 0.
 */
package com.sendbird.calls

/**
 * Exception carrying a Sendbird error code.
 */
class SendBirdException @JvmOverloads constructor(message: String?, var code: Int = 0) : Exception(message) {

    companion object {
        @JvmStatic
        internal val initRuntimeException: RuntimeException get() {
            // A new exception is built on each access, and it carries no error code.
            return RuntimeException("SendBirdCall instance not initialized.")
        }


        @JvmStatic
        internal fun getSendBirdException(code: Int): SendBirdException {
            return SendBirdException(SendBirdError.getErrorString(code), code)
        }

        @JvmStatic
        internal fun getSendBirdException(invalidParameter: String): SendBirdException {
            // The parameter name is placed into the message, and the code is always
            // INVALID_PARAMETER_VALUE.
            return SendBirdException(SendBirdError.getErrorString(SendBirdError.INVALID_PARAMETER_VALUE, invalidParameter), SendBirdError.INVALID_PARAMETER_VALUE)
        }

        @JvmStatic
        internal fun getSendBirdExceptionWithMessage(code: Int, message: String?): SendBirdException {
            var errString = SendBirdError.getErrorString(code)
            // With code 1800200 and message "x", the result is "The http request failed. (x)". An
            // unmapped code gives just "x", and a null or empty message keeps the stored string.
            if (!message.isNullOrEmpty()) {
                errString = if (errString.isNotEmpty()) {
                    "$errString ($message)"
                } else {
                    message
                }
            }
            return SendBirdException(errString, code)
        }
    }
}
