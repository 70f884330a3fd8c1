/*
 * A signaling push carrying one remote ICE candidate, which Gson reads from the candidate key and
 * leaves null when the key is absent.
 */
package com.sendbird.calls.internal.command

import com.google.gson.annotations.SerializedName
import com.sendbird.calls.internal.model.Candidate

internal class CandidatePushCommand : SignalingPushCommand(Constants.TYPE_CANDIDATE) {
    @SerializedName("candidate")
    internal val candidate: Candidate? = null
}
