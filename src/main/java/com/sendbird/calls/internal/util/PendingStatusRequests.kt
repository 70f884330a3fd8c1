package com.sendbird.calls.internal.util

import com.sendbird.calls.internal.client.CommandSender
import com.sendbird.calls.internal.command.AudioStatusRequest
import com.sendbird.calls.internal.command.VideoStatusRequest

/**
 * Audio and video changes made before the call has an id. Once it has one, each change that differs
 * from what the dial or accept announced is sent.
 */
internal class PendingStatusRequests {
    private var localAudioEnabled: Boolean? = null
    private var localVideoEnabled: Boolean? = null

    @Synchronized
    fun setLocalAudioEnabled(enabled: Boolean) {
        localAudioEnabled = enabled
    }

    @Synchronized
    fun setLocalVideoEnabled(enabled: Boolean) {
        localVideoEnabled = enabled
    }

    @Synchronized
    fun send(commandSender: CommandSender, callId: String?, videoEnabled: Boolean, audioEnabled: Boolean) {
        callId ?: return
        localAudioEnabled?.takeIf { it != audioEnabled }?.let { commandSender.send(AudioStatusRequest(callId, it), null) }
        localVideoEnabled?.takeIf { it != videoEnabled }?.let { commandSender.send(VideoStatusRequest(callId, it), null) }
        localAudioEnabled = null
        localVideoEnabled = null
    }
}
