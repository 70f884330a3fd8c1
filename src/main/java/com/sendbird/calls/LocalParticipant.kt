/*
 * Controls the local user's own media in a room by forwarding each request to the attached
 * `participantAction`. The mute, unmute, start-video and stop-video methods flip the matching
 * audio or video flag only when the action returns true. With no action attached, these methods
 * change nothing.
 */
package com.sendbird.calls

import com.sendbird.calls.handler.CompletionHandler
import com.sendbird.calls.internal.model.room.ParticipantObject
import com.sendbird.calls.internal.util.Logger

class LocalParticipant private constructor(participantObject: ParticipantObject) :
    Participant(participantObject) {
    override var videoView: SendBirdVideoView? = null
        set(videoView) {
            Logger.v("[LocalParticipant] setVideoView(videoView: $videoView)")
            field = videoView
            // The view is stored even when no action is attached; only the forwarding is skipped.
            participantAction?.setVideoView(participantId, isLocalParticipant = true, videoView)
        }

    fun muteMicrophone() {
        Logger.v("[LocalParticipant] muteMicrophone()")
        if (participantAction?.muteMicrophone(participantId) == true) isAudioEnabled = false
    }

    fun unmuteMicrophone() {
        Logger.v("[LocalParticipant] unmuteMicrophone()")
        if (participantAction?.unmuteMicrophone(participantId) == true) isAudioEnabled = true
    }

    fun startVideo() {
        if (participantAction?.startVideo(participantId) == true) isVideoEnabled = true
    }

    fun stopVideo() {
        if (participantAction?.stopVideo(participantId) == true) isVideoEnabled = false
    }

    /**
     * Completion is reported only through the action, so with no action attached the handler is
     * never called.
     */
    fun switchCamera(handler: CompletionHandler?) {
        participantAction?.switchCamera(participantId, handler)
    }

    companion object {
        internal fun createLocalParticipant(participantObject: ParticipantObject): LocalParticipant {
            return LocalParticipant(participantObject)
        }
    }
}
