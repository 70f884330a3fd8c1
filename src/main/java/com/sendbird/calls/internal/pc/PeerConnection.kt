/*
 * Wraps one WebRTC peer connection for a call: the constructor builds the factory, the native
 * connection and the local audio and video tracks, and callers then drive offer or answer, the
 * remote description, ICE candidates and media toggles. Operations that touch the native
 * connection post their work to one single-thread executor, so they run one at a time in call
 * order. PCObserver and SDPObserver receive WebRTC callbacks and forward them to events, mostly
 * through the same executor. Remote candidates are buffered until the description exchange
 * completes and are then drained. closeInternal tears everything down once and shuts the executor,
 * after which posted work runs on the calling thread and finds the closed state.
 */
package com.sendbird.calls.internal.pc

import android.content.Context
import com.sendbird.calls.SendBirdCall
import com.sendbird.calls.internal.command.Constants
import com.sendbird.calls.internal.model.TransportPolicy
import com.sendbird.calls.internal.util.Logger
import com.getkeepsafe.relinker.ReLinker
import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.DataChannel
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.MediaStreamTrack
import org.webrtc.NativeLibraryLoader
import org.webrtc.PeerConnectionFactory
import org.webrtc.RTCStatsCollectorCallback
import org.webrtc.RtpParameters
import org.webrtc.RtpReceiver
import org.webrtc.RtpSender
import org.webrtc.RtpTransceiver
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.SoftwareVideoDecoderFactory
import org.webrtc.SoftwareVideoEncoderFactory
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoCapturer
import org.webrtc.VideoDecoderFactory
import org.webrtc.VideoEncoderFactory
import org.webrtc.VideoSink
import org.webrtc.VideoSource
import org.webrtc.VideoTrack
import org.webrtc.audio.AudioDeviceModule
import org.webrtc.audio.JavaAudioDeviceModule

/**
 * isInitiator decides who adds transceivers up front and who may create the offer or the answer.
 * Local sinks are attached to the local video track and remote sinks to received video tracks. The
 * two sample callbacks go to the audio device module.
 */
internal class PeerConnection(
    internal val isInitiator: Boolean,
    private val appContext: Context,
    private val eglBase: EglBase,
    private val peerConnectionParameters: PeerConnectionParameters,
    private val localVideoSinks: List<VideoSink>,
    private val remoteVideoSinks: List<VideoSink>,
    private val localSamplesReadyCallback: JavaAudioDeviceModule.SamplesReadyCallback,
    private val remoteSamplesReadyCallback: JavaAudioDeviceModule.SamplesReadyCallback,
    videoCapturer: VideoCapturer?,
    internal val events: PeerConnectionEvents
) {
    /**
     * Serializes all posted work; closeInternal shuts it down, after which runOnSingleThreadPool
     * runs work on the caller's thread instead.
     */
    private val executor = Executors.newSingleThreadExecutor()

    private val pcObserver = PCObserver()
    /**
     * Receives the results of both the create and the set steps for offers, answers and remote
     * descriptions.
     */
    internal val sdpObserver = SDPObserver()

    /**
     * Built once in init and disposed in closeInternal.
     */
    private val factory: PeerConnectionFactory
    /**
     * Set to null by closeInternal; isClosed() treats null as closed.
     */
    internal var peerConnection: org.webrtc.PeerConnection? = null

    /**
     * A random id per instance, given to every transceiver and sender so the local tracks share
     * one stream.
     */
    private val streamId: String
    /**
     * Fixed at construction; when false, video setup is skipped and the videoCapturer setter
     * returns early.
     */
    private val isVideoCall = peerConnectionParameters.videoCallEnabled

    private var videoSource: VideoSource? = null
    private var audioSource: AudioSource? = null

    /**
     * Starts true; only startVideoCapturer sets it false, while stopVideoCapturer and
     * closeInternal set it back to true. The capturer setter reads it to decide whether to restart
     * capture.
     */
    private var videoSourceStopped = true

    private var surfaceTextureHelper: SurfaceTextureHelper? = null
    private var localAudioTrack: AudioTrack? = null
    private var localVideoTrack: VideoTrack? = null

    /**
     * Set in onCreateSuccess; while non-null, another onCreateSuccess is reported as "Multiple SDP
     * create.". createOffer clears it for an ICE restart so the new offer is accepted.
     */
    internal var localSdp: SessionDescription? = null
    /**
     * A non-null list means remote candidates are buffered. drainCandidates adds them and sets
     * this to null, and nothing sets it back to a list, so buffering happens once per instance.
     */
    private var queuedRemoteCandidates: MutableList<IceCandidate>? = ArrayList()

    /**
     * For the initiator this is set by addTransceivers; for the answerer, by setRemoteDescription
     * from the transceivers the remote offer created.
     */
    internal var videoTransceiver: RtpTransceiver? = null
    internal var audioTransceiver: RtpTransceiver? = null

    /**
     * Set by createOffer; onSetSuccess reads it to report the new offer even though a remote
     * description already exists, then clears it.
     */
    internal var isIceRestarting: Boolean = false
    private var isClosed: Boolean = false
    /**
     * Only non-audio errors set this. Once set, later non-audio errors are not reported, and the
     * offer, answer, description and candidate operations become no-ops.
     */
    internal var isErrorOccurred = false
    /**
     * Changed only by setVideoEnabled, and only after the track accepts the change.
     */
    internal var isVideoEnabled = true
        private set
    /**
     * Read by createAudioTrack for the track's initial state and updated by setAudioEnabled.
     */
    internal var isAudioEnabled = true

    /**
     * The capture size used by startVideoCapturer and by the capturer setter; adaptVideoOutput
     * does not change it.
     */
    internal var resolution: Resolution = DEFAULT_RESOLUTION

    // Replacing the capturer stops and disposes the old one and restarts capture if the source was running.
    var videoCapturer: VideoCapturer? = videoCapturer
        set(value) {
            Logger.d("${tag()} setVideoCapturer(value: $value)")
            // On an audio-only call the assignment is ignored entirely: the old capturer is kept
            // and not disposed.
            if (!isVideoCall) {
                return
            }
            try {
                field?.stopCapture()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            field?.dispose()

            field = value
            if (value == null) {
                return
            }
            // Each new capturer gets a fresh helper, and the old one is disposed first; initialize
            // hands the helper to the capturer.
            surfaceTextureHelper?.dispose()
            surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", eglBase.eglBaseContext)
            initialize(value)
            Logger.d("${tag()} isVideoCapturerStopped: $videoSourceStopped")
            // Capture restarts only if the source was running, always at 24 fps.
            if (!videoSourceStopped) {
                value.startCapture(resolution.width, resolution.height, 24)
            }
            // Keeps the source's screencast flag in line with the new capturer.
            videoSource?.setIsScreencast(value.isScreencast)
        }

    /**
     * True when audioCodec equals "ISAC"; ISAC is then moved to the front of both the local and
     * the remote SDP.
     */
    private var isPreferIsac = false

    init {
        // Counted down in closeInternal, once per instance because of its isClosed guard.
        Constants.peerConnectionCounter.incrementAndGet()

        streamId = UUID.randomUUID().toString()

        Logger.d("${tag()} init(audioDirection: ${peerConnectionParameters.audioDirection}, videoDirection: ${peerConnectionParameters.videoDirection})")
        isPreferIsac = peerConnectionParameters.audioCodec == "ISAC"

        // Field trials come from the parameters; the internal tracer enabled here is stopped and
        // shut down in closeInternal.
        val fieldTrials = getFieldTrials(peerConnectionParameters)

        PeerConnectionFactory.initialize(
            PeerConnectionFactory.InitializationOptions.builder(appContext)
                .setNativeLibraryLoader(ReLinkerLibraryLoader(appContext))
                .setFieldTrials(fieldTrials)
                .setEnableInternalTracer(true)
                .createInitializationOptions()
        )

        // The error callbacks built here route device failures through reportError.
        val javaAudioDeviceModule = createJavaAudioDevice()

        factory = PeerConnectionFactory.builder()
            .setOptions(PeerConnectionFactory.Options())
            .setAudioDeviceModule(javaAudioDeviceModule)
            .setVideoEncoderFactory(createVideoEncoderFactory())
            .setVideoDecoderFactory(createVideoDecoderFactory())
            .createPeerConnectionFactory()
        // Released once the factory has been built with it; this reference is not used again.
        javaAudioDeviceModule.release()

        // Starts with no ICE servers and the ALL policy; setConfiguration supplies the real
        // servers later.
        peerConnection = factory.createPeerConnection(
            createRTCConfiguration(emptyList(), TransportPolicy.ALL), pcObserver
        )

        // Only the initiator adds transceivers now; the answerer's come from the remote offer in
        // setRemoteDescription.
        if (isInitiator) {
            addTransceivers()
        }

        if (isVideoCall) {
            // Takes the screencast flag from the initial capturer, or false when there is none.
            videoSource = factory.createVideoSource(videoCapturer?.isScreencast ?: false)
            // The track starts with isVideoEnabled (true at this point) and feeds every local sink
            // so a local preview receives frames.
            localVideoTrack = factory.createVideoTrack(UUID.randomUUID().toString(), videoSource)
                .apply {
                    setEnabled(isVideoEnabled)
                    localVideoSinks.forEach {
                        addSink(it)
                    }
                }
            // Must exist before initialize, which passes it to the capturer.
            surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", eglBase.eglBaseContext)
            videoCapturer?.let {
                initialize(it)
            }
        } else {
            videoSource = null
            localVideoTrack = null
            surfaceTextureHelper = null
        }

        // Created for both call types, but attached to a sender only when an offer or answer is
        // created.
        localAudioTrack = createAudioTrack()
    }

    /**
     * Adds the video transceiver first (video calls only), then audio, each with its direction
     * from the parameters and the shared streamId. Under unified plan the order of these calls
     * sets the order of media sections in the offer. Remote sinks attach to the video receiver's
     * track right away, so they get frames once media flows.
     */
    private fun addTransceivers() {
        Logger.d("${tag()} addTransceiver()")
        if (isVideoCall) {
            videoTransceiver = peerConnection?.addTransceiver(
                MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO,
                RtpTransceiver.RtpTransceiverInit(
                    peerConnectionParameters.videoDirection.toRtpTransceiverDirection(), listOf(streamId))
            )
            remoteVideoSinks.forEach { remoteVideoSink ->
                (videoTransceiver?.receiver?.track() as? VideoTrack)?.addSink(remoteVideoSink)
            }
        }
        audioTransceiver = peerConnection?.addTransceiver(
            MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO,
            RtpTransceiver.RtpTransceiverInit(
                peerConnectionParameters.audioDirection.toRtpTransceiverDirection(), listOf(streamId)
            )
        )
    }

    /**
     * The guard makes teardown run once, so the counter drops once. The connection is disposed
     * before the sources, capturer, helper and factory that it used. The shared eglBase is
     * released here, so it cannot be reused after close.
     */
    private fun closeInternal() {
        Logger.v("${tag()} closeInternal() isClosed: ${isClosed}")
        if (isClosed) {
            return
        }
        Constants.peerConnectionCounter.decrementAndGet()

        peerConnection?.dispose()
        peerConnection = null

        audioSource?.dispose()
        audioSource = null

        // An interrupted stop is ignored so teardown continues.
        try {
            videoCapturer?.stopCapture()
        } catch (e: InterruptedException) {
        }
        videoSourceStopped = true
        // This assignment runs the setter, which disposes the capturer; with null, no new helper
        // is created.
        videoCapturer = null
        videoSource?.dispose()
        videoSource = null
        surfaceTextureHelper?.dispose()
        surfaceTextureHelper = null
        factory.dispose()
        eglBase.release()
        // Fires before isClosed is set, but peerConnection is already null, so isClosed() already
        // reports closed.
        events.onPeerConnectionClosed()
        PeerConnectionFactory.stopInternalTracingCapture()
        PeerConnectionFactory.shutdownInternalTracer()

        isClosed = true
        // Tasks already queued still run, find the state closed and return; later posts fall back
        // to the calling thread.
        executor.shutdown()
        Logger.v("${tag()} closeInternal() finished.")
    }

    private fun createAudioTrack(): AudioTrack? {
        Logger.d("${tag()} createAudioTrack()")
        // Stored so closeInternal can dispose it; the constraints may switch audio processing off.
        audioSource = factory.createAudioSource(getAudioConstraints())
        return factory.createAudioTrack(UUID.randomUUID().toString(), audioSource)?.apply {
            this.setEnabled(isAudioEnabled)
        }
    }

    /**
     * Every record and playback error callback calls reportError with audio set to true. Each is
     * forwarded to onPeerConnectionAudioError without setting isErrorOccurred, so audio failures
     * do not stop signaling. Hardware echo cancellation and noise suppression stay on unless the
     * parameters disable them.
     */
    private fun createJavaAudioDevice(): AudioDeviceModule {
        val audioRecordErrorCallback = object : JavaAudioDeviceModule.AudioRecordErrorCallback {
            override fun onWebRtcAudioRecordError(errorMessage: String) {
                reportError(errorMessage, true)
            }

            override fun onWebRtcAudioRecordInitError(errorMessage: String) {
                reportError(errorMessage, true)
            }

            override fun onWebRtcAudioRecordStartError(
                errorCode: JavaAudioDeviceModule.AudioRecordStartErrorCode,
                errorMessage: String
            ) {
                reportError(errorMessage, true)
            }
        }

        val audioTrackErrorCallback = object : JavaAudioDeviceModule.AudioTrackErrorCallback {
            override fun onWebRtcAudioTrackError(errorMessage: String) {
                reportError(errorMessage, true)
            }

            override fun onWebRtcAudioTrackInitError(errorMessage: String) {
                reportError(errorMessage, true)
            }

            override fun onWebRtcAudioTrackStartError(
                errorCode: JavaAudioDeviceModule.AudioTrackStartErrorCode,
                errorMessage: String
            ) {
                reportError(errorMessage, true)
            }
        }

        return JavaAudioDeviceModule.builder(appContext)
            .setUseHardwareAcousticEchoCanceler(!peerConnectionParameters.disableBuiltInAEC)
            .setUseHardwareNoiseSuppressor(!peerConnectionParameters.disableBuiltInNS)
            .setAudioRecordErrorCallback(audioRecordErrorCallback)
            .setAudioTrackErrorCallback(audioTrackErrorCallback)
            .setAudioSource(SendBirdCall.Options.preferredAudioSource)
            .setSamplesReadyCallback(localSamplesReadyCallback)
            .setRemoteSamplesReadyCallback(remoteSamplesReadyCallback)
            .createAudioDeviceModule()
    }

    /**
     * Applies fixed settings (TCP candidates off, balanced bundling, RTCP mux required, continual
     * gathering, ECDSA keys, DTLS-SRTP, unified plan) around the given ICE servers. Used both at
     * construction and by setConfiguration.
     */
    private fun createRTCConfiguration(
        iceServers: List<org.webrtc.PeerConnection.IceServer>,
        transportPolicy: TransportPolicy
    ): org.webrtc.PeerConnection.RTCConfiguration {
        val rtcConfig = org.webrtc.PeerConnection.RTCConfiguration(iceServers)
        rtcConfig.tcpCandidatePolicy = org.webrtc.PeerConnection.TcpCandidatePolicy.DISABLED
        rtcConfig.bundlePolicy = org.webrtc.PeerConnection.BundlePolicy.BALANCED
        rtcConfig.rtcpMuxPolicy = org.webrtc.PeerConnection.RtcpMuxPolicy.REQUIRE
        rtcConfig.continualGatheringPolicy = org.webrtc.PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY
        rtcConfig.keyType = org.webrtc.PeerConnection.KeyType.ECDSA
        rtcConfig.enableDtlsSrtp = true
        rtcConfig.sdpSemantics = org.webrtc.PeerConnection.SdpSemantics.UNIFIED_PLAN
        // A policy other than ALL or RELAY leaves iceTransportsType at the library default.
        if (transportPolicy == TransportPolicy.ALL) {
            rtcConfig.iceTransportsType = org.webrtc.PeerConnection.IceTransportsType.ALL
        } else if (transportPolicy == TransportPolicy.RELAY) {
            rtcConfig.iceTransportsType = org.webrtc.PeerConnection.IceTransportsType.RELAY
        }
        return rtcConfig
    }

    /**
     * With hardware acceleration, the default factory tries hardware decoders and falls back to
     * software; otherwise only software decoders are used.
     */
    private fun createVideoDecoderFactory() : VideoDecoderFactory {
        return if (peerConnectionParameters.videoCodecHwAcceleration) {
            DefaultVideoDecoderFactory(eglBase.eglBaseContext)
        } else {
            SoftwareVideoDecoderFactory()
        }
    }

    private fun createVideoEncoderFactory(): VideoEncoderFactory {
        // Only the exact string "H264 High" enables the High profile; the true argument below
        // enables the Intel VP8 encoder.
        val enableH264HighProfile = "H264 High" == peerConnectionParameters.videoCodec
        return if (peerConnectionParameters.videoCodecHwAcceleration) {
            DefaultVideoEncoderFactory(eglBase.eglBaseContext, true, enableH264HighProfile)
        } else {
            SoftwareVideoEncoderFactory()
        }
    }

    /**
     * Runs on the executor from onSetSuccess and removeRemoteIceCandidates. For example, three
     * candidates that arrive before the descriptions settle are held, then added in arrival order
     * here. After that, addRemoteIceCandidate passes candidates straight to the connection.
     */
    internal fun drainCandidates() {
        if (queuedRemoteCandidates != null) {
            for (candidate in queuedRemoteCandidates!!) {
                peerConnection?.addIceCandidate(candidate)
            }
            queuedRemoteCandidates = null
        }
    }

    private fun getAudioConstraints(): MediaConstraints {
        val audioConstraints = MediaConstraints()
        // Four mandatory constraints turn off echo cancellation, automatic gain control, the
        // high-pass filter and noise suppression. Without noAudioProcessing the empty constraints
        // leave the library defaults.
        if (peerConnectionParameters.noAudioProcessing) {
            audioConstraints.mandatory.add(
                MediaConstraints.KeyValuePair(
                    "googEchoCancellation",
                    "false"
                )
            )
            audioConstraints.mandatory.add(
                MediaConstraints.KeyValuePair(
                    "googAutoGainControl",
                    "false"
                )
            )
            audioConstraints.mandatory.add(
                MediaConstraints.KeyValuePair(
                    "googHighpassFilter",
                    "false"
                )
            )
            audioConstraints.mandatory.add(
                MediaConstraints.KeyValuePair(
                    "googNoiseSuppression",
                    "false"
                )
            )
        }
        return audioConstraints
    }

    /**
     * Hands the capturer the helper and the source's capturerObserver, so captured frames flow
     * into videoSource and on to the local track's sinks. Does nothing on audio-only calls.
     */
    private fun initialize(videoCapturer: VideoCapturer) {
        Logger.d("${tag()} VideoCapturer.initialize(videoCapturer: $videoCapturer) isVideoCall: $isVideoCall")
        if (!isVideoCall) {
            return
        }
        videoCapturer.initialize(surfaceTextureHelper, appContext, videoSource?.capturerObserver)
    }

    private fun isClosed(): Boolean {
        // True after closeInternal, or whenever peerConnection is null, including when the factory
        // returned no connection.
        val closed = isClosed || peerConnection == null
        if (closed) {
            Logger.v("PeerConnection is closed.")
        }
        return closed
    }

    /**
     * Audio errors are always forwarded; a non-audio error is forwarded only the first time and
     * then marks the instance as failed.
     */
    private fun reportError(errorMessage: String, audio: Boolean) {
        runOnSingleThreadPool {
            if (audio) {
                events.onPeerConnectionAudioError(errorMessage)
            } else if (!isErrorOccurred) {
                isErrorOccurred = true
                events.onPeerConnectionError(errorMessage)
            }
        }
    }

    private fun runOnSingleThreadPool(runnable: () -> Unit) {
        try {
            executor.execute { runnable() }
        } catch (e: RejectedExecutionException) {
            // Closed: the executor has stopped, so the work runs here against the closed state.
            runnable()
        }
    }

    // Loads the WebRTC native libraries; a failed load is reported as false.
    private class ReLinkerLibraryLoader(val context: Context) : NativeLibraryLoader {
        override fun load(libraryName: String?): Boolean {
            return try {
                ReLinker.loadLibrary(context, libraryName)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    /**
     * Attaches localAudioTrack to the audio sender unless the audio direction is RECV_ONLY. It
     * returns early if the track is already attached, so repeated offers do not replace it.
     * Passing true hands ownership of the track to the sender.
     */
    private fun setSenderAudioTrack() {
        Logger.d("${tag()} setSenderAudioTrack() audioTransceiver: ${audioTransceiver}")
        if (isClosed()) {
            Logger.d("${tag()} setSenderAudioTrack() PeerConnection is disposed.")
            return
        }

        if (peerConnectionParameters.audioDirection != Direction.RECV_ONLY) {
            val currentTransceiver = audioTransceiver
            if (currentTransceiver != null) {
                val currentSender: RtpSender? = currentTransceiver.sender
                if (currentSender != null) {
                    if (currentSender.track() == localAudioTrack) {
                        Logger.d("${tag()} setSenderAudioTrack() already set.")
                        return
                    }
                    val result = currentSender.setTrack(localAudioTrack, true)
                    Logger.d("${tag()} setSenderAudioTrack() result: $result")
                }
            }
        }
    }

    /**
     * Same as setSenderAudioTrack for video, and also requires a video call. For the answerer,
     * videoTransceiver is null until setRemoteDescription has run, and then nothing is attached.
     */
    private fun setSenderVideoTrack() {
        Logger.d("${tag()} setSenderVideoTrack() isVideoCall: $isVideoCall, videoTransceiver: $videoTransceiver, localVideoTrack: $localVideoTrack")
        if (isClosed()) {
            Logger.d("${tag()} setSenderVideoTrack() PeerConnection is disposed.")
            return
        }
        if (isVideoCall && peerConnectionParameters.videoDirection != Direction.RECV_ONLY) {
            val currentTransceiver = videoTransceiver
            if (currentTransceiver != null) {
                val currentSender: RtpSender? = currentTransceiver.sender
                if (currentSender != null) {
                    if (currentSender.track() == localVideoTrack) {
                        Logger.d("${tag()} setSenderVideoTrack() already set.")
                        return
                    }
                    val result = currentSender.setTrack(localVideoTrack, true)
                    Logger.d("${tag()} setSenderVideoTrack() result: $result")
                }
            }
        }
    }

    internal fun tag(): String {
        // Includes this object's default string to tell instances apart in logs.
        return "[PeerConnection][isInitiator: ${isInitiator}][audio: ${peerConnectionParameters.audioDirection}][video: ${peerConnectionParameters.videoDirection}][${this}]"
    }

    /**
     * Asks the source to scale frames to the given size and rate; it does not start capture or
     * change resolution.
     */
    fun adaptVideoOutput(
        videoWidth: Int = DEFAULT_RESOLUTION.width,
        videoHeight: Int = DEFAULT_RESOLUTION.height,
        videoFps: Int = 24
    ) {
        runOnSingleThreadPool {
            Logger.v("${tag()} adaptVideoOutput(width: $videoWidth, height: $videoHeight, fps: $videoFps)")
            // If either dimension is zero or less, both fall back to DEFAULT_RESOLUTION. For
            // example, (0, 720, 30) gives the default size at 30 fps, and a fps of -1 becomes 24.
            val width = if (videoWidth <= 0 || videoHeight <= 0) DEFAULT_RESOLUTION.width else videoWidth
            val height = if (videoWidth <= 0 || videoHeight <= 0) DEFAULT_RESOLUTION.height else videoHeight
            val fps = if (videoFps <= 0) 24 else videoFps
            videoSource?.adaptOutputFormat(width, height, fps)
        }
    }

    fun addRemoteIceCandidate(candidate: IceCandidate){
        runOnSingleThreadPool {
            if (isClosed()) {
                return@runOnSingleThreadPool
            }
            if (isErrorOccurred) {
                return@runOnSingleThreadPool
            }
            // Candidates that arrive before drainCandidates are buffered instead of added.
            if (queuedRemoteCandidates != null) {
                queuedRemoteCandidates?.add(candidate)
            } else {
                peerConnection?.addIceCandidate(candidate)
            }
        }
    }

    /**
     * Teardown runs after any work already queued, on the executor.
     */
    fun close() {
        Logger.v("${tag()} close()")
        runOnSingleThreadPool {
            closeInternal()
        }
    }

    /**
     * Only the non-initiator answers, and it should call this after setRemoteDescription so its
     * transceivers exist. The answer arrives at sdpObserver.onCreateSuccess.
     */
    fun createAnswer() {
        Logger.d("[PeerConnection] createAnswer()")
        if (isInitiator) {
            return
        }
        runOnSingleThreadPool {
            if (isClosed()) {
                return@runOnSingleThreadPool
            }
            if (isErrorOccurred) {
                return@runOnSingleThreadPool
            }
            setSenderVideoTrack()
            setSenderAudioTrack()
            peerConnection?.createAnswer(sdpObserver, getMediaConstraints(false))
        }
    }

    /**
     * Attaches the local tracks, then asks for an offer whose result reaches onCreateSuccess.
     */
    fun createOffer(isIceRestart: Boolean) {
        Logger.d("${tag()} createOffer()")
        if (!isInitiator) {
            Logger.e("${tag()} non-initiator requested createOffer()")
            return
        }
        runOnSingleThreadPool {
            if (isClosed()) {
                return@runOnSingleThreadPool
            }
            if (isErrorOccurred) {
                return@runOnSingleThreadPool
            }
            setSenderVideoTrack()
            setSenderAudioTrack()
            this@PeerConnection.isIceRestarting = isIceRestart
            // Clearing localSdp lets onCreateSuccess accept the restart offer. A second offer
            // without a restart is reported there as "Multiple SDP create.".
            if (isIceRestart) {
                localSdp = null
            }
            peerConnection?.createOffer(sdpObserver, getMediaConstraints(isIceRestart))
        }
    }

    fun getStats(rtcStatsCollectorCallback: RTCStatsCollectorCallback?) {
        runOnSingleThreadPool {
            // When closed or failed, the callback gets null instead of stats.
            if (isClosed() || isErrorOccurred) {
                rtcStatsCollectorCallback?.onStatsDelivered(null)
                return@runOnSingleThreadPool
            }
            peerConnection?.getStats(rtcStatsCollectorCallback)
        }
    }

    fun isVideoCall(): Boolean = isVideoCall

    fun isVideoSourceStopped(): Boolean = videoSourceStopped

    fun removeRemoteIceCandidates(candidates: Array<IceCandidate>) {
        runOnSingleThreadPool {
            if (isClosed()) {
                return@runOnSingleThreadPool
            }
            if (isErrorOccurred) {
                return@runOnSingleThreadPool
            }
            // Buffered candidates are added first, so the removal below can apply to them.
            drainCandidates()
            peerConnection?.removeIceCandidates(candidates)
        }
    }

    /**
     * Returns false when closed or already at the requested value; true means the change was
     * queued, not yet applied. For example, enable=false while enabled returns true, and the
     * executor then turns the track off.
     */
    fun setAudioEnabled(enable: Boolean): Boolean {
        Logger.d("${tag()} setAudioEnabled(enable: $enable) isClosed: $isClosed, isAudioEnabled: $isAudioEnabled.")
        if (isClosed() || isAudioEnabled == enable) {
            return false
        }
        runOnSingleThreadPool {
            Logger.d("${tag()} setAudioEnabled(enable: $enable) isClosed: $isClosed, isAudioEnabled: $isAudioEnabled.")
            if (isClosed()) {
                return@runOnSingleThreadPool
            }
            // Rechecked because another queued call may already have made the change.
            if (isAudioEnabled != enable) {
                this@PeerConnection.isAudioEnabled = enable
                val result = localAudioTrack?.setEnabled(this@PeerConnection.isAudioEnabled)
                Logger.d("${tag()} setAudioEnabled result: $result")
            }
        }
        return true
    }

    /**
     * Replaces the whole configuration, keeping the fixed settings of createRTCConfiguration; this
     * is how ICE servers and the relay policy arrive after construction.
     */
    fun setConfiguration(
        iceServers: List<org.webrtc.PeerConnection.IceServer>,
        transportPolicy: TransportPolicy
    ) {
        runOnSingleThreadPool {
            if (isClosed()) {
                return@runOnSingleThreadPool
            }
            this.peerConnection?.setConfiguration(createRTCConfiguration(iceServers, transportPolicy))
        }
    }

    fun setDegradationPreference(degradationPreference: RtpParameters.DegradationPreference) = runOnSingleThreadPool {
        // Does nothing until a video transceiver exists, or once closed.
        if (isClosed()) return@runOnSingleThreadPool
        val transceiver = this.videoTransceiver
        val sender = transceiver?.sender
        if (sender != null) {
            // Reads the sender's current parameters, changes only the degradation preference and
            // writes the same object back, leaving other encoding settings as they were.
            val parameters = sender.parameters
            parameters.degradationPreference = degradationPreference
            val succeeded = sender.setParameters(parameters)
            Logger.v("${tag()}setDegradationPreference(preference: $degradationPreference) isApplied: $succeeded")
        }
    }

    fun setRemoteDescription(sdp:SessionDescription) {
        runOnSingleThreadPool {
            Logger.d("${tag()} setRemoteDescription(${sdp.type})")
            if (isClosed()) {
                return@runOnSingleThreadPool
            }
            if (isErrorOccurred) {
                return@runOnSingleThreadPool
            }
            // Applies the same codec preference as onCreateSuccess does for the local SDP.
            var preferredSdp = sdp.description
            if (isPreferIsac) {
                preferredSdp = preferCodec(preferredSdp, "ISAC", true)
            }
            if (isVideoCall()) {
                preferredSdp = preferCodec(
                    preferredSdp,
                    getSdpVideoCodecName(peerConnectionParameters),
                    false
                )
            }
            val sdpRemote = createSessionDescription(sdp.type, preferredSdp)
            peerConnection?.setRemoteDescription(sdpObserver, sdpRemote)
            // The answerer adopts the transceivers the remote offer created. It gives each sender
            // the shared streamId, sets the directions from the parameters and hooks remote sinks
            // to the video receiver's track. It keeps the last video and audio transceiver seen
            // for later sender setup.
            if (!isInitiator) {
                peerConnection?.transceivers?.forEach { transceiver ->
                    val sender = transceiver.sender
                    sender.setStreams(listOf(streamId))

                    transceiver.mediaType?.let { mediaType ->
                        when (mediaType) {
                            MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO -> {
                                transceiver.setDirection(peerConnectionParameters.videoDirection.toRtpTransceiverDirection())
                                (transceiver.receiver.track() as? VideoTrack)?.let { videoTrack ->
                                    remoteVideoSinks.forEach { remoteVideoSink ->
                                        videoTrack.addSink(remoteVideoSink)
                                    }
                                }
                                videoTransceiver = transceiver
                            }

                            MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO -> {
                                transceiver.setDirection(peerConnectionParameters.audioDirection.toRtpTransceiverDirection())
                                audioTransceiver = transceiver
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false when closed or already at the value, otherwise true once the change is queued.
     * On an audio-only call it returns true, but nothing changes because localVideoTrack is null.
     */
    fun setVideoEnabled(enable: Boolean, cameraState: CameraManager.CameraState, isInitialValue: Boolean): Boolean {
        if (isClosed() || isVideoEnabled == enable) {
            return false
        }
        runOnSingleThreadPool {
            Logger.v("${tag()} setVideoEnabled(enable: $enable, state: $cameraState, isInitialValue: $isInitialValue) isClosed: $isClosed, isVideoEnabled: $isVideoEnabled.")
            if (isClosed()) {
                return@runOnSingleThreadPool
            }
            if (isVideoEnabled != enable) {
                // Turning video on while the camera is DISCONNECTED starts capture; that start is
                // posted, so it runs after this task.
                if (enable && cameraState == CameraManager.CameraState.DISCONNECTED && videoCapturer != null) {
                    startVideoCapturer()
                }
                val oldState = isVideoEnabled
                val result = localVideoTrack?.setEnabled(enable)
                if (result != null) {
                    // The field follows the track only when the track accepts the change; a
                    // rejected change keeps the old value.
                    isVideoEnabled = if (result) enable else oldState
                    // No event is raised for the initial value.
                    if (result && !isInitialValue) {
                        events.onLocalVideoSettingsChanged()
                    }
                }
            }
        }
        return true
    }

    /**
     * Starts capture at the stored resolution and 24 fps, only from the stopped state.
     */
    fun startVideoCapturer() {
        runOnSingleThreadPool {
            Logger.v("${tag()} startVideoCapturer() videoCapturer: $videoCapturer, videoCapturerStopped: ${isVideoSourceStopped()}")
            if (isVideoSourceStopped()) {
                videoCapturer?.startCapture(resolution.width, resolution.height, 24)
                videoSourceStopped = false
            }
        }
    }

    fun stopVideoCapturer() {
        runOnSingleThreadPool {
            Logger.v("${tag()} stopVideoCapturer() videoCapturer: $videoCapturer, videoCapturerStopped: ${isVideoSourceStopped()}")
            if (isVideoSourceStopped()) {
                return@runOnSingleThreadPool
            }
            // An interrupted stop is ignored; the flag is still set so a later start can restart
            // capture.
            try {
                videoCapturer?.stopCapture()
            } catch (e: InterruptedException) {
            }
            videoSourceStopped = true
        }
    }

    /**
     * WebRTC calls these on its own threads. State changes are posted to the executor before
     * reaching events, so they are ordered with other work. For the connection and ICE states only
     * CONNECTED, DISCONNECTED and FAILED are forwarded; the other callbacks only log.
     */
    inner class PCObserver : org.webrtc.PeerConnection.Observer {
        override fun onAddStream(stream: MediaStream) {
            Logger.v("${tag()} PCObserver => onAddStream(streamId: ${stream.id})")
        }

        override fun onAddTrack(receiver: RtpReceiver, mediaStreams: Array<out MediaStream>) {
            Logger.v("${tag()} PCObserver => onAddTrack(receiver: ${receiver})")
        }

        override fun onConnectionChange(newState: org.webrtc.PeerConnection.PeerConnectionState) {
            runOnSingleThreadPool {
                Logger.v("${tag()} PCObserver => onConnectionChange() => PeerConnectionState: $newState")
                when (newState) {
                    org.webrtc.PeerConnection.PeerConnectionState.CONNECTED -> events.onConnected()
                    org.webrtc.PeerConnection.PeerConnectionState.DISCONNECTED -> events.onDisconnected()
                    org.webrtc.PeerConnection.PeerConnectionState.FAILED -> events.onFailed()
                    else -> {}
                }
            }
        }

        override fun onIceCandidate(candidate: IceCandidate) {
            Logger.v("${tag()} PCObserver => onIceCandidate()")
            // Local candidates are forwarded for signaling without checking the closed or error
            // state.
            runOnSingleThreadPool{ events.onIceCandidate(candidate) }
        }

        override fun onIceCandidatesRemoved(candidates: Array<IceCandidate>) {
            Logger.v("${tag()} PCObserver => onIceCandidatesRemoved() => candidates: ${candidates.size}")
            runOnSingleThreadPool {
                events.onIceCandidatesRemoved(candidates)
            }
        }

        override fun onIceConnectionChange(newState: org.webrtc.PeerConnection.IceConnectionState) {
            runOnSingleThreadPool {
                Logger.v("${tag()} PCObserver => onIceConnectionChange() => IceConnectionState: $newState")
                when (newState) {
                    org.webrtc.PeerConnection.IceConnectionState.CONNECTED -> events.onIceConnected()
                    org.webrtc.PeerConnection.IceConnectionState.DISCONNECTED -> events.onIceDisconnected()
                    org.webrtc.PeerConnection.IceConnectionState.FAILED -> events.onIceFailed()
                    else -> {}
                }
            }
        }

        override fun onIceConnectionReceivingChange(receiving: Boolean) {
            Logger.v("${tag()} PCObserver => onIceConnectionReceivingChange() => IceConnectionReceiving changed to ${receiving}")
        }

        override fun onIceGatheringChange(newState: org.webrtc.PeerConnection.IceGatheringState) {
            Logger.v("${tag()} PCObserver => onIceGatheringChange() => IceGatheringState: $newState")
        }

        override fun onRemoveStream(stream: MediaStream) {
            Logger.v("${tag()} PCObserver => onRemoveStream()")
        }

        override fun onRenegotiationNeeded() {
            Logger.v("${tag()} PCObserver => onRenegotiationNeeded()")
        }

        override fun onSignalingChange(newState: org.webrtc.PeerConnection.SignalingState) {
            Logger.v("${tag()} PCObserver => onSignalingChange() => SignalingState: $newState")
        }

        override fun onTrack(transceiver: RtpTransceiver) {
            Logger.v("${tag()} PCObserver => onTrack(${transceiver.mediaType}/${transceiver.direction})")
        }

        override fun onDataChannel(dc: DataChannel) {}
    }

    /**
     * One observer serves both create and set steps. onSetSuccess cannot tell which description
     * was set, so it decides by role and by which descriptions already exist.
     */
    inner class SDPObserver : SdpObserver {
        override fun onCreateSuccess(origSdp: SessionDescription) {
            // Runs on WebRTC's thread, not the executor: it checks localSdp, rewrites the codec
            // order, stores the result and posts setLocalDescription.
            if (localSdp != null) {
                reportError("Multiple SDP create.", false)
                return
            }
            var sdpDescription = origSdp.description
            if (isPreferIsac) {
                sdpDescription = preferCodec(sdpDescription, "ISAC", true)
            }
            if (isVideoCall()) {
                sdpDescription = preferCodec(
                    sdpDescription,
                    getSdpVideoCodecName(peerConnectionParameters),
                    false
                )
            }
            val sdpLocal = createSessionDescription(origSdp.type, sdpDescription)
            localSdp = sdpLocal
            runOnSingleThreadPool {
                if (isClosed()) {
                    return@runOnSingleThreadPool
                }
                if (isErrorOccurred) {
                    return@runOnSingleThreadPool
                }
                peerConnection?.setLocalDescription(sdpObserver, sdpLocal)
            }
        }

        override fun onSetSuccess() {
            runOnSingleThreadPool {
                if (isClosed()) {
                    return@runOnSingleThreadPool
                }
                if (isErrorOccurred) {
                    return@runOnSingleThreadPool
                }
                // Initiator: after the offer is set there is no remote description yet, so the
                // offer is reported. After the answer is set, candidates are drained. An ICE
                // restart reports the new offer even though a remote description exists.
                if (isInitiator) {
                    if (isIceRestarting) {
                        isIceRestarting = false
                        events.onLocalDescription(true, localSdp)
                    } else {
                        if (peerConnection?.remoteDescription == null) {
                            events.onLocalDescription(isInitiator, localSdp)
                        } else {
                            drainCandidates()
                        }
                    }
                } else {
                    // Answerer: setting the remote offer finds no local description and does
                    // nothing. Setting the answer reports it and drains the buffered candidates.
                    if (peerConnection?.localDescription != null) {
                        events.onLocalDescription(isInitiator, localSdp)
                        drainCandidates()
                    }
                }
            }
        }

        /**
         * A create failure is a non-audio error; the first one is reported and halts later
         * signaling.
         */
        override fun onCreateFailure(error: String) {
            reportError("createSDP error: $error", false)
        }

        /**
         * Same handling as onCreateFailure for a failed set of a local or remote description.
         */
        override fun onSetFailure(error: String) {
            reportError("setSDP error: $error", false)
        }
    }
}
