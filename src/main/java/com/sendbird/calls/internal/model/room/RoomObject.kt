/*
 * Holds one room as read from JSON, with its participants nested as ParticipantObject entries
 * under current_participants.
 */
package com.sendbird.calls.internal.model.room

import com.sendbird.calls.RoomState
import com.google.gson.annotations.SerializedName

class RoomObject(
    @SerializedName("room_id") internal val roomId: String = "",
    @SerializedName("created_at") internal val createdAt: Long = 0L,
    @SerializedName("updated_at") internal val updatedAt: Long = 0L,
    @SerializedName("created_by") internal val createdBy: String = "",
    @SerializedName("state") internal val state: RoomState,
    @SerializedName("room_type") internal val roomType: String,
    @SerializedName("current_participants") internal val participants: List<ParticipantObject> = arrayListOf()
)
