/*
 * Collects encoded samples from its encoders into one MP4 file through MediaMuxer. The constructor
 * links each non-null encoder to this mixer. Each encoder then calls addTrack once its format is
 * known and writeSampleData for each sample, from its own thread, so every method here is
 * synchronized. release stops the muxer only if it started, and always frees it.
 */
package com.sendbird.calls.internal.pc

import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import com.sendbird.calls.SendBirdError
import com.sendbird.calls.SendBirdException
import com.sendbird.calls.internal.util.Logger
import java.io.IOException
import java.nio.ByteBuffer

/**
 * Writes the samples of the given encoders into one MP4 file. The muxer starts once every encoder
 * has its track; samples before that are dropped.
 */
class MediaMixer @Throws(SendBirdException::class) constructor(
    val filePath: String,
    encoders: List<MediaEncoder?>
) {
    /**
     * An IOException becomes a SendBirdException with ERR_FAILED_TO_OPEN_FILE, so construction
     * fails before any encoder is linked.
     */
    private val muxer: MediaMuxer = try {
        MediaMuxer(filePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
    } catch (e: IOException) {
        Logger.e("[MediaMixer] Failed to open $filePath. ${e.message}")
        throw SendBirdException.getSendBirdException(SendBirdError.ERR_FAILED_TO_OPEN_FILE)
    }
    /**
     * Nulls are dropped so an absent encoder does not hold back the start: [audio, null] starts
     * after one track.
     */
    private val encoders = encoders.filterNotNull()
    private val trackIndices = mutableMapOf<MediaEncoder, Int>()
    private var isStarted = false

    init {
        // The linking runs here, after the filtered list is declared, because property
        // initializers and init blocks run in order.
        this.encoders.forEach { it.mediaMixer = this }
    }

    @Synchronized
    internal fun addTrack(encoder: MediaEncoder, format: MediaFormat) {
        // MediaMuxer accepts no tracks after start, and a repeated format change would otherwise
        // add a second track for one encoder.
        if (isStarted || encoder in trackIndices) return
        trackIndices[encoder] = muxer.addTrack(format)
        if (trackIndices.size == encoders.size) {
            muxer.start()
            isStarted = true
        }
    }

    @Synchronized
    internal fun writeSampleData(encoder: MediaEncoder, data: ByteBuffer, bufferInfo: MediaCodec.BufferInfo) {
        val trackIndex = trackIndices[encoder]
        // Samples that arrive before every track is added are dropped.
        if (isStarted && trackIndex != null) {
            muxer.writeSampleData(trackIndex, data, bufferInfo)
        }
    }

    @Synchronized
    fun release() {
        try {
            if (isStarted) muxer.stop()
        } catch (e: IllegalStateException) {
            Logger.e("[MediaMixer] release() failed. ${e.message}")
        }
        // Released even when stop failed; older releases stop again here and throw the same way.
        try {
            muxer.release()
        } catch (e: IllegalStateException) {
            Logger.e("[MediaMixer] release() failed. ${e.message}")
        }
        isStarted = false
    }
}
