/*
 * Base for room participant managers: subclasses supply audio-device queries and selection, and
 * this class supplies the shared mute and unmute logic. Each toggle first changes audio on the
 * given peer connection client. Only if that succeeds does it send a
 * ParticipantAudioChangedRequest for the local participant, and it applies the server's reply
 * asynchronously. The returned Boolean reflects only the local toggle.
 */
package com.sendbird.calls.internal.room

import com.sendbird.calls.AudioDevice
import com.sendbird.calls.handler.CompletionHandler
import com.sendbird.calls.internal.command.room.ParticipantAudioChangedRequest
import com.sendbird.calls.internal.command.room.ParticipantAudioChangedResponse
import com.sendbird.calls.internal.pc.PeerConnectionClient

abstract class ParticipantManager(internal val roomContext: RoomContext, internal val listener: ParticipantManagerListener?) : InternalRoomEventListener {
    abstract fun getCurrentAudioDevice(): AudioDevice?

    abstract fun getAvailableAudioDevices(): Set<AudioDevice>

    abstract fun selectAudioDevice(audioDevice: AudioDevice, handler: CompletionHandler?)

    internal fun muteMicrophone(pcc: PeerConnectionClient): Boolean {
        val result = pcc.setAudioEnabled(false)
        if (result) {
            val request = ParticipantAudioChangedRequest(
                roomContext.roomId,
                roomContext.localParticipant.participantId,
                false
            )

            // The callback's second argument is ignored; any command other than
            // ParticipantAudioChangedResponse leaves the local participant unchanged.
            roomContext.commandSender.send(request) { command, _ ->
                if (command is ParticipantAudioChangedResponse) {
                    roomContext.localParticipant.update(command.localParticipant)
                }
            }
        }
        return result
    }

    internal fun unmuteMicrophone(pcc: PeerConnectionClient): Boolean {
        // Mirrors muteMicrophone with audio enabled.
        val result = pcc.setAudioEnabled(true)
        if (result) {
            val request = ParticipantAudioChangedRequest(
                roomContext.roomId,
                roomContext.localParticipant.participantId,
                true
            )

            roomContext.commandSender.send(request) { command, _ ->
                if (command is ParticipantAudioChangedResponse) {
                    roomContext.localParticipant.update(command.localParticipant)
                }
            }
        }
        return result
    }
}
