/*
 * Ties one WebRTC PeerConnection to camera capture, audio routing, on-screen video views and an
 * optional Recorder. Media reaches views and recorders through proxy sinks that are handed to the
 * PeerConnection once, in init, so later routing changes only call setTarget. When ICE servers are
 * required, remote descriptions and candidates wait in signalingQueue until the first
 * setConfiguration runs them. State-machine calls (close, createOffer, ICE and closed callbacks)
 * go through the single-thread stateExecutor, and changeState swaps the current
 * PeerConnectionState under a lock. close releases views first and then queues the state's close;
 * onPeerConnectionClosed queues the last state call and shuts the executor down.
 */
package com.sendbird.calls.internal.pc

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.media.projection.MediaProjection
import com.sendbird.calls.AudioDevice
import com.sendbird.calls.CallOptions
import com.sendbird.calls.RecordingOptions
import com.sendbird.calls.SendBirdCall
import com.sendbird.calls.SendBirdError
import com.sendbird.calls.SendBirdException
import com.sendbird.calls.SendBirdVideoView
import com.sendbird.calls.VideoDevice
import com.sendbird.calls.handler.CaptureVideoViewHandler
import com.sendbird.calls.handler.CompletionHandler
import com.sendbird.calls.internal.model.TransportPolicy
import com.sendbird.calls.internal.pc.state.PeerConnectionClosedState
import com.sendbird.calls.internal.pc.state.PeerConnectionIdleState
import com.sendbird.calls.internal.pc.state.PeerConnectionState
import com.sendbird.calls.internal.util.Logger
import com.sendbird.calls.internal.util.isVideoCallRequired
import com.sendbird.calls.internal.util.toLogFormat
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.concurrent.schedule
import kotlin.math.max
import kotlin.math.roundToInt
import org.webrtc.EglBase
import org.webrtc.EglRenderer
import org.webrtc.IceCandidate
import org.webrtc.RtpParameters
import org.webrtc.ScreenCapturerAndroid
import org.webrtc.SessionDescription
import org.webrtc.Size
import org.webrtc.StatsReport
import org.webrtc.VideoCapturer
import org.webrtc.VideoFrame
import org.webrtc.VideoSink
import org.webrtc.audio.JavaAudioDeviceModule

/**
 * When isIceServerRequired is false, signaling tasks run at once and setConfiguration never
 * flushes a queue. The two Direction values decide whether a camera capturer is created and go to
 * PeerConnectionParameters.
 */
internal open class PeerConnectionClient(
    private val context: Context,
    private val isVideoCall: Boolean,
    internal val isInitiator: Boolean,
    internal var status: PeerConnectionClientStatus,
    internal var peerConnectionId: String? = null,
    eglBase: EglBase? = null,
    private val isIceServerRequired: Boolean = true,
    internal val useIceRestart: Boolean = true,
    internal val audioDirection: Direction = Direction.SEND_RECV,
    internal val videoDirection: Direction = Direction.SEND_RECV,
) {
    /**
     * When a shared EglBase is given, a new EGL context is created from its context so the two can
     * share GL resources. Otherwise a standalone context is created. This context initializes
     * every view this client attaches.
     */
    internal val eglBase: EglBase = eglBase?.let { EglBase.create(it.eglBaseContext) } ?: EglBase.create()
    internal var localVideoView: SendBirdVideoView? = null
    internal var remoteVideoView: SendBirdVideoView? = null

    /**
     * Only setSwappedFeeds sets this to true. close sets it back to false without retargeting
     * through setSwappedFeeds.
     */
    private var isSwappedFeeds = false

    internal var peerConnectionClientEvent: PeerConnectionClientEvent? = null

    /**
     * It is reassigned only in changeState, which calls onDestroy on the old state before onCreate
     * on the new one.
     */
    internal var currentState: PeerConnectionState = PeerConnectionIdleState()
        private set
    /**
     * A single thread keeps state calls in order. It runs close, createOffer and the ICE callbacks
     * one at a time, in the order they were queued. Once the connection has closed it is shut down,
     * and later calls, which the closed state would ignore, are dropped.
     */
    private val stateExecutor: ExecutorService =
        ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue(), ThreadPoolExecutor.DiscardPolicy())

    /**
     * It goes from false to true once, on the first setConfiguration call when ICE servers are
     * required, and nothing here sets it back.
     */
    private var isIceServerSet = false

    // Signaling work held back until the ICE servers are configured.
    private val signalingQueue = mutableListOf<Runnable>()

    /**
     * Two sinks per direction feed the PeerConnection's local and remote frame lists: one targets
     * a view and one targets a recorder. The audio proxies carry recorded samples in the same way.
     * All of them drop data while their target is null.
     */
    internal val peerConnectionEventsImpl = PeerConnectionEventsImpl()
    internal val remoteProxyVideoSink = ProxyVideoSink(true)
    private val localProxyVideoSink = ProxyVideoSink(false)
    private val remoteVideoRecordingProxy = ProxyVideoSink(true)
    private val localVideoRecordingProxy = ProxyVideoSink(false)
    private val remoteAudioRecordingProxy = ProxyAudioSamplesReadyCallback(true)
    private val localAudioRecordingProxy = ProxyAudioSamplesReadyCallback(false)

    /**
     * It stays null until startAudioManager and again after stopAudioManager. Meanwhile the device
     * getters return an empty set or null, and selectAudioDevice returns false.
     */
    private var audioManager: AppRTCAudioManager? = null

    private val cameraManager = CameraManager(context)

    val peerConnection: PeerConnection

    init {
        // No camera capturer is opened for audio calls or for receive-only video, so
        // PeerConnection starts with a null capturer.
        val videoCapturer = if (isVideoCall && videoDirection != Direction.RECV_ONLY) cameraManager.createVideoCapturer(context, true) else null
        val peerConnectionParameters = createPeerConnectionParameter()
        peerConnection = PeerConnection(
            isInitiator,
            context,
            this.eglBase,
            peerConnectionParameters,
            listOf(
                localProxyVideoSink,
                localVideoRecordingProxy
            ),
            listOf(
                remoteProxyVideoSink,
                remoteVideoRecordingProxy
            ),
            localAudioRecordingProxy,
            remoteAudioRecordingProxy,
            videoCapturer,
            peerConnectionEventsImpl
        )
        // When the camera disconnects, video is disabled with turnOffState false and capture
        // stops. The view bindings stay as they are.
        cameraManager.setCameraDisconnectedListener {
            Logger.d("[PeerConnectionClient] onCameraDisconnectedListener()")
            peerConnection.setVideoEnabled(false, cameraManager.cameraState, false)
            peerConnection.stopVideoCapturer()
        }
        // Both view fields are still null here, so this clears both proxy targets and leaves the
        // feeds unswapped.
        setSwappedFeeds(false)
    }

    /**
     * The arguments follow the PeerConnectionParameters constructor order. Only the call type and
     * the audio and video directions come from this client; the rest are fixed for every
     * connection.
     */
    private fun createPeerConnectionParameter() = PeerConnectionParameters(
        isVideoCall,
        0,
        "VP8",
        true,
        false,
        0,
        "OPUS",
        false,
        false,
        false,
        false,
        false,
        false,
        audioDirection,
        videoDirection
    )

    /**
     * Reads the whole display in pixels from the system resources, in the current orientation.
     * Screen sharing uses it as the capture size.
     */
    private fun getWindowSize(): Size = Resources.getSystem().displayMetrics.let { Size(it.widthPixels, it.heightPixels) }

    /**
     * isFrontCamera is nullable, so an unknown camera facing counts as not front and the view is
     * never mirrored. Mirroring happens only when the caller asks for it and the camera is known
     * to face front.
     */
    private fun setMirror(sendBirdVideoView: SendBirdVideoView?, mirror: Boolean) {
        val isFrontCamera = cameraManager.isFrontCamera
        val isMirror = mirror && isFrontCamera == true
        Logger.v("[PeerConnectionClient] setMirror(mirror: $isMirror) => isFrontCamera: $isFrontCamera")
        sendBirdVideoView?.setMirror(isMirror)
    }

    /**
     * When swapped, local frames go to the remote view and remote frames to the local view.
     * Mirroring follows the view that shows local camera frames, so the flag inverts which view
     * mirrors.
     */
    private fun setSwappedFeeds(isSwappedFeeds: Boolean) {
        this.isSwappedFeeds = isSwappedFeeds
        localVideoView?.let {
            setMirror(it, !isSwappedFeeds)
        }
        remoteVideoView?.let {
            setMirror(it, isSwappedFeeds)
        }
        localProxyVideoSink.setTarget(if (isSwappedFeeds) remoteVideoView else localVideoView)
        remoteProxyVideoSink.setTarget(if (isSwappedFeeds) localVideoView else remoteVideoView)
    }

    /**
     * The task runs now if no ICE servers are needed or they are already set. Otherwise it is
     * appended, so held candidates run in arrival order after any queued remote description.
     */
    internal fun addRemoteIceCandidate(candidate: IceCandidate) {
        Logger.d("[PeerConnectionClient] addRemoteIceCandidate() isIceServerSet: $isIceServerSet")
        val task = AddRemoteIceCandidateRunnable(AddRemoteIceCandidateTask(this, candidate))
        when {
            !isIceServerRequired || isIceServerSet -> task.run()
            else -> signalingQueue.add(task)
        }
    }

    fun captureVideoView(isLocal: Boolean, handler: CaptureVideoViewHandler?) {
        // With no view for the requested side, the handler gets a null bitmap and an error right
        // away.
        val sendBirdVideoView = (if (isLocal) localVideoView else remoteVideoView) ?: run {
            // The handler is reached through runOnThreadOption, so it is called on the thread
            // SendBirdCall is set to use, not necessarily the caller's.
            SendBirdCall.runOnThreadOption {
                CaptureVideoViewAction(handler)()
            }
            return
        }
        // The timer is cancelled by the first frame. If no frame arrives within 1000 ms, the
        // listener is removed and the handler gets a null bitmap and an error.
        val timer = Timer()
        val frameListener = CaptureVideoViewFrameListener(timer, handler)
        sendBirdVideoView.addFrameListener(frameListener, 1f)
        // Gives up when no frame arrives in time, and ends the timer's thread.
        timer.schedule(1000) {
            CaptureVideoViewTimerTask(sendBirdVideoView, frameListener, handler).run()
            timer.cancel()
        }
    }

    @Synchronized
    internal fun changeState(nextState: PeerConnectionState) {
        Logger.d("[PeerConnectionClient] changeState() ${currentState.getStateName()} => ${nextState.getStateName()}")
        if (currentState.getStateName() == nextState.getStateName()) {
            return
        }
        currentState.onDestroy(this)
        currentState = nextState
        nextState.onCreate(this)
    }

    /**
     * Both proxy targets are cleared before the views are released, so no frame reaches a released
     * view. The state's close is queued behind any state calls already waiting, and not run on the
     * caller's thread.
     */
    fun close() {
        Logger.d("[PeerConnectionClient] close()")
        status = PeerConnectionClientStatus.INACTIVE
        isSwappedFeeds = false
        localProxyVideoSink.setTarget(null)
        remoteProxyVideoSink.setTarget(null)
        localVideoView?.release()
        localVideoView = null
        remoteVideoView?.release()
        remoteVideoView = null
        stateExecutor.execute {
            currentState.close(this)
        }
    }

    /**
     * Queued on stateExecutor, so the current state handles it only after earlier queued state
     * calls. After shutdown it is silently dropped.
     */
    internal fun createOffer() {
        Logger.v("[PeerConnectionClient] createOffer()")
        stateExecutor.execute {
            currentState.createOffer(this)
        }
    }

    fun getAvailableAudioDevices(): Set<AudioDevice> {
        return audioManager?.audioDevices ?: emptySet()
    }

    fun getAvailableVideoDevices(): List<VideoDevice> {
        return cameraManager.getVideoDevices()
    }

    fun getCurrentAudioDevice(): AudioDevice? {
        return audioManager?.selectedAudioDevice
    }

    fun getCurrentVideoDevice(): VideoDevice? {
        return cameraManager.currentVideoDevice
    }

    internal fun isClosed(): Boolean {
        return currentState is PeerConnectionClosedState
    }

    /**
     * Follows the same rule as addRemoteIceCandidate: the task runs now, or it is appended behind
     * earlier held tasks until setConfiguration.
     */
    internal fun removeRemoteIceCandidates(iceCandidates: Array<IceCandidate>) {
        Logger.d("[PeerConnectionClient] removeRemoteIceCandidates() isIceServerSet: $isIceServerSet")
        val task = RemoveRemoteIceCandidatesRunnable(RemoveRemoteIceCandidatesTask(this, iceCandidates))
        when {
            !isIceServerRequired || isIceServerSet -> task.run()
            else -> signalingQueue.add(task)
        }
    }

    /**
     * The default device is set before selecting: SPEAKERPHONE for a speaker choice and EARPIECE
     * for any other choice. For example, choosing a wired headset makes EARPIECE the default. The
     * result is the manager's own result, or false when no audio manager is running.
     */
    fun selectAudioDevice(audioDevice: AudioDevice): Boolean {
        return audioManager?.let { audioDeviceManager ->
            Logger.v("[PeerConnectionClient] selectAudioDevice ${audioDeviceManager.audioDevices}")
            if (audioDevice == AudioDevice.SPEAKERPHONE) {
                audioDeviceManager.setDefaultAudioDeviceWithoutUpdate(AudioDevice.SPEAKERPHONE)
            } else {
                audioDeviceManager.setDefaultAudioDeviceWithoutUpdate(AudioDevice.EARPIECE)
            }
            audioDeviceManager.selectAudioDevice(audioDevice)
        } ?: false
    }

    fun setAudioEnabled(audioEnabled: Boolean) = peerConnection.setAudioEnabled(audioEnabled)

    /**
     * Steps run in this order: output format, views, video, audio, then camera facing. The camera
     * switches only when its facing is known and differs from callOptions.frontCamera; a null
     * facing leaves the camera as it is.
     */
    fun setCallOptions(callOptions: CallOptions?) {
        if (callOptions == null) {
            return
        }
        peerConnection.adaptVideoOutput(callOptions.videoWidth, callOptions.videoHeight, callOptions.videoFps)
        setLocalVideoView(callOptions.localVideoView)
        setRemoteVideoView(callOptions.remoteVideoView)
        setVideoEnabled(callOptions.videoEnabled, true)
        setAudioEnabled(callOptions.audioEnabled)
        if (cameraManager.isFrontCamera != null && cameraManager.isFrontCamera != callOptions.frontCamera) {
            cameraManager.switchCamera(null)
        }
    }

    /**
     * The configuration is applied on every call. Held tasks are flushed only on the first call
     * that needs ICE servers, in queue order: the latest remote description first, then candidates
     * and removals. For example, candidates A and B followed by description D run as D, A, B.
     */
    internal fun setConfiguration(iceServers: List<org.webrtc.PeerConnection.IceServer>, transportPolicy: TransportPolicy) {
        Logger.d("[PeerConnectionClient] setConfiguration() ${signalingQueue.size}")
        peerConnection.setConfiguration(iceServers, transportPolicy)
        if (isIceServerRequired && !isIceServerSet) {
            signalingQueue.forEach { it.run() }
            signalingQueue.clear()
            isIceServerSet = true
        }
    }

    fun setCustomVideoCapturer(videoCapturer: VideoCapturer?) {
        Logger.d("[PeerConnectionClient] setCustomVideoCapturer $videoCapturer")
        peerConnection.videoCapturer = videoCapturer
    }

    /**
     * If the new view equals the current one, nothing happens. Null detaches and releases the
     * current view and returns before capture starts. If the new view is the current remote view,
     * it moves over without re-init and the remote side becomes empty. Any other view is released
     * and then initialized with this client's EGL context, after the old local view is released.
     */
    fun setLocalVideoView(localVideoView: SendBirdVideoView?) {
        Logger.d("[PeerConnectionClient] setLocalVideoView($localVideoView)")
        if (localVideoView == this.localVideoView) {
            return
        }
        when (localVideoView) {
            null -> {
                localProxyVideoSink.setTarget(null)
                this.localVideoView?.release()
                this.localVideoView = null
                return
            }
            remoteVideoView -> {
                this.localVideoView = localVideoView
                this.remoteVideoView = null
                remoteProxyVideoSink.setTarget(null)
            }
            else -> {
                localProxyVideoSink.setTarget(null)
                localVideoView.release()
                this.localVideoView?.release()
                this.localVideoView = localVideoView
                this.localVideoView?.init(eglBase.eglBaseContext, null)
            }
        }
        setMirror(this.localVideoView, true)
        localProxyVideoSink.setTarget(this.localVideoView)
        // Capture restarts only when video is enabled, so attaching a view to a call with video
        // turned off leaves the camera stopped.
        if (peerConnection.isVideoEnabled) {
            peerConnection.startVideoCapturer()
        }
    }

    /**
     * Points the four recording proxies at the recorder's sinks and callbacks, so frames and
     * samples that already flow through PeerConnection start reaching it without rebuilding the
     * connection.
     */
    fun setRecorderEventListeners(recorder: Recorder) {
        localAudioRecordingProxy.setTarget(recorder.getLocalAudioSamplesReadyCallback())
        localVideoRecordingProxy.setTarget(recorder.getLocalVideoSink())
        remoteAudioRecordingProxy.setTarget(recorder.getRemoteAudioSamplesReadyCallback())
        remoteVideoRecordingProxy.setTarget(recorder.getRemoteVideoSink())
    }

    internal fun setRemoteDescription(sdp: SessionDescription) {
        Logger.v("[PeerConnectionClient] setRemoteDescription(${sdp.toLogFormat()}) isIceServerSet: $isIceServerSet")
        val task = SetRemoteDescriptionRunnable(SetRemoteDescriptionTask(this, sdp))
        when {
            // Inserted at index 0 so the description runs before any candidates held earlier. A
            // later held description goes in front of an earlier one.
            !isIceServerRequired || isIceServerSet -> task.run()
            else -> signalingQueue.add(0, task)
        }
    }

    /**
     * The wrapper is never null, so a null callback leaves a target that drops every sample
     * instead of clearing the proxy.
     */
    internal fun setRemoteSamplesReadyCallback(callback: JavaAudioDeviceModule.SamplesReadyCallback?) {
        remoteAudioRecordingProxy.setTarget(JavaAudioDeviceModule.SamplesReadyCallback { samples ->
            callback?.onWebRtcAudioRecordSamplesReady(samples)
        })
    }

    /**
     * This mirrors setLocalVideoView. A view taken from the local side clears localVideoView and
     * the local proxy target. The remote view is never mirrored, and capture is never restarted
     * from here.
     */
    fun setRemoteVideoView(remoteVideoView: SendBirdVideoView?) {
        Logger.d("[PeerConnectionClient] setRemoteVideoView($remoteVideoView)")
        if (remoteVideoView == this.remoteVideoView) {
            return
        }
        when (remoteVideoView) {
            null -> {
                remoteProxyVideoSink.setTarget(null)
                this.remoteVideoView?.release()
                this.remoteVideoView = null
                return
            }
            this.localVideoView -> {
                this.remoteVideoView = remoteVideoView
                this.localVideoView = null
                localProxyVideoSink.setTarget(null)
            }
            else -> {
                remoteProxyVideoSink.setTarget(null)
                remoteVideoView.release()
                this.remoteVideoView?.release()
                this.remoteVideoView = remoteVideoView
                this.remoteVideoView?.init(eglBase.eglBaseContext, null)
            }
        }
        setMirror(this.remoteVideoView, false)
        remoteProxyVideoSink.setTarget(this.remoteVideoView)
    }

    fun setVideoEnabled(videoEnabled: Boolean, turnOffState: Boolean) = peerConnection.setVideoEnabled(videoEnabled, cameraManager.cameraState, turnOffState)

    fun  setVideoResolution(resolution: Resolution) {
        Logger.d("[PeerConnectionClient] setVideoResolution(resolution: $resolution)")
        peerConnection.adaptVideoOutput(resolution.width, resolution.height)
    }

    /**
     * Only the first call creates and starts a manager. Later calls, including their
     * useSpeakerphone value and event callback, are ignored until stopAudioManager clears it.
     */
    fun startAudioManager(useSpeakerphone: Boolean, audioManagerEvents: (audioDevice: AudioDevice, audioDevices: Set<AudioDevice>) -> Unit) {
        Logger.v("[PeerConnectionClient] startAudioManager()")
        if (audioManager == null) {
            audioManager = AppRTCAudioManager.create(context, useSpeakerphone)
            audioManager?.start(audioManagerEvents)
        }
    }

    /**
     * If no frame has set whRatio yet, or the ratio is 0, the recorder uses DEFAULT_RESOLUTION.
     * Take 720 as the default height: a 1280x720 frame (ratio 1.78) gives max(1280, 405) = 1280,
     * and since the ratio is not below 1 the values swap to 1280x720. A 720x1280 frame (ratio
     * 0.56) stays 720x1280.
     */
    @Throws(SendBirdException::class)
    fun startRecording(callId: String, recordingOptions: RecordingOptions, recordingStartedListener: ((callId: String, recordingOptions: RecordingOptions, recordId: String?, e: SendBirdException?) -> Unit)?): Recorder {
        val recorder = Recorder(callId, recordingOptions)
        recorder.recordingListener = recordingStartedListener
        setRecorderEventListeners(recorder)
        var width: Int = DEFAULT_RESOLUTION.width
        var height: Int = DEFAULT_RESOLUTION.height
        if (recordingOptions.recordingType.isVideoCallRequired()) {
            // This recording type records local video, so the local sink's last ratio decides the
            // size. Every other video recording type follows the remote sink.
            val proxyVideoSink = if (recordingOptions.recordingType == RecordingOptions.RecordingType.LOCAL_AUDIO_AND_VIDEO_REMOTE_AUDIO) {
                localProxyVideoSink
            } else {
                remoteProxyVideoSink
            }
            // Keep the frame's aspect ratio with the short side at the default height.
            proxyVideoSink.whRatio?.takeIf { it != 0.0 }?.run {
                width = DEFAULT_RESOLUTION.height
                height = (max(width * this, width / this) / 10).roundToInt() * 10
                if (!(this < 1)) {
                    width = height.also { height = width }
                }
            }
        }
        recorder.initEncoders(eglBase.eglBaseContext, width, height)
        return recorder
    }

    /**
     * Only video calls can share the screen. The capture size becomes the screen size, resolution
     * is kept over frame rate, and the camera capturer is invalidated. The handler receives null
     * for success, or a screen-share error for audio calls.
     */
    fun startScreenShare(mediaProjectionPermissionResultData: Intent, handler: CompletionHandler?) {
        if (peerConnection.isVideoCall()) {
            val screenCapturer = ScreenCapturerAndroid(mediaProjectionPermissionResultData, object : MediaProjection.Callback() {})
            val windowSize: Size = getWindowSize()
            peerConnection.resolution = Resolution.customResolution(windowSize.width, windowSize.height)
            peerConnection.adaptVideoOutput(windowSize.width, windowSize.height)
            peerConnection.setDegradationPreference(RtpParameters.DegradationPreference.MAINTAIN_RESOLUTION)
            peerConnection.videoCapturer = screenCapturer
            cameraManager.invalidateCapturer()
            handler?.onResult(null)
        } else {
            handler?.onResult(SendBirdException.getSendBirdException(SendBirdError.ERR_SCREEN_SHARE_RESTRICTED_FROM_AUDIO_CALL))
        }
    }

    fun startVideoSource() {
        peerConnection.startVideoCapturer()
    }

    fun stopAudioManager() {
        audioManager?.stop()
        audioManager = null
    }

    fun stopRecording() {
        localAudioRecordingProxy.setTarget(null)
        localVideoRecordingProxy.setTarget(null)
        remoteAudioRecordingProxy.setTarget(null)
        remoteVideoRecordingProxy.setTarget(null)
    }

    /**
     * Undoes startScreenShare: the default resolution, balanced degradation, and a new
     * front-camera capturer replacing the screen capturer.
     */
    fun stopScreenShare() {
        peerConnection.resolution = DEFAULT_RESOLUTION
        peerConnection.adaptVideoOutput()
        peerConnection.setDegradationPreference(RtpParameters.DegradationPreference.BALANCED)
        peerConnection.videoCapturer = cameraManager.createVideoCapturer(context, true)
    }

    /**
     * After the switch completes, the local view's mirroring is evaluated again, because the new
     * camera may face the other way. The handler then gets the switch result.
     */
    fun switchCamera(device: VideoDevice?, handler: CompletionHandler?) {
        if (peerConnection.isVideoCall()) {
            cameraManager.switchCamera(device) {
                setMirror(localVideoView, true)
                handler?.onResult(it)
            }
        } else {
            handler?.onResult(SendBirdException.getSendBirdException(SendBirdError.ERR_CAMERA_SWITCH))
        }
    }

    /**
     * Works like the device-specific overload, except CameraManager chooses the next camera. Audio
     * calls get ERR_CAMERA_SWITCH right away.
     */
    fun switchCamera(handler: CompletionHandler?) {
        if (peerConnection.isVideoCall()) {
            cameraManager.switchCamera {
                setMirror(localVideoView, true)
                handler?.onResult(it)
            }
        } else {
            handler?.onResult(SendBirdException.getSendBirdException(SendBirdError.ERR_CAMERA_SWITCH))
        }
    }

    /**
     * ICE connection changes and the closed event go through stateExecutor to the current state.
     * Candidates, local descriptions, video settings and errors are forwarded straight to
     * peerConnectionClientEvent. The remaining events are only logged.
     */
    internal inner class PeerConnectionEventsImpl : PeerConnectionEvents {
        override fun onConnected() {
            Logger.d("[PeerConnectionClient] onConnected()")
        }

        override fun onDisconnected() {
            Logger.d("[PeerConnectionClient] onDisconnected()")
        }

        override fun onFailed() {
            Logger.d("[PeerConnectionClient] onFailed()")
        }

        override fun onIceCandidate(candidate: IceCandidate) {
            Logger.d("[PeerConnectionClient] onIceCandidate(${candidate.toLogFormat()})")
            peerConnectionClientEvent?.onIceCandidate(candidate)
        }

        override fun onIceCandidatesRemoved(candidates: Array<IceCandidate>) {
            Logger.d("[PeerConnectionClient] onIceCandidatesRemoved(candidate: ${candidates.joinToString(transform = OnIceCandidatesRemovedLogFormat)})")
            peerConnectionClientEvent?.onIceCandidatesRemoved(candidates)
        }

        override fun onIceConnected() {
            Logger.d("[PeerConnectionClient] onIceConnected()")
            stateExecutor.execute {
                currentState.onIceConnected(this@PeerConnectionClient)
            }
        }

        override fun onIceDisconnected() {
            Logger.d("[PeerConnectionClient] onIceDisconnected()")
            stateExecutor.execute {
                currentState.onIceDisconnected(this@PeerConnectionClient)
            }
        }

        override fun onIceFailed() {
            Logger.d("[PeerConnectionClient] onIceFailed()")
            stateExecutor.execute {
                currentState.onIceFailed(this@PeerConnectionClient)
            }
        }

        override fun onLocalDescription(isInitiator: Boolean, sessionDescription: SessionDescription?) {
            Logger.v("[PeerConnectionClient] onLocalDescription(isInitiator: $isInitiator, ${sessionDescription?.toLogFormat()})")
            // A null description is logged and dropped, so listeners only receive non-null
            // descriptions.
            if (sessionDescription != null) {
                peerConnectionClientEvent?.onLocalDescription(isInitiator, sessionDescription)
            }
        }

        override fun onLocalVideoSettingsChanged() {
            Logger.d("[PeerConnectionClient] onLocalVideoSettingsChanged()")
            peerConnectionClientEvent?.onLocalVideoSettingsChanged()
        }

        override fun onPeerConnectionAudioError(description: String) {
            Logger.d("[PeerConnectionClient] onPeerConnectionAudioError(description: $description)")
        }

        override fun onPeerConnectionClosed() {
            Logger.d("[PeerConnectionClient] onPeerConnectionClosed()")
            // The state call is queued before shutdown, so it and the calls queued ahead of it
            // still run. Work submitted after shutdown is discarded.
            stateExecutor.execute {
                currentState.onPeerConnectionClosed(this@PeerConnectionClient)
            }
            stateExecutor.shutdown()
        }

        override fun onPeerConnectionError(description: String) {
            Logger.d("[PeerConnectionClient] onPeerConnectionError(description: $description)")
            peerConnectionClientEvent?.onPeerConnectionError(description)
        }

        override fun onPeerConnectionStatsReady(reports: Array<out StatsReport>) {
            Logger.d("[PeerConnectionClient] onPeerConnectionStatsReady(reports: $reports)")
        }
    }

    class ProxyVideoSink(private val isRemote: Boolean) : VideoSink {
        private var target: VideoSink? = null
        internal var whRatio: Double? = null
        private var isFirstFrameReceived = false

        @Synchronized
        override fun onFrame(frame: VideoFrame) {
            whRatio = frame.rotatedWidth.toDouble() / frame.rotatedHeight
            if (isRemote && !isFirstFrameReceived) {
                Logger.d("[PeerConnectionClient] first remote video frame received. $target")
                isFirstFrameReceived = true
            }
            target?.onFrame(frame)
        }

        @Synchronized
        fun setTarget(target: VideoSink?) {
            this.target = target
        }
    }

    /**
     * Works like ProxyVideoSink for audio: samples go to the current target or are dropped, and
     * the first remote packet is logged only once.
     */
    private class ProxyAudioSamplesReadyCallback(val isRemote: Boolean) : JavaAudioDeviceModule.SamplesReadyCallback {
        private var target: JavaAudioDeviceModule.SamplesReadyCallback? = null
        private var isFirstPacketReceived = false

        @Synchronized
        override fun onWebRtcAudioRecordSamplesReady(samples: JavaAudioDeviceModule.AudioSamples?) {
            if (isRemote && !isFirstPacketReceived) {
                Logger.d("[PeerConnectionClient] first remote audio packet received.")
                isFirstPacketReceived = true
            }
            target?.onWebRtcAudioRecordSamplesReady(samples)
        }

        @Synchronized
        fun setTarget(target: JavaAudioDeviceModule.SamplesReadyCallback?) {
            this.target = target
        }
    }
}
