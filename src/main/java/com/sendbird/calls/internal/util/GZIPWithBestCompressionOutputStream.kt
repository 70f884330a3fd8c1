/*
 * Wraps a GZIP stream so its deflater compresses at the highest level, favoring smaller output
 * over speed.
 */
package com.sendbird.calls.internal.util

import java.io.OutputStream
import java.util.zip.Deflater
import java.util.zip.GZIPOutputStream

internal class GZIPWithBestCompressionOutputStream(out: OutputStream) : GZIPOutputStream(out) {
    init {
        def?.setLevel(Deflater.BEST_COMPRESSION)
    }
}
