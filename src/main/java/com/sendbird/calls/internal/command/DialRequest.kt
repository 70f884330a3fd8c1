/*
 * Builds the JSON body of a dial command. The base class wraps whatever getDataObject returns in
 * its own envelope, so this class only supplies the callee, the call kind, the audio and video
 * constraints, and any optional extras.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.SendBirdChatOptions
import com.sendbird.calls.internal.model.Capability
import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal class DialRequest(
    private val calleeId: String,
    private val isVideoCall: Boolean,
    private val audioConstraints: Boolean,
    private val videoConstraints: Boolean,
    private val customItems: Map<String, String>?,
    private val capabilities: List<Capability>,
    private val sendBirdChatOptions: SendBirdChatOptions?
) : DirectCallRequest(Constants.CALL, Constants.TYPE_DIAL) {

    /**
     * Dial requests expect an acknowledgement, unlike offer, candidate-removal and
     * recording-status requests, which return false.
     */
    override fun isAckRequired() = true

    override fun getDataObject(): JsonObject {
        val dataObject = JsonObject()
        dataObject.addProperty("callee_id", calleeId)
        dataObject.addProperty("is_video_call", isVideoCall)

        val constraintsObject = JsonObject()
        constraintsObject.addProperty("audio", audioConstraints)
        constraintsObject.addProperty("video", videoConstraints)
        dataObject.add("constraints", constraintsObject)

        // When the map is null or empty, the custom_items key is left out entirely rather than
        // sent as an empty object.
        if (!customItems.isNullOrEmpty()) {
            val customItemsObject = JsonObject()
            customItems.forEach { (key, value) ->
                customItemsObject.addProperty(key, value)
            }
            dataObject.add("custom_items", customItemsObject)
        }

        val capabilitiesArray = JsonArray()
        capabilities.forEach {
            capabilitiesArray.add(it.toString())
        }
        dataObject.add("capabilities", capabilitiesArray)

        // The sb_chat object is added only when options are given and their channel URL is
        // non-null; if either is null, the key is omitted.
        val channelUrl = sendBirdChatOptions?.channelUrl
        if (channelUrl != null) {
            val sbChatObject = JsonObject()
            sbChatObject.addProperty("channel_url", channelUrl)
            dataObject.add("sb_chat", sbChatObject)
        }

        return dataObject
    }

}
