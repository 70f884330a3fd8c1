/*
 * Builds the PUT that sets one participant's audio state in a room, sending a single boolean.
 */
package com.sendbird.calls.internal.command.room

import com.sendbird.calls.internal.command.ApiRequest
import com.sendbird.calls.internal.command.CommandFactory
import com.sendbird.calls.internal.command.RoomRequest
import com.google.gson.JsonObject

class ParticipantAudioChangedRequest(
    roomId: String,
    participantId: String,
    val on: Boolean
) : RoomRequest() {
    override val url: String = "/v1/rooms/$roomId/participants/$participantId/audio"
    override val method: ApiRequest.HttpRequestMethod = ApiRequest.HttpRequestMethod.PUT
    override val isSessionTokenRequired: Boolean = true
    /**
     * Rebuilt on each read from on, e.g. on = false yields {"on":false}; the video request uses
     * the same body shape.
     */
    override val payload: String
        get() {
            val jsonObject = JsonObject()
            jsonObject.addProperty("on", on)
            return CommandFactory.gson.toJson(jsonObject)
        }
}
