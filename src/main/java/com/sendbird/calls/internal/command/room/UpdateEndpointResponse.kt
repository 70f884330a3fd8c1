/*
 * Reply to an endpoint update, read by Gson; the returned sdp field is stored as answerSdp next to
 * the endpoint ID.
 */
package com.sendbird.calls.internal.command.room

import com.sendbird.calls.internal.command.RoomResponse
import com.google.gson.annotations.SerializedName

class UpdateEndpointResponse(
    @SerializedName("endpoint_id")
    internal val endpointId: String,

    @SerializedName("sdp")
    internal val answerSdp: String,
) : RoomResponse()
