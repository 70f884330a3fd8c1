package com.sendbird.calls

import com.google.gson.annotations.SerializedName

/**
 * State of a participant in a room.
 */
enum class ParticipantState {
    @SerializedName("entered")
    ENTERED,

    @SerializedName("connected")
    CONNECTED,

    @SerializedName("exited")
    EXITED
}
