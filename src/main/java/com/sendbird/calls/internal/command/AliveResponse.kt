/*
 * Reply to an alive request, read by Gson; both fields stay null when their keys are absent.
 */
package com.sendbird.calls.internal.command

import com.google.gson.annotations.SerializedName

internal class AliveResponse : DirectCallResponse(SGNL, TYPE_ALIVE_ACK) {

    @SerializedName("alive_at")
    var aliveAt: Long? = null
        private set

    @SerializedName("call_id")
    var callId: String? = null
        private set
}
