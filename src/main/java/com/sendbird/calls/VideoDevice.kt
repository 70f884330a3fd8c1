package com.sendbird.calls

import android.hardware.camera2.CameraCharacteristics

/**
 * A class that defines a video device for video call.
 */
class VideoDevice private constructor(
        val deviceName: String,
        val position: Position,
        val cameraCharacteristics: CameraCharacteristics?

) {

    companion object {
        /**
         * The constructor is private, so instances come only from this internal factory, and
         * cameraCharacteristics may be null.
         */
        internal fun createVideoDevice(deviceName: String, position: Position, cameraCharacteristics: CameraCharacteristics?): VideoDevice {
            return VideoDevice(deviceName, position, cameraCharacteristics)
        }

    }

    /**
     * Enum class that defines video device position.
     */
    enum class Position {
        /**
         * Front-facing
         */
        FRONT,
        /**
         * Rear-facing
         */
        BACK,
        /**
         * Undefined
         */
        UNSPECIFIED
    }
}
