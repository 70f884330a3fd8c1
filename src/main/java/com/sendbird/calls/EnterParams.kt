package com.sendbird.calls

/**
 * Whether audio and video are on when entering a room.
 */
class EnterParams {
    var audioEnabled: Boolean = true
        private set
    var videoEnabled: Boolean = true
        private set

    fun setAudioEnabled(audioEnabled: Boolean): EnterParams {
        this.audioEnabled = audioEnabled
        return this
    }

    fun setVideoEnabled(videoEnabled: Boolean): EnterParams {
        this.videoEnabled = videoEnabled
        return this
    }
}
