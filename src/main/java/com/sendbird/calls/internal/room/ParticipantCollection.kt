/*
 * Holds a room's participants: a list of remote participants seeded from the constructor's
 * objects, plus an optional local participant. Every accessor is synchronized on the instance.
 * Remote participants are matched by participantId, and each lookup, update and removal acts on
 * the first match. Insert rejects an id that is already present; update and remove return null
 * when no id matches.
 */
package com.sendbird.calls.internal.room

import com.sendbird.calls.LocalParticipant
import com.sendbird.calls.Participant
import com.sendbird.calls.RemoteParticipant
import com.sendbird.calls.internal.model.room.ParticipantObject
import com.sendbird.calls.internal.util.Logger
import com.sendbird.calls.internal.util.removeIfExists

class ParticipantCollection(participantObjects: List<ParticipantObject>) {
    /**
     * Assigned from outside; getParticipants appends it after the remote ones when non-null.
     */
    internal var localParticipant: LocalParticipant? = null
    internal val remoteParticipants: MutableList<RemoteParticipant> = mutableListOf()

    init {
        // Each object is added as given, without the id check that insertRemoteParticipant
        // applies.
        participantObjects.forEach { participantObject ->
            this.remoteParticipants.add(RemoteParticipant.createRemoteParticipant(participantObject))
        }
    }

    @Synchronized
    internal fun clearAttachedTo() {
        // Only remote participants are cleared; the local one is left as is.
        remoteParticipants.forEach { participant ->
            participant.clearAttachedTo()
        }
    }

    @Synchronized
    internal fun getParticipants(): List<Participant> {
        // Builds a new list each call: two remotes plus a local participant give three entries,
        // with the local one at index 2.
        val participants = remoteParticipants.filterIsInstance(Participant::class.java).toMutableList()
        localParticipant?.let(participants::add)
        return participants
    }

    @Synchronized
    internal fun getRemoteParticipant(participantId: String): RemoteParticipant? {
        // Linear scan returning the first id match, or null.
        remoteParticipants.forEach { participant ->
            if (participant.participantId == participantId) {
                return participant
            }
        }
        return null
    }

    @Synchronized
    internal fun insertRemoteParticipant(participantObject: ParticipantObject): RemoteParticipant? {
        Logger.v("[ParticipantCollection] insertRemoteParticipant(participant: $participantObject)")

        // An existing id makes this return null with the list unchanged, so a null tells the
        // caller nothing was added.
        if (remoteParticipants.firstOrNull {
                it.participantId == participantObject.participantId
            } != null) return null

        val remoteParticipant = participantObject.toRemoteParticipant()
        remoteParticipants.add(remoteParticipant)
        return remoteParticipant
    }

    @Synchronized
    internal fun removeRemoteParticipant(participantObject: ParticipantObject): RemoteParticipant? {
        Logger.v("[ParticipantCollection] removeRemoteParticipant(participant: $participantObject)")

        // The removed participant, if any, is refreshed with the object's latest data before being
        // returned.
        return remoteParticipants.removeIfExists {
            it.participantId == participantObject.participantId
        }?.also { remoteParticipant ->
            remoteParticipant.update(participantObject)
        }
    }

    @Synchronized
    internal fun updateRemoteParticipant(participantObject: ParticipantObject): RemoteParticipant? {
        Logger.v("[ParticipantCollection] updateRemoteParticipant(participant: $participantObject)")

        // Updates in place; an unknown id returns null and inserts nothing.
        return remoteParticipants.firstOrNull {
            it.participantId == participantObject.participantId
        }?.also { remoteParticipant ->
            remoteParticipant.update(participantObject)
        }
    }

    @Synchronized
    internal fun removeRemoteParticipant(participant: RemoteParticipant): RemoteParticipant? {
        Logger.v("[ParticipantCollection] removeRemoteParticipant(participant: $participant)")

        // Matches by id rather than by instance, and applies no update.
        return remoteParticipants.removeIfExists {
            it.participantId == participant.participantId
        }
    }
}
