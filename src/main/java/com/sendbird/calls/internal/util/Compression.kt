package com.sendbird.calls.internal.util

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPInputStream

/**
 * SDP travels gzip-compressed at best compression and Base64 encoded. The result is null when
 * compressing fails.
 */
internal fun String.compress(callback: (String?) -> Unit) {
    val compressed = try {
        val bytes = ByteArrayOutputStream()
        GZIPWithBestCompressionOutputStream(bytes).use { it.write(toByteArray(Charsets.UTF_8)) }
        Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
    } catch (e: Exception) {
        Logger.e("[Compression] compress() failed. ${e.message}")
        null
    }
    callback(compressed)
}

/**
 * Reverses compress(). The result is null when the text is not compressed SDP.
 */
internal fun String.uncompress(callback: (String?) -> Unit) {
    val uncompressed = try {
        GZIPInputStream(Base64.decode(this, Base64.NO_WRAP).inputStream()).use {
            String(it.readBytes(), Charsets.UTF_8)
        }
    } catch (e: Exception) {
        Logger.e("[Compression] uncompress() failed. ${e.message}")
        null
    }
    callback(uncompressed)
}
