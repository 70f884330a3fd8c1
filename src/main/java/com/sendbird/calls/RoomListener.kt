package com.sendbird.calls

/**
 * Implementers must override onError; every other callback defaults to an empty body.
 */
abstract class RoomListener {
    /**
     * Occurs when an error happens in the room, for the given participant if any.
     */
    abstract fun onError(e: SendBirdException, participant: Participant?)

    open fun onRemoteParticipantEntered(participant: RemoteParticipant) {}

    open fun onRemoteParticipantExited(participant: RemoteParticipant) {}

    open fun onRemoteParticipantStreamStarted(participant: RemoteParticipant) {}

    open fun onRemoteAudioSettingsChanged(participant: RemoteParticipant) {}

    open fun onRemoteVideoSettingsChanged(participant: RemoteParticipant) {}

    open fun onAudioDeviceChanged(currentAudioDevice: AudioDevice?, availableAudioDevices: Set<AudioDevice>) {}
}
