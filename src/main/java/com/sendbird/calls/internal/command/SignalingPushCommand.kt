/*
 * Base for signaling pushes; it fixes the command to SGNL and lets Gson fill an optional peer
 * connection id.
 */
package com.sendbird.calls.internal.command

import com.google.gson.annotations.SerializedName

internal abstract class SignalingPushCommand(type: String) :
    DirectCallPushCommand(Constants.SGNL, type) {
    @SerializedName("peer_connection_id")
    internal var peerConnectionId: String? = null
        private set
}
