/*
 * Collects quality figures for one call (dial timing, reconnection count, the latest common stat,
 * audio and video stats) and turns them into one flat JsonObject with snake_case keys. `update`
 * takes a new stats sample. `append` folds another summary into this one, so figures gathered over
 * several peer connections end up in one report. `toJson` reads whatever the fields hold when it
 * is called.
 */
package com.sendbird.calls.internal

import com.sendbird.calls.DirectCallUserRole
import com.sendbird.calls.internal.model.AudioStat
import com.sendbird.calls.internal.model.CommonStat
import com.sendbird.calls.internal.model.VideoStat
import com.sendbird.calls.internal.util.addNullable
import com.google.gson.JsonObject

internal class CallSummary {
    // Common
    var pdd: Long? = null
    var setupTime: Long? = null
    var reconnectionCount = 0
    var commonStat: CommonStat? = null

    /**
     * Never reassigned. `update` and `append` change this object and `videoStat` in place, so
     * `toJson` always reads these same two objects.
     */
    val audioStat: AudioStat = AudioStat(emptyMap(), null)

    // Video
    val videoStat: VideoStat = VideoStat(emptyMap(), null)

    var callId: String? = null

    // user role
    var userRole: DirectCallUserRole? = null

    // Report
    internal fun toJson(): JsonObject = JsonObject().apply {
        addNullable("pdd", pdd)
        addNullable("setup_time", setupTime)
        // Unlike the other common fields, this one is a non-null Int, so it always has a value,
        // starting at 0.
        addNullable("reconnection_count", reconnectionCount)
        addNullable("transport_info_candidate_type", commonStat?.transportInfo?.candidateType)
        addNullable("network_type", commonStat?.networkType)
        addNullable("audio_codec", audioStat.codec)
        addNullable("audio_mos", audioStat.mos)
        addNullable("audio_packets_lost_rate", audioStat.packetsLostRate)
        addNullable("audio_rtt", audioStat.rtt)
        addNullable("video_codec", videoStat.codec)
        addNullable("video_freeze_count", videoStat.freezeCount)
        addNullable("video_jitter_buffer_delay", videoStat.jitterBufferDelay)
        addNullable("video_jitter_buffer_emitted_count", videoStat.jitterBufferEmittedCount)
        addNullable("video_packets_lost_rate", videoStat.packetsLostRate)
        addNullable("video_received_frame_height", videoStat.receivedFrameHeight)
        addNullable("video_received_frame_width", videoStat.receivedFrameWidth)
        addNullable("video_rtt", videoStat.rtt)
        addNullable("video_sent_frame_height", videoStat.sentFrameHeight)
        addNullable("video_sent_frame_width", videoStat.sentFrameWidth)
        addNullable("video_total_decode_time", videoStat.totalDecodeTime)
        addNullable("video_total_frames_duration", videoStat.totalFramesDuration)
        addNullable("video_total_freezes_duration", videoStat.totalFreezesDuration)
        addNullable("video_total_inter_frame_delay", videoStat.totalInterFrameDelay)
        addNullable("video_source_frames_per_second", videoStat.videoSourceFramesPerSecond)
        addNullable("video_source_height", videoStat.videoSourceHeight)
        addNullable("video_source_width", videoStat.videoSourceWidth)
    }

    /**
     * `commonStat` is replaced outright, while audio and video go through `merge`.
     */
    fun update(
        commonStat: CommonStat,
        audioStat: AudioStat,
        stat: VideoStat?,
    ) {
        this.commonStat = commonStat
        this.audioStat.merge(audioStat)
        // The common and audio figures are stored before this return, so a sample with no video
        // still updates them.
        stat ?: return
        this.videoStat.merge(stat)
    }

    fun append(callSummary: CallSummary) {
        // The `?:` keeps the current value when the other summary has none. For example, if `pdd`
        // is 120 here and null there, it stays 120; if it is 80 there, it becomes 80.
        commonStat = callSummary.commonStat ?: commonStat

        audioStat.append(callSummary.audioStat)
        videoStat.append(callSummary.videoStat)

        callId = callSummary.callId ?: callId
        userRole = callSummary.userRole ?: userRole

        pdd = callSummary.pdd ?: pdd
        setupTime = callSummary.setupTime ?: setupTime
        // Counts add up rather than being replaced: 2 here plus 1 there gives 3.
        reconnectionCount += callSummary.reconnectionCount
    }
}
