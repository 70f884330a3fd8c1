/*
 * Builds an authenticated POST that uploads WebRTC statistics. The common stats JSON becomes
 * log_data, tagged with a fixed log group, and the shared Gson instance serializes the result.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.internal.model.AudioStat
import com.sendbird.calls.internal.model.CommonStat
import com.sendbird.calls.internal.model.VideoStat
import com.google.gson.JsonObject

internal class StatsLogRequest(
    private val commonStat: CommonStat,
    private val audioStat: AudioStat?,
    private val videoStat: VideoStat?,
) : ApiRequest {
    override val url: String = "/v1/sdk/logs"
    override val method: HttpRequestMethod = HttpRequestMethod.POST
    override val isSessionTokenRequired: Boolean = true

    override val payload: String get() {
        return JsonObject().apply {
            addProperty("log_group", "sdk_webrtc_statistics_v1.1")
            // Audio and video stats are nested inside the common stats object, not beside it. A
            // null stat leaves out its key.
            val data = commonStat.toJson().apply {
                audioStat?.let { add("audio", it.toJson()) }
                videoStat?.let { add("video", it.toJson()) }
            }
            add("log_data", data)
        }.run {
            CommandFactory.gson.toJson(this)
        }
    }
}
