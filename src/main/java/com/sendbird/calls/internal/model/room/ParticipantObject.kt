/*
 * Holds one room participant read from JSON, each field bound to the key in its SerializedName
 * annotation. Both conversions hand this whole object to a factory on LocalParticipant or
 * RemoteParticipant. Only state is a var, so it can change after parsing.
 */
package com.sendbird.calls.internal.model.room

import com.sendbird.calls.LocalParticipant
import com.sendbird.calls.ParticipantState
import com.sendbird.calls.RemoteParticipant
import com.sendbird.calls.User
import com.google.gson.annotations.SerializedName

data class ParticipantObject(
    @SerializedName("participant_id") internal val participantId: String,
    @SerializedName("entered_at") internal val enteredAt: Long,
    @SerializedName("updated_at") internal val updatedAt: Long,
    @SerializedName("exit_at") internal val exitedAt: Long?,
    @SerializedName("duration") internal val duration: Long?,
    @SerializedName("client_id") internal val clientId: String,
    @SerializedName("state") internal var state: ParticipantState,
    @SerializedName("user") internal val user: User,
    @SerializedName("is_audio_on") internal val isAudioOn: Boolean,
    @SerializedName("is_video_on") internal val isVideoOn: Boolean
) {
    /**
     * Nothing here marks a record as local or remote; the caller picks which conversion to use.
     */
    fun toLocalParticipant(): LocalParticipant {
        return LocalParticipant.createLocalParticipant(this)
    }

    fun toRemoteParticipant(): RemoteParticipant {
        return RemoteParticipant.createRemoteParticipant(this)
    }
}
