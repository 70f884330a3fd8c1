/*
 * Encodes media for recording, audio as 48 kHz mono AAC and video as H.264 from frames converted
 * to NV12. WebRTC callbacks only enqueue work on a single-thread executor, which queues input,
 * drains output to the mixer and finally ends the stream. As a result, the codec is used from one
 * thread. The mixer learns each output format through addTrack and then receives samples. release
 * must come last, and its callback runs once the codec work is finished, even after a failure.
 */
package com.sendbird.calls.internal.pc

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import com.sendbird.calls.internal.util.Logger
import org.webrtc.EglBase
import org.webrtc.VideoFrame
import org.webrtc.audio.JavaAudioDeviceModule
import java.util.concurrent.Executors

/**
 * Encodes recorded audio (AAC) or video (H.264) with MediaCodec and hands the encoded samples to
 * its MediaMixer. Input and output are handled on one thread per encoder.
 */
class MediaEncoder private constructor(internal val type: Type, private val codec: MediaCodec) {
    enum class Type { AUDIO, VIDEO }

    companion object {
        /**
         * Each dequeue waits at most 10 ms for a buffer.
         */
        private const val TIMEOUT_US = 10_000L

        fun createAudioEncoder(type: Type): MediaEncoder {
            // 48000 Hz, one channel, AAC-LC at 64 kbps.
            val format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 48000, 1).apply {
                setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
                setInteger(MediaFormat.KEY_BIT_RATE, 64000)
            }
            return create(type, format)
        }

        /**
         * Frames are fed as NV12 buffers, so no EGL surface of the shared context is needed.
         */
        @Suppress("UNUSED_PARAMETER")
        fun createVideoEncoder(type: Type, sharedContext: EglBase.Context, width: Int, height: Int): MediaEncoder {
            val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height).apply {
                // Semi-planar YUV 4:2:0 matches the Y-then-interleaved-UV layout that toNv12
                // builds.
                setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)
                // Bit rate scales with area: 640x480 gives 1,228,800 bit/s.
                setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4)
                setInteger(MediaFormat.KEY_FRAME_RATE, 24)
                // A key frame every second, which at 24 fps is every 24 frames.
                setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
            }
            // Only video encoders get a size, which toNv12 relies on; audio encoders keep 0.
            return create(type, format).also { it.width = width; it.height = height }
        }

        private fun create(type: Type, format: MediaFormat): MediaEncoder {
            // The codec is started here, so input may be queued as soon as the encoder exists.
            val codec = MediaCodec.createEncoderByType(format.getString(MediaFormat.KEY_MIME)!!)
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            codec.start()
            return MediaEncoder(type, codec)
        }
    }

    internal var mediaMixer: MediaMixer? = null
    /**
     * All codec work runs on this one thread, so calls on the codec never overlap.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val bufferInfo = MediaCodec.BufferInfo()
    private var width = 0
    private var height = 0
    /**
     * -1 means no input yet; the first timestamp becomes time zero.
     */
    private var startTimeNs = -1L
    /**
     * Written and read only on the executor, so tasks queued after release find it set and return.
     */
    private var isReleased = false

    private fun presentationTimeUs(timestampNs: Long): Long {
        if (startTimeNs < 0) startTimeNs = timestampNs
        // Nanoseconds to microseconds relative to the first input: 1,500,000,000 ns after it gives
        // 1,500,000 µs.
        return (timestampNs - startTimeNs) / 1000
    }

    private fun queueInput(data: ByteArray, timestampNs: Long) {
        if (isReleased) return
        // If no free buffer appears within TIMEOUT_US, the data is dropped rather than holding up
        // later input.
        val index = codec.dequeueInputBuffer(TIMEOUT_US)
        if (index < 0) {
            Logger.v("[MediaEncoder] $type input dropped.")
            return
        }
        val input = codec.getInputBuffer(index) ?: return
        input.clear()
        // Data longer than the buffer is cut to fit.
        val size = minOf(data.size, input.remaining())
        input.put(data, 0, size)
        codec.queueInputBuffer(index, 0, size, presentationTimeUs(timestampNs), 0)
        // Output is drained after every input, so encoded samples reach the mixer without a
        // separate loop.
        drain(false)
    }

    /** Moves encoded output to the mixer; at end of stream it waits for the last sample. */
    private fun drain(endOfStream: Boolean) {
        while (true) {
            val index = codec.dequeueOutputBuffer(bufferInfo, TIMEOUT_US)
            when {
                // While running, an empty output queue ends the drain; at end of stream, polling
                // continues until the buffer flagged END_OF_STREAM arrives.
                index == MediaCodec.INFO_TRY_AGAIN_LATER -> if (!endOfStream) return
                // Reported once the codec knows its output format, before any encoded sample, so
                // the mixer can register the track first.
                index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> mediaMixer?.addTrack(this, codec.outputFormat)
                index >= 0 -> {
                    val output = codec.getOutputBuffer(index)
                    // Codec-config buffers are skipped because the output format already carries
                    // that data; empty buffers are skipped too.
                    if (output != null && bufferInfo.size > 0 && bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0) {
                        mediaMixer?.writeSampleData(this, output, bufferInfo)
                    }
                    // Every dequeued buffer is returned to the codec, whether written or not.
                    codec.releaseOutputBuffer(index, false)
                    if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) return
                }
            }
        }
    }

    fun onWebRtcAudioRecordSamplesReady(samples: JavaAudioDeviceModule.AudioSamples) {
        val timestampNs = System.nanoTime()
        // The timestamp is taken on arrival, before the hop to the executor, so queueing delay
        // does not shift audio time.
        executor.execute { queueInput(samples.data, timestampNs) }
    }

    fun onFrame(frame: VideoFrame) {
        // Retained so the buffer outlives this call; the finally releases it even if encoding
        // throws.
        frame.retain()
        executor.execute {
            try {
                queueInput(toNv12(frame), frame.timestampNs)
            } finally {
                frame.release()
            }
        }
    }

    /** The frame as NV12 at the encoder's size: a Y plane, then interleaved U and V. */
    private fun toNv12(frame: VideoFrame): ByteArray {
        val i420 = frame.buffer.toI420()
        // 640x480 gives 460,800 bytes: 307,200 of Y, then 153,600 of U,V pairs.
        val nv12 = ByteArray(width * height * 3 / 2)
        // A larger frame is cropped to its top-left corner; a smaller one leaves the rest of the
        // array zero.
        val w = minOf(width, i420.width)
        val h = minOf(height, i420.height)
        for (row in 0 until h) {
            for (col in 0 until w) {
                nv12[row * width + col] = i420.dataY.get(row * i420.strideY + col)
            }
        }
        for (row in 0 until h / 2) {
            for (col in 0 until w / 2) {
                // Each chroma row holds width/2 U,V pairs, so it is width bytes long and starts
                // after the full Y plane.
                val offset = width * height + row * width + col * 2
                nv12[offset] = i420.dataU.get(row * i420.strideU + col)
                nv12[offset + 1] = i420.dataV.get(row * i420.strideV + col)
            }
        }
        // toI420 returns its own buffer, which must be released after copying.
        i420.release()
        return nv12
    }

    /**
     * Ends the stream, writes what is left and releases the codec; callback runs when done.
     */
    fun release(callback: () -> Unit) {
        executor.execute {
            try {
                // An empty buffer flagged END_OF_STREAM makes the codec flush; if no input buffer
                // frees within 10 ms, draining is skipped.
                val index = codec.dequeueInputBuffer(TIMEOUT_US)
                if (index >= 0) {
                    codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                    drain(true)
                }
                codec.stop()
                codec.release()
            } catch (e: Exception) {
                Logger.e("[MediaEncoder] $type release() failed. ${e.message}")
            }
            // Set, and the callback runs, even after a failure, so the caller always hears back.
            isReleased = true
            callback()
        }
        // Queued tasks, this one included, still run; no new tasks are accepted after shutdown.
        executor.shutdown()
    }
}
