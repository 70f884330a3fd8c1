package com.sendbird.calls

/**
 * What dial() needs: the callee, whether it is a video call, the call options and optional chat
 * options and custom items.
 */
class DialParams(val calleeId: String) {
    var isVideoCall: Boolean = false
        private set
    var callOptions: CallOptions = CallOptions()
        private set
    var sendBirdChatOptions: SendBirdChatOptions? = null
        private set
    var customItems: Map<String, String>? = null
        private set

    fun setVideoCall(isVideoCall: Boolean): DialParams {
        this.isVideoCall = isVideoCall
        return this
    }

    fun setCallOptions(callOptions: CallOptions): DialParams {
        this.callOptions = callOptions
        return this
    }

    fun setSendBirdChatOptions(sendBirdChatOptions: SendBirdChatOptions?): DialParams {
        this.sendBirdChatOptions = sendBirdChatOptions
        return this
    }

    fun setCustomItems(customItems: Map<String, String>?): DialParams {
        this.customItems = customItems
        return this
    }
}
