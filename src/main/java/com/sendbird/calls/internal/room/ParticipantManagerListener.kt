package com.sendbird.calls.internal.room

import com.sendbird.calls.AudioDevice
import com.sendbird.calls.RemoteParticipant

/**
 * What a participant manager reports to its room.
 */
interface ParticipantManagerListener {
    /** The participant's stream is now received. */
    fun onAttached(participant: RemoteParticipant)

    fun onAudioDeviceChanged(device: AudioDevice?, availableAudioDevices: Set<AudioDevice>)
}
