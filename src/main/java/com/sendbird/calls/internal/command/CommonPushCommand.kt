/*
 * Base for push commands that can arrive either through FCM or over the web socket, holding their
 * command, type, version and message id.
 */
package com.sendbird.calls.internal.command

import com.google.gson.annotations.SerializedName

internal abstract class CommonPushCommand internal constructor(command: String, type: String) : FcmPushCommand, WebSocketPushCommand {
    internal val command = command
    internal val type = type
    internal val version: Int = 1
    /**
     * Starts empty and is filled from message_id when Gson deserializes a subclass.
     */
    @SerializedName("message_id")
    override val messageId: String = ""
}
