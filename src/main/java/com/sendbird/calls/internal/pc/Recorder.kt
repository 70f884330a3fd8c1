/*
 * Records a call to an mp4 file by feeding WebRTC audio samples and video frames into MediaEncoder
 * instances that a MediaMixer combines. Callers hand out the four callbacks and sinks, then call
 * initEncoders, which creates the encoders for the recording type and the mixer, and sets state to
 * RECORDING. Until then the encoders are null, so incoming media is dropped. Local and remote
 * audio pass through AudioSampleQueue, which pairs blocks and mixes them when both sides are
 * recorded. stop() releases the encoders on a new thread, waits for both, releases the mixer and
 * reports the file path through recordingListener.
 */
package com.sendbird.calls.internal.pc

import com.sendbird.calls.RecordingOptions
import com.sendbird.calls.SendBirdException
import com.sendbird.calls.internal.util.Logger
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Queue
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CountDownLatch
import org.webrtc.EglBase
import org.webrtc.VideoFrame
import org.webrtc.VideoSink
import org.webrtc.audio.JavaAudioDeviceModule

class Recorder(
    val callId: String,
    val recordingOptions: RecordingOptions
) {
    /**
     * Shared by the local and remote audio callbacks, so both sides meet in one place before
     * reaching audioEncoder.
     */
    private val audioSampleQueue: AudioSampleQueue

    /**
     * Null until initEncoders runs; videoEncoder stays null for the two audio-only types, so video
     * frames are then ignored.
     */
    private var audioEncoder: MediaEncoder? = null
    private var videoEncoder: MediaEncoder? = null
    private var mediaMixer: MediaMixer? = null

    enum class State {
        UNINITIALIZED, RECORDING, STOPPED
    }
    /**
     * Moves from UNINITIALIZED to RECORDING in initEncoders, or to STOPPED on a mixer failure or
     * in stop(); stop() only acts from RECORDING.
     */
    var state: State = State.UNINITIALIZED
        private set

    /**
     * Called from stop()'s background thread with recordingId, the options, the mixer's file path
     * and a null error.
     */
    var recordingListener: ((String, RecordingOptions, String?, SendBirdException?) -> Unit)? = null

    val recordingId = UUID.randomUUID().toString()

    /**
     * Recomputed on every read, so the timestamped default name changes between reads;
     * initEncoders reads it once, when it builds the mixer. Example: directoryPath "out" and
     * fileName "clip" give "out/clip.mp4".
     */
    private val filePath: String
        get() {
            // Append '/' when the directory path is empty or doesn't end with it
            val targetDirectoryPath = recordingOptions.directoryPath.let { directoryPath ->
                var targetPath = directoryPath

                // An empty directory path becomes "/", so a file named "a" lands at "/a.mp4".
                if (directoryPath.isEmpty() || directoryPath.last() != '/') {
                    targetPath += '/'
                }

                targetPath
            }.also {
                Logger.v("[Recorder] getFilePath() directoryPath: $it")
            }

            // If file name is empty, then use file name {recordingType}_{callId}_{timestamp}
            if (recordingOptions.fileName.isEmpty()) {
                // The timestamp uses the device's current time and default locale, in the pattern
                // yyyyMMdd'T'HHmmss.
                val fileName = SimpleDateFormat("yyyyMMdd\'T\'HHmmss", Locale.getDefault()).format(Date())

                return targetDirectoryPath + "${recordingOptions.recordingType}_${callId}_$fileName.mp4"
            }

            // Otherwise, use it, adding the .mp4 extension if missing
            val fileName = recordingOptions.fileName

            return targetDirectoryPath + if (fileName.endsWith(".mp4")) {
                fileName
            } else {
                "$fileName.mp4"
            }
        }

    /**
     * Remote audio is part of every recording type.
     */
    private val isRemoteAudioNeeded: Boolean
        get() = true

    /**
     * True for the three types whose names include a local audio track.
     */
    private val isLocalAudioNeeded: Boolean
        get() = recordingOptions.recordingType == RecordingOptions.RecordingType.LOCAL_REMOTE_AUDIOS ||
                recordingOptions.recordingType == RecordingOptions.RecordingType.LOCAL_AUDIO_REMOTE_AUDIO_AND_VIDEO ||
                recordingOptions.recordingType == RecordingOptions.RecordingType.LOCAL_AUDIO_AND_VIDEO_REMOTE_AUDIO

    private val isLocalVideoNeeded: Boolean
        get() = recordingOptions.recordingType == RecordingOptions.RecordingType.LOCAL_AUDIO_AND_VIDEO_REMOTE_AUDIO

    private val isRemoteVideoNeeded: Boolean
        get() = recordingOptions.recordingType == RecordingOptions.RecordingType.REMOTE_AUDIO_AND_VIDEO ||
                recordingOptions.recordingType == RecordingOptions.RecordingType.LOCAL_AUDIO_REMOTE_AUDIO_AND_VIDEO

    init {
        audioSampleQueue = AudioSampleQueue(type = recordingOptions.recordingType)
    }

    fun getLocalAudioSamplesReadyCallback(): JavaAudioDeviceModule.SamplesReadyCallback {
        return object : JavaAudioDeviceModule.SamplesReadyCallback {
            override fun onWebRtcAudioRecordSamplesReady(samples: JavaAudioDeviceModule.AudioSamples) {
                // A null result means the queue is still waiting for enough blocks, so nothing
                // reaches the encoder yet.
                audioSampleQueue.enqueueAudioPacket(true, samples)?.let {
                    audioEncoder?.onWebRtcAudioRecordSamplesReady(it)
                }
            }
        }
    }

    fun getLocalVideoSink(): VideoSink {
        return object : VideoSink {
            override fun onFrame(videoFrame: VideoFrame) {
                // Local and remote sinks share one videoEncoder, so this flag decides which side's
                // frames are encoded.
                if (isLocalVideoNeeded) {
                    videoEncoder?.onFrame(videoFrame)
                }
            }
        }
    }

    fun getRemoteAudioSamplesReadyCallback(): JavaAudioDeviceModule.SamplesReadyCallback {
        return object : JavaAudioDeviceModule.SamplesReadyCallback {
            override fun onWebRtcAudioRecordSamplesReady(samples: JavaAudioDeviceModule.AudioSamples) {
                audioSampleQueue.enqueueAudioPacket(false, samples)?.let {
                    audioEncoder?.onWebRtcAudioRecordSamplesReady(it)
                }
            }
        }
    }

    fun getRemoteVideoSink(): VideoSink {
        return object : VideoSink {
            override fun onFrame(videoFrame: VideoFrame) {
                if (isRemoteVideoNeeded) {
                    videoEncoder?.onFrame(videoFrame)
                }
            }
        }
    }

    @Throws(SendBirdException::class)
    internal fun initEncoders(sharedContext: EglBase.Context, videoWidth: Int, videoHeight: Int) {
        Logger.v("[Recorder] initEncoders() width: $videoWidth, height: $videoHeight")

        // The five recording types are split here; the audio-only branch creates no video encoder.
        when (recordingOptions.recordingType) {
            RecordingOptions.RecordingType.REMOTE_AUDIO_ONLY, RecordingOptions.RecordingType.LOCAL_REMOTE_AUDIOS -> {
                audioEncoder = MediaEncoder.createAudioEncoder(MediaEncoder.Type.AUDIO)
            }

            RecordingOptions.RecordingType.REMOTE_AUDIO_AND_VIDEO,
            RecordingOptions.RecordingType.LOCAL_AUDIO_AND_VIDEO_REMOTE_AUDIO,
            RecordingOptions.RecordingType.LOCAL_AUDIO_REMOTE_AUDIO_AND_VIDEO -> {
                audioEncoder = MediaEncoder.createAudioEncoder(MediaEncoder.Type.AUDIO)
                videoEncoder = MediaEncoder.createVideoEncoder(MediaEncoder.Type.VIDEO, sharedContext, videoWidth, videoHeight)
            }
        }
        try {
            // The list can hold a null videoEncoder for audio-only types.
            mediaMixer = MediaMixer(filePath = filePath, listOf(audioEncoder, videoEncoder))
        } catch (e: SendBirdException) {
            // Encoders created above are released, and the error still goes to the caller.
            audioEncoder?.release {}
            videoEncoder?.release {}
            state = State.STOPPED
            throw e
        }
        state = State.RECORDING
    }

    internal fun stop() {
        Logger.v("[Recorder] stop()")
        // A second stop(), or a stop() before initEncoders, returns here without side effects.
        if (state != State.RECORDING) {
            Logger.v("[Recorder] Recorder($recordingId) is not recording.")
            return
        }
        // State is set before the thread starts, so a concurrent stop() sees STOPPED and returns.
        state = State.STOPPED
        Thread {

            // One count per encoder; when an encoder is null, the elvis branch counts down in its
            // place so await() does not hang.
            val countdownLatch = CountDownLatch(2)

            audioEncoder?.release {
                countdownLatch.countDown()
            } ?: countdownLatch.countDown()

            videoEncoder?.release {
                countdownLatch.countDown()
            } ?: countdownLatch.countDown()

            countdownLatch.await()

            // The mixer is released only after both encoders have signalled that their release is
            // done.
            mediaMixer?.release()

            recordingListener?.invoke(
                recordingId,
                recordingOptions,
                mediaMixer?.filePath,
                null
            )
        }.start()
    }

    /**
     * Inner so it can read the Recorder's is*AudioNeeded flags, which decide when a block is ready
     * and whether to mix.
     */
    inner class AudioSampleQueue(val type: RecordingOptions.RecordingType) {
        private val localAudioQueue: Queue<JavaAudioDeviceModule.AudioSamples> = ConcurrentLinkedQueue();
        private val remoteAudioQueue: Queue<JavaAudioDeviceModule.AudioSamples> = ConcurrentLinkedQueue();


        /**
         * Both audio callbacks enter here, so the add, the readiness check and the two dequeues
         * run as one step.
         */
        @Synchronized
        fun enqueueAudioPacket(isLocal: Boolean, packet: JavaAudioDeviceModule.AudioSamples): JavaAudioDeviceModule.AudioSamples? {
            if (isLocal) {
                localAudioQueue.add(packet)
            } else {
                remoteAudioQueue.add(packet)
            }

            // A side is ready when it is not recorded, or when it holds two blocks. Example: with
            // both sides recorded, two local blocks and one remote block give null.
            val isLocalQueueReady: Boolean = (isLocalAudioNeeded && localAudioQueue.size >= 2) || !isLocalAudioNeeded
            val isRemoteQueueReady: Boolean = (isRemoteAudioNeeded && remoteAudioQueue.size >= 2) || !isRemoteAudioNeeded

            if (isLocalQueueReady && isRemoteQueueReady) {
                // Both dequeues run, so a side that is not recorded is used up too; when only one
                // side is recorded, its block goes on alone, unmixed.
                val local = dequeueAudioSamples(true)
                val remote = dequeueAudioSamples(false)
                // With both sides recorded, the result is null whenever merge rejects the pair.
                return if (!isLocalAudioNeeded) remote else if (!isRemoteAudioNeeded) local else merge(local, remote)
            } else {
                return null;
            }
        }

        private fun dequeueAudioSamples(isLocal: Boolean): JavaAudioDeviceModule.AudioSamples? {
            val queue = if (isLocal) localAudioQueue else remoteAudioQueue

            // Fewer than two blocks gives null, so a side left with one block yields nothing.
            if (queue.isEmpty() || queue.size == 1) return null

            val sample1 = queue.remove()
            val sample2 = queue.remove()

            // The two blocks' bytes are joined into one block whose format, channels and rate come
            // from the first block.
            return JavaAudioDeviceModule.AudioSamples(
                sample1.audioFormat,
                sample1.channelCount,
                sample1.sampleRate,
                sample1.data + sample2.data
            )
        }

        private fun merge(samples1: JavaAudioDeviceModule.AudioSamples?, samples2: JavaAudioDeviceModule.AudioSamples?): JavaAudioDeviceModule.AudioSamples? {
            val samples1Buffer = samples1 ?: return null
            val samples2Buffer = samples2 ?: return null

            // Any mismatch returns null, and both blocks are lost because they were already
            // dequeued.
            if (samples1Buffer?.data?.size != samples2Buffer?.data?.size
                || samples1Buffer.sampleRate != samples2Buffer.sampleRate
                || samples1Buffer.audioFormat != samples2Buffer.audioFormat
                || samples1Buffer.channelCount != samples2Buffer.channelCount
            ) {
                return null
            }

            // The data is read as 16-bit little-endian samples, so the byte length is halved.
            val samplesSize = samples1Buffer.data.size / 2
            val samples1ShortBuffer = ShortArray(samplesSize)
            val samples2ShortBuffer = ShortArray(samples2Buffer.data.size / 2)

            ByteBuffer.wrap(samples1Buffer.data)
                .order(ByteOrder.LITTLE_ENDIAN)
                .asShortBuffer()
                .get(samples1ShortBuffer)
            ByteBuffer.wrap(samples2Buffer.data)
                .order(ByteOrder.LITTLE_ENDIAN)
                .asShortBuffer()
                .get(samples2ShortBuffer)

            val mergedBuffer = ByteBuffer
                .allocate(samples1Buffer.data.size)
                .order(ByteOrder.LITTLE_ENDIAN)

            // Calculate mixed volume and encode to P16 format.
            for (i in 0 until samplesSize) {
                // Dividing by 32768 maps each sample into the range -1 to just under 1.
                val firstNormalizedSample: Float = samples1ShortBuffer[i] / 32768.0f
                val secondNormalizedSample: Float = samples2ShortBuffer[i] / 32768.0f
                // The sum is scaled by 0.7 to leave headroom. Example: 20000 and 20000 give about
                // 0.610 each, so (0.610 + 0.610) × 0.7 ≈ 0.854, which is about 28000 on output.
                var mixedSample: Float = (firstNormalizedSample + secondNormalizedSample) * 0.7f

                // Two full-scale samples give about 1.4 after scaling, which is clamped to 1.0
                // here.
                if (mixedSample > 1.0f) {
                    mixedSample = 1.0f
                } else if (mixedSample < -1.0f) {
                    mixedSample = -1.0f
                }

                // A clamped 1.0 × 32768 gives 32768, which coerceIn caps at Short.MAX_VALUE,
                // 32767.
                val outputSample: Short = (mixedSample * 32768.0f).toInt()
                    .coerceIn(Short.MIN_VALUE.toInt(), Short.MAX_VALUE.toInt()).toShort()

                mergedBuffer.putShort(outputSample)
            }

            // The buffer was sized to the first block's length and filled with samplesSize shorts,
            // so the whole backing array is returned.
            return JavaAudioDeviceModule.AudioSamples(
                samples1Buffer.audioFormat,
                samples1Buffer.channelCount,
                samples1Buffer.sampleRate,
                mergedBuffer.array()
            )
        }
    }
}
