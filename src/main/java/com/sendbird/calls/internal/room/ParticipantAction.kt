package com.sendbird.calls.internal.room

import com.sendbird.calls.SendBirdVideoView
import com.sendbird.calls.handler.CompletionHandler

/**
 * What a participant asks of its room's participant manager. The Boolean results tell whether the
 * change was made.
 */
interface ParticipantAction {
    fun startVideo(participantId: String): Boolean

    fun stopVideo(participantId: String): Boolean

    fun muteMicrophone(participantId: String): Boolean

    fun unmuteMicrophone(participantId: String): Boolean

    fun switchCamera(participantId: String, handler: CompletionHandler?)

    fun setVideoView(participantId: String, isLocalParticipant: Boolean, videoView: SendBirdVideoView?)
}
