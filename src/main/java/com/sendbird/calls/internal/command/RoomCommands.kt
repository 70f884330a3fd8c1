package com.sendbird.calls.internal.command

import com.google.gson.annotations.SerializedName

/** Base of the room API requests. */
abstract class RoomRequest : ApiRequest

/** Base of the room API responses. */
abstract class RoomResponse : ApiResponse

/** Base of the room pushes, which arrive over the websocket and name their room. */
abstract class RoomPushCommand : WebSocketPushCommand {
    @SerializedName("message_id")
    override val messageId: String = ""

    @SerializedName("room_id")
    val roomId: String = ""
}
