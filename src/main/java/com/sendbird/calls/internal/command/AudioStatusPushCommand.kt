package com.sendbird.calls.internal.command

import com.google.gson.annotations.SerializedName

/**
 * The remote side turned its audio on or off.
 */
internal class AudioStatusPushCommand : DirectCallPushCommand(Constants.COMM, Constants.TYPE_AUDIO) {
    @SerializedName("is_enabled")
    internal val isEnabled: Boolean = true
}
