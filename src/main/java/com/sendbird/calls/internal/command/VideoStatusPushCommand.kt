package com.sendbird.calls.internal.command

import com.google.gson.annotations.SerializedName

/**
 * The remote side turned its video on or off.
 */
internal class VideoStatusPushCommand : DirectCallPushCommand(Constants.COMM, Constants.TYPE_VIDEO) {
    @SerializedName("is_enabled")
    internal val isEnabled: Boolean = true
}
