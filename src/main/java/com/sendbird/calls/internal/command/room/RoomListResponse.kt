/*
 * Gson target for a room list reply: the rooms array maps to RoomObject entries, and the next
 * token is what RoomListRequest takes to fetch the following page.
 */
package com.sendbird.calls.internal.command.room

import com.sendbird.calls.internal.command.ApiResponse
import com.sendbird.calls.internal.model.room.RoomObject
import com.google.gson.annotations.SerializedName

internal class RoomListResponse(
    @SerializedName("rooms")
    internal val roomObjects: List<RoomObject> = emptyList(),

    @SerializedName("next")
    internal val nextToken: String? = null,
) : ApiResponse
