package com.sendbird.calls

import com.sendbird.calls.internal.model.room.ParticipantObject
import com.sendbird.calls.internal.room.ParticipantAction
import java.io.Serializable

/**
 * Public fields mirror a ParticipantObject. update() refreshes the mutable ones, while
 * participantId, enteredAt and clientId keep their creation values.
 */
sealed class Participant(
    participantObject: ParticipantObject
) : Serializable {
    /**
     * The ID of the participant to identify.
     */
    val participantId: String = participantObject.participantId

    /**
     * The Unix timestamp when the participant enters the room.
     */
    val enteredAt: Long = participantObject.enteredAt

    /**
     * The Unix timestamp when the participant is updated.
     */
    var updatedAt: Long = participantObject.updatedAt
        internal set

    /**
     * The Unix timestamp when the participant exits the room.
     */
    var exitedAt: Long? = participantObject.exitedAt
        internal set

    /**
     * The duration in which the participant stays in the room.
     */
    var duration: Long? = participantObject.duration
        internal set

    /**
     * The state of the participant.
     */
    var state: ParticipantState = participantObject.state
        internal set

    /**
     * [User] of the participant.
     */
    var user: User = participantObject.user
        internal set

    /**
     * A view that renders video.
     */
    abstract var videoView: SendBirdVideoView?

    /**
     * Returns whether video is enabled for the participant.
     */
    var isVideoEnabled: Boolean = participantObject.isVideoOn
        internal set

    /**
     * Returns whether audio is enabled for the participant.
     */
    var isAudioEnabled: Boolean = participantObject.isAudioOn
        internal set

    /**
     * Before the action is replaced, the previous one receives the current view once more. This
     * setter passes nothing to the new action.
     */
    internal var participantAction: ParticipantAction? = null
        set(value) {
            field?.setVideoView(participantId, this is LocalParticipant, videoView)
            field = value
        }

    internal val clientId: String = participantObject.clientId

    /**
     * Also overwrites the audio and video flags, so values set by local mute or video calls give
     * way to what the object reports.
     */
    internal fun update(participantObject: ParticipantObject) {
        updatedAt = participantObject.updatedAt
        exitedAt = participantObject.exitedAt
        duration = participantObject.duration
        state = participantObject.state
        user = participantObject.user
        isVideoEnabled = participantObject.isVideoOn
        isAudioEnabled = participantObject.isAudioOn
    }
}
