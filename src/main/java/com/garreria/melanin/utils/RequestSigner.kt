/*
 * Produces a nonce, session id and HMAC-SHA256 signature once, when the object is first used, and
 * returns those same values on every later call. The init block takes the current time from
 * DateUtils, draws a random six-character nonce, and signs nonce, time and salt with the secret
 * key.
 */
package com.garreria.melanin.utils

import java.nio.charset.Charset
import java.security.SecureRandom
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object RequestSigner {
    private const val ALPHABET = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
    private const val CHARSET_NAME = "US-ASCII"
    private const val NONCE_PARAM = "nonce"
    private const val HMAC_ALGORITHM = "HmacSHA256"

    private const val SIGNING_SALT =
        "YOUR_SIGNING_SALT"

    private const val SECRET_KEY =
        "YOUR_HMAC_SECRET_KEY"
    private const val TIMESTAMP_PARAM = "timestamp"

    private val nonceValue: String

    private val sessionId: String

    private val signedQueryValue: String

    init {
        val now = DateUtils.formatNow()
        sessionId = now

        nonceValue = generateNonce()

        // Signed text looks like "nonce=aB3xYz&timestamp=<now>|" followed by the salt.
        signedQueryValue = hmacHex("$NONCE_PARAM=$nonceValue&$TIMESTAMP_PARAM=${now}|$SIGNING_SALT")
    }

    private fun generateNonce(): String {
        val prng = SecureRandom()
        var nonceValue = ""

        val charSize = ALPHABET.length

        // The range 0..5 is inclusive, giving six characters, each one of 62 alphanumerics.
        for (i in 0..5) {
            nonceValue += ALPHABET[prng.nextInt(charSize)]
        }

        return nonceValue
    }

    private fun hmacHex(input: String): String {
        try {
            val charset = Charset.forName(CHARSET_NAME)
            val mac = Mac.getInstance(HMAC_ALGORITHM)
            mac.init(SecretKeySpec(charset.encode(SECRET_KEY).array(), HMAC_ALGORITHM))
            var signature = ""
            for (`val` in mac.doFinal(charset.encode(input).array())) {
                // Adding 0x100 forces three hex digits and dropping the first keeps a zero-padded
                // pair: byte 10 gives 266, "10a", then "0a".
                signature += Integer.toString((`val`.toInt() and 0xff) + 0x100, 16).substring(1)
            }
            return signature
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reached only after an exception, so the signature is then empty.
        return ""
    }

    fun getNonce(): String {
        return nonceValue
    }

    fun getSessionId(): String {
        return sessionId
    }

    fun getSignedQuery(): String {
        return signedQueryValue
    }
}
