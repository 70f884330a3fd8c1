package com.sendbird.calls.internal.room

import com.sendbird.calls.LocalParticipant
import com.sendbird.calls.RemoteParticipant

/**
 * Participant changes of a room, as its participant manager hears them.
 */
interface InternalRoomEventListener {
    fun onLocalParticipantEntered(participant: LocalParticipant)

    fun onLocalParticipantExited(participant: LocalParticipant)

    fun onRemoteParticipantEntered(participant: RemoteParticipant)

    fun onRemoteParticipantConnected(participant: RemoteParticipant)

    fun onRemoteParticipantExited(participant: RemoteParticipant)
}
