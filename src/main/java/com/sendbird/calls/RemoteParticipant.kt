/*
 * Wraps a ParticipantObject as a remote participant that can only be built through the internal
 * factory. It keeps an internal attachment string, which clearAttachedTo resets to empty, and
 * forwards each newly set video view to participantAction.
 */
package com.sendbird.calls

import com.sendbird.calls.internal.model.room.ParticipantObject
import com.sendbird.calls.internal.util.Logger

/**
 * Represents a remote participant.
 */
class RemoteParticipant private constructor(
    participantObject: ParticipantObject
): Participant(participantObject) {
    companion object {
        internal fun createRemoteParticipant(participantObject: ParticipantObject): RemoteParticipant {
            return RemoteParticipant(participantObject)
        }
    }

    internal var attachedTo: String = ""
        set(value) {
            field = value
        }

    internal fun clearAttachedTo() {
        attachedTo = ""
    }

    /**
     * Attaches the video stream of a remote participant to the video view.
     */
    override var videoView: SendBirdVideoView? = null
        set(value) {
            Logger.v("[RemoteParticipant] setVideoView(videoView: $field)")
            field = value
            // This runs after the field is assigned, so the getter passes the new view; when
            // participantAction is null, the view is only stored.
            participantAction?.setVideoView(participantId, false, videoView)
        }
}
