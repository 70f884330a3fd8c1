package com.sendbird.calls

import com.sendbird.calls.internal.pc.DEFAULT_RESOLUTION

/**
 * Media options of a call, applied when the call's peer connection is created. Each setter returns
 * this so calls can be chained.
 */
class CallOptions {
    var videoEnabled: Boolean = true
        private set
    var audioEnabled: Boolean = true
        private set
    var frontCamera: Boolean = true
        private set
    var videoWidth: Int = DEFAULT_RESOLUTION.width
        private set
    var videoHeight: Int = DEFAULT_RESOLUTION.height
        private set
    var videoFps: Int = 24
        private set
    var localVideoView: SendBirdVideoView? = null
        private set
    var remoteVideoView: SendBirdVideoView? = null
        private set

    fun setVideoEnabled(videoEnabled: Boolean): CallOptions {
        this.videoEnabled = videoEnabled
        return this
    }

    fun setAudioEnabled(audioEnabled: Boolean): CallOptions {
        this.audioEnabled = audioEnabled
        return this
    }

    fun setFrontCamera(frontCamera: Boolean): CallOptions {
        this.frontCamera = frontCamera
        return this
    }

    fun setVideoResolution(width: Int, height: Int): CallOptions {
        this.videoWidth = width
        this.videoHeight = height
        return this
    }

    fun setVideoFps(fps: Int): CallOptions {
        this.videoFps = fps
        return this
    }

    fun setLocalVideoView(localVideoView: SendBirdVideoView?): CallOptions {
        this.localVideoView = localVideoView
        return this
    }

    fun setRemoteVideoView(remoteVideoView: SendBirdVideoView?): CallOptions {
        this.remoteVideoView = remoteVideoView
        return this
    }
}
