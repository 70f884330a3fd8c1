package com.sendbird.calls

import com.google.gson.annotations.SerializedName

/**
 * State of a room; asString is the form the server uses.
 */
enum class RoomState(val asString: String) {
    @SerializedName("open")
    OPEN("open"),

    @SerializedName("deleted")
    DELETED("deleted")
}
