/*
 * Lists the device's cameras through WebRTC, using Camera2 when it is supported and Camera1
 * otherwise. It builds a capturer for the preferred facing and switches that live capturer between
 * cameras. The device list is filled at construction, and canCauseCrash filters it.
 * createVideoCapturer must run before switchCamera can succeed, because switching fails while no
 * capturer is held, and invalidateCapturer drops the capturer again. The capturer's event
 * callbacks update cameraState and pass disconnects to the registered listener. An atomic flag
 * rejects a second switch while one is still in progress.
 */
package com.sendbird.calls.internal.pc

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import android.text.TextUtils
import android.util.AndroidException
import com.sendbird.calls.SendBirdError
import com.sendbird.calls.SendBirdException
import com.sendbird.calls.VideoDevice
import com.sendbird.calls.internal.util.Logger
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import org.webrtc.Camera1Enumerator
import org.webrtc.Camera2Enumerator
import org.webrtc.CameraEnumerator
import org.webrtc.CameraVideoCapturer
import org.webrtc.VideoCapturer

internal class CameraManager(private val context: Context) {

    /**
     * Only the capturer's event callbacks change this. It stays IDLE until a camera starts
     * opening, then moves to OPENED, and ends as DISCONNECTED or CLOSED.
     */
    enum class CameraState {
        IDLE, OPENED, DISCONNECTED, CLOSED
    }

    private lateinit var cameraEnumerator: CameraEnumerator
    private var camera2Manager: android.hardware.camera2.CameraManager? = null
    private var cameraVideoCapturer: CameraVideoCapturer? = null
    private var cameraDisconnectedListener: (() -> Unit)? = null

    var currentVideoDevice: VideoDevice? = null
        private set

    /**
     * The list is synchronized because public calls and camera callbacks both read it. Its order
     * is the enumerator's order, which decides the fallback device and the cycle order in
     * switchCamera.
     */
    private val _videoDevices = Collections.synchronizedList(mutableListOf<VideoDevice>())
    /**
     * True from the moment a switch is issued until its done or error callback runs.
     */
    private val isSwitchingCamera = AtomicBoolean(false)

    var cameraState = CameraState.IDLE
        private set

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            camera2Manager = context.getSystemService(Context.CAMERA_SERVICE) as android.hardware.camera2.CameraManager
        }
        updateVideoDevices()
    }


    /**
     * A device with no characteristics (before Lollipop, or when the lookup failed) is kept. A
     * device is rejected only when its characteristics exist but the stream configuration map is
     * missing or gives no SurfaceTexture output sizes.
     */
    private fun canCauseCrash(device: VideoDevice?): Boolean {
        if (device?.cameraCharacteristics == null) {
            return false
        }
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            device.cameraCharacteristics
                ?.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                ?.getOutputSizes(SurfaceTexture::class.java) == null
        } else {
            false
        }
    }

    /**
     * Returns null instead of throwing when the camera service is unavailable or the name is
     * rejected. AndroidException and IllegalArgumentException are both swallowed.
     */
    private fun getCameraCharacteristics(deviceName: String): CameraCharacteristics? {
        var characteristics: CameraCharacteristics? = null
        if (camera2Manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                camera2Manager?.let {
                    characteristics = it.getCameraCharacteristics(deviceName)
                }
            } catch (ignored: AndroidException) {
            } catch (ignored: IllegalArgumentException) {
            }
        }
        return characteristics
    }

    private fun getVideoDevice(deviceName: String): VideoDevice? {
        for (videoDevice in _videoDevices) {
            if (TextUtils.equals(videoDevice.deviceName, deviceName)) {
                return videoDevice
            }
        }
        return null
    }

    /**
     * Clears the list and rebuilds it, and reassigns cameraEnumerator. createVideoCapturer later
     * opens cameras by name through that same enumerator, so the stored names must come from it.
     */
    private fun updateVideoDevices() {
        Logger.v("[CameraManager] updateVideoDevices()")
        _videoDevices.clear()

        cameraEnumerator = if (Camera2Enumerator.isSupported(context)) {
            Camera2Enumerator(context)
        } else {
            Camera1Enumerator(true)
        }
        for (deviceName in cameraEnumerator.deviceNames) {
            // The back-facing check runs first, so a camera that reports both back and front is
            // stored as BACK.
            val position = when {
                cameraEnumerator.isBackFacing(deviceName) -> VideoDevice.Position.BACK
                cameraEnumerator.isFrontFacing(deviceName) -> VideoDevice.Position.FRONT
                else -> VideoDevice.Position.UNSPECIFIED
            }

            val d = VideoDevice.createVideoDevice(deviceName, position, getCameraCharacteristics(deviceName))
            if (!canCauseCrash(d)) {
                _videoDevices.add(d)
            }
        }
    }

    /**
     * Returns null if CAMERA permission is missing on API 23 and above, or if no device survived
     * filtering. It takes the first device with the requested facing: front when facingModeUser is
     * true, back otherwise.
     */
    fun createVideoCapturer(context: Context, facingModeUser: Boolean): VideoCapturer? {
        Logger.v("[CameraManager] createVideoCapturer")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            context.checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Logger.v("[CameraManager] CAMERA permission not granted.")
            return null
        }

        if (_videoDevices.size == 0) {
            Logger.v("[CameraManager] createVideoCapturer() videoDevices is empty.")
            return null
        }

        val cameraEventsHandler = object : CameraVideoCapturer.CameraEventsHandler {
            override fun onCameraError(errorDescription: String) {
                Logger.v("[CameraManager] onCameraError(s: $errorDescription)")
            }

            override fun onCameraDisconnected() {
                Logger.v("[CameraManager] onCameraDisconnected()")
                cameraState = CameraState.DISCONNECTED
                cameraDisconnectedListener?.invoke()
            }

            override fun onCameraFreezed(errorDescription: String) {
                Logger.v("[CameraManager] onCameraFreeze(s: $errorDescription)")
            }

            override fun onCameraOpening(deviceName: String) {
                Logger.v("[CameraManager] onCameraOpening(s: $deviceName)")
                cameraState = CameraState.OPENED
            }

            override fun onFirstFrameAvailable() {
                Logger.v("[CameraManager] onFirstFrameAvailable()")
            }

            override fun onCameraClosed() {
                Logger.v("[CameraManager] onCameraClosed()")
                // A disconnected camera keeps its DISCONNECTED state
                if (cameraState != CameraState.DISCONNECTED) {
                    cameraState = CameraState.CLOSED
                }
            }
        }
        // Both branches record currentVideoDevice together with the capturer, because switchCamera
        // later cycles from that device.
        for (videoDevice in _videoDevices) {
            if (facingModeUser && videoDevice.position == VideoDevice.Position.FRONT) {
                currentVideoDevice = videoDevice
                cameraVideoCapturer = cameraEnumerator.createCapturer(videoDevice.deviceName, cameraEventsHandler)
                return cameraVideoCapturer
            } else if (!facingModeUser && videoDevice.position == VideoDevice.Position.BACK) {
                currentVideoDevice = videoDevice
                cameraVideoCapturer = cameraEnumerator.createCapturer(videoDevice.deviceName, cameraEventsHandler)
                return cameraVideoCapturer
            }
        }

        // Reached when no device matches the requested facing. For example, a request for the back
        // camera on a device with only a front camera gets the first listed device, which is the
        // front camera.
        with(_videoDevices[0]) {
            currentVideoDevice = this
            cameraVideoCapturer = cameraEnumerator.createCapturer(this.deviceName, cameraEventsHandler)
        }
        return cameraVideoCapturer
    }

    /**
     * Returns a copy, so callers cannot change the internal list.
     */
    fun getVideoDevices() = _videoDevices.toList()

    /**
     * Only drops the reference. Until createVideoCapturer runs again, every switchCamera call
     * reports ERR_CAMERA_SWITCH.
     */
    fun invalidateCapturer() {
        cameraVideoCapturer = null
    }

    /**
     * Evaluates to false when there is no current device.
     */
    val isFrontCamera: Boolean?
        get() {
            return currentVideoDevice?.position == VideoDevice.Position.FRONT
        }

    fun setCameraDisconnectedListener(listener: () -> Unit) {
        cameraDisconnectedListener = listener
    }

    /**
     * Tries the devices after the current one, wrapping around, and checks size candidates so the
     * current device comes last. With 3 devices and the current one at index 2, it tries 0, 1,
     * then 2. If the current device is not in the list, indexOf gives -1, so it tries 0 through 2.
     * A null result is passed on and reported as ERR_CAMERA_SWITCH.
     */
    fun switchCamera(handler: ((SendBirdException?) -> Unit)?) {
        val nextDevice = if (_videoDevices.size > 0) {
            val currentIndex = _videoDevices.indexOf(currentVideoDevice)
            if (_videoDevices.size >= 1) {
                (1.._videoDevices.size).firstNotNullOfOrNull {
                    val nextIndex = (currentIndex + it) % _videoDevices.size
                    val device = _videoDevices[nextIndex]
                    if (!canCauseCrash(device)) {
                        return@firstNotNullOfOrNull device
                    }
                    return@firstNotNullOfOrNull null
                }
            } else {
                null
            }
        } else {
            null
        }

        switchCamera(nextDevice, handler)
    }

    /**
     * The error checks run in order: a missing capturer, a null device or an empty list gives
     * ERR_CAMERA_SWITCH, and a switch already in progress gives CAMERA_ALREADY_SWITCHING.
     * Otherwise the handler is called later from the switch callback. The device does not have to
     * be one from the list.
     */
    fun switchCamera(device: VideoDevice?, handler: ((SendBirdException?) -> Unit)?) {
        Logger.v("[CameraManager] switchCamera. device => $device")
        if (cameraVideoCapturer == null || device == null || _videoDevices.size == 0) {
            handler?.invoke(SendBirdException.getSendBirdException(SendBirdError.ERR_CAMERA_SWITCH))
            return
        }

        if (isSwitchingCamera.get()) {
            handler?.invoke(SendBirdException.getSendBirdException(SendBirdError.CAMERA_ALREADY_SWITCHING))
            return
        }

        val cameraSwitchHandler = object : CameraVideoCapturer.CameraSwitchHandler {
            // currentVideoDevice is updated and the handler receives null even when success is
            // false.
            override fun onCameraSwitchDone(success: Boolean) {
                currentVideoDevice = device
                Logger.v("[CameraManager] onCameraSwitchDone. currentDevice => $currentVideoDevice")
                isSwitchingCamera.set(false)
                handler?.invoke(null)
            }

            override fun onCameraSwitchError(errorDescription: String) {
                Logger.e("[CameraManager] onCameraSwitchError() => $errorDescription")
                isSwitchingCamera.set(false)
                handler?.invoke(SendBirdException.getSendBirdException(SendBirdError.ERR_CAMERA_SWITCH))
            }
        }

        // The flag is set before calling the capturer, so the completion callback clears it
        // afterwards rather than being overwritten by it.
        isSwitchingCamera.set(true);
        cameraVideoCapturer?.switchCamera(cameraSwitchHandler, device.deviceName)
    }
}
