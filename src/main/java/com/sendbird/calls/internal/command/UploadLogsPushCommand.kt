package com.sendbird.calls.internal.command

import com.google.gson.annotations.SerializedName

/**
 * Asks the client to upload its collected logs up to the given level.
 */
internal class UploadLogsPushCommand : CommonPushCommand(Constants.UTIL, Constants.TYPE_LOG) {
    @SerializedName("log_level")
    internal val logLevel: String? = null
}
