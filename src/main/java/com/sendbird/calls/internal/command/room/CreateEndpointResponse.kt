/*
 * Reads the JSON keys endpoint_id and sdp into the endpoint id and, renamed, answerSdp.
 */
package com.sendbird.calls.internal.command.room

import com.sendbird.calls.internal.command.RoomResponse
import com.google.gson.annotations.SerializedName

class CreateEndpointResponse(
    @SerializedName("endpoint_id") internal val endpointId: String,
    @SerializedName("sdp") internal val answerSdp: String
) : RoomResponse()
