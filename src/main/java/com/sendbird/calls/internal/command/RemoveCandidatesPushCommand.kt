/*
 * A TYPE_REMOVE_CANDIDATE signaling push carrying the "candidates" list, which stays null when the
 * JSON lacks it.
 */
package com.sendbird.calls.internal.command

import com.google.gson.annotations.SerializedName
import com.sendbird.calls.internal.model.Candidate

internal class RemoveCandidatesPushCommand : SignalingPushCommand(Constants.TYPE_REMOVE_CANDIDATE) {
    @SerializedName("candidates")
    internal val candidates: List<Candidate>? = null
}
