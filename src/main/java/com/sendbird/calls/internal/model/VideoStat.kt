/*
 * Builds one video sample from a WebRTC stats report, using the previous sample to turn two
 * cumulative packet counters into per-interval changes. Samples are then folded together: append
 * sums the cumulative totals and merge keeps their larger values. Both sum the interval counts,
 * keep the newest sizes and rates, and average round-trip time weighted by rttCount. toJson writes
 * the current fields plus the derived loss rate.
 */
package com.sendbird.calls.internal.model

import com.google.gson.JsonObject
import com.sendbird.calls.internal.util.addNullable
import com.sendbird.calls.internal.util.safeDivide
import com.sendbird.calls.internal.util.safeMax
import com.sendbird.calls.internal.util.safeMinus
import com.sendbird.calls.internal.util.safePlus
import com.sendbird.calls.internal.util.safeTimes
import org.webrtc.RTCStats

/**
 * Holds one video stats sample, as AudioStat does for audio. The total fields mirror the WebRTC
 * counters, and packetsLost and packetsReceived are the changes since the previous sample.
 */
internal class VideoStat(stats: Map<String, RTCStats>, stat: VideoStat?) {

    /**
     * The codec is read through getCodec with true; update later keeps the newest non-null value.
     */
    var codec: String? = stats.getCodec(true)
    /**
     * Declared before packetsLost because property initializers run top to bottom; if it were
     * moved below, packetsLost would see it as null.
     */
    var totalPacketsLost: Int? = stats.getMember<Int?>("RTCInboundRTPVideoStream", "packetsLost")
    /**
     * Example: 50 lost now and 40 in the previous sample give 10 for this interval; with no
     * reading here the interval value stays null.
     */
    var packetsLost: Int? = totalPacketsLost?.let { safeMinus(it, stat?.totalPacketsLost) }
    var totalPacketsReceived: Long? = stats.getMember<Long?>("RTCInboundRTPVideoStream", "packetsReceived")
    /**
     * Same difference as packetsLost but as Long, e.g. 12,000 received after 11,000 gives 1,000.
     */
    var packetsReceived: Long? = totalPacketsReceived?.let { safeMinus(it, stat?.totalPacketsReceived) }
    /**
     * These inbound counters are kept as reported and are not differenced against the previous
     * sample.
     */
    var freezeCount: Long? = stats.getMember("RTCInboundRTPVideoStream", "freezeCount")
    var totalFreezesDuration: Double? = stats.getMember("RTCInboundRTPVideoStream", "totalFreezesDuration")
    var totalDecodeTime: Double? = stats.getMember("RTCInboundRTPVideoStream", "totalDecodeTime")
    var totalInterFrameDelay: Double? = stats.getMember("RTCInboundRTPVideoStream", "totalInterFrameDelay")
    var totalFramesDuration: Double? = stats.getMember("RTCInboundRTPVideoStream", "totalFramesDuration")
    var receivedFrameWidth: Long? = stats.getMember("RTCInboundRTPVideoStream", "frameWidth")
    var receivedFrameHeight: Long? = stats.getMember("RTCInboundRTPVideoStream", "frameHeight")
    /**
     * Track entries are read with an extra "video" argument, unlike the stream and source entries.
     */
    var jitterBufferDelay: Double? = stats.getMember("RTCMediaStreamTrack_receiver", "jitterBufferDelay", "video")
    var jitterBufferEmittedCount: Long? = stats.getMember("RTCMediaStreamTrack_receiver", "jitterBufferEmittedCount", "video")
    var sentFrameWidth: Long? = stats.getMember("RTCMediaStreamTrack_sender", "frameWidth", "video")
    var sentFrameHeight: Long? = stats.getMember("RTCMediaStreamTrack_sender", "frameHeight", "video")
    var videoSourceWidth: Long? = stats.getMember("RTCVideoSource", "width")
    var videoSourceHeight: Long? = stats.getMember("RTCVideoSource", "height")
    var videoSourceFramesPerSecond: Double? = stats.getMember("RTCVideoSource", "framesPerSecond")

    // Round-trip time in whole milliseconds; the count weights it in averages, as in AudioStat.
    var rtt: Int? = stats.getMember<Double?>("RTCRemoteInboundRtpVideoStream", "roundTripTime")?.let { (it * 1000).toInt() }
    /**
     * A sample without an rtt gets weight 0, so folding it in leaves the average unchanged.
     */
    var rttCount: Int = if (rtt == null) 0 else 1

    // Cumulative values are either kept at their maximum or summed; per-interval counts are summed.
    private fun update(useMax: Boolean, stat: VideoStat) {
        // The codec keeps its old value only when the incoming sample has none.
        codec = stat.codec ?: codec
        // Example for each cumulative total: 40 and 50 give 50 with useMax, and 90 without it.
        totalPacketsLost = if (useMax) safeMax(totalPacketsLost, stat.totalPacketsLost) else safePlus(totalPacketsLost, stat.totalPacketsLost)
        totalPacketsReceived = if (useMax) safeMax(totalPacketsReceived, stat.totalPacketsReceived) else safePlus(totalPacketsReceived, stat.totalPacketsReceived)
        freezeCount = if (useMax) safeMax(freezeCount, stat.freezeCount) else safePlus(freezeCount, stat.freezeCount)
        totalFreezesDuration = if (useMax) safeMax(totalFreezesDuration, stat.totalFreezesDuration) else safePlus(totalFreezesDuration, stat.totalFreezesDuration)
        totalDecodeTime = if (useMax) safeMax(totalDecodeTime, stat.totalDecodeTime) else safePlus(totalDecodeTime, stat.totalDecodeTime)
        totalInterFrameDelay = if (useMax) safeMax(totalInterFrameDelay, stat.totalInterFrameDelay) else safePlus(totalInterFrameDelay, stat.totalInterFrameDelay)
        totalFramesDuration = if (useMax) safeMax(totalFramesDuration, stat.totalFramesDuration) else safePlus(totalFramesDuration, stat.totalFramesDuration)
        jitterBufferDelay = if (useMax) safeMax(jitterBufferDelay, stat.jitterBufferDelay) else safePlus(jitterBufferDelay, stat.jitterBufferDelay)
        jitterBufferEmittedCount = if (useMax) safeMax(jitterBufferEmittedCount, stat.jitterBufferEmittedCount) else safePlus(jitterBufferEmittedCount, stat.jitterBufferEmittedCount)
        // Interval counts are summed in both modes, so a folded sample covers every interval in
        // it, e.g. 10 + 7 lost gives 17.
        packetsLost = safePlus(packetsLost, stat.packetsLost)
        packetsReceived = safePlus(packetsReceived, stat.packetsReceived)

        // Sizes and rates are the latest known values.
        receivedFrameWidth = stat.receivedFrameWidth ?: receivedFrameWidth
        receivedFrameHeight = stat.receivedFrameHeight ?: receivedFrameHeight
        sentFrameWidth = stat.sentFrameWidth ?: sentFrameWidth
        sentFrameHeight = stat.sentFrameHeight ?: sentFrameHeight
        videoSourceWidth = stat.videoSourceWidth ?: videoSourceWidth
        videoSourceHeight = stat.videoSourceHeight ?: videoSourceHeight
        videoSourceFramesPerSecond = stat.videoSourceFramesPerSecond ?: videoSourceFramesPerSecond

        // Weighted average: 100 ms over 2 samples folded with 130 ms over 1 gives (200 + 130) / 3
        // = 110.
        rtt = safePlus(safeTimes(rtt, rttCount), safeTimes(stat.rtt, stat.rttCount))
            .safeDivide(rttCount + stat.rttCount)
        // The count grows only after the average, so the division above still used the two
        // separate weights.
        rttCount += stat.rttCount
    }

    /**
     * append and merge differ only in how cumulative totals combine; the incoming sample is read
     * and never changed.
     */
    internal fun append(other: VideoStat) {
        update(useMax = false, other)
    }

    internal fun merge(other: VideoStat) {
        update(useMax = true, other)
    }

    /**
     * The lost percentage of lost plus received, as in AudioStat.
     */
    val packetsLostRate: Double?
        get() = if (packetsLost != null && packetsReceived != null) {
            (packetsLost!!.toDouble() / (packetsLost!! + packetsReceived!!) * 100)
                .let { if (it.isNaN()) 0.0 else it }
        } else null

    /**
     * packets_lost_rate is computed from the interval counts each time toJson runs; it is not
     * stored.
     */
    internal fun toJson(): JsonObject = JsonObject().also {
        it.addNullable("codec", codec)
        it.addNullable("total_packets_lost", totalPacketsLost)
        it.addNullable("packets_lost", packetsLost)
        it.addNullable("total_packets_received", totalPacketsReceived)
        it.addNullable("packets_received", packetsReceived)
        it.addNullable("packets_lost_rate", packetsLostRate)
        it.addNullable("rtt", rtt)
        it.addNullable("freeze_count", freezeCount)
        it.addNullable("total_freezes_duration", totalFreezesDuration)
        it.addNullable("total_decode_time", totalDecodeTime)
        it.addNullable("total_inter_frame_delay", totalInterFrameDelay)
        it.addNullable("total_frames_duration", totalFramesDuration)
        it.addNullable("jitter_buffer_delay", jitterBufferDelay)
        it.addNullable("jitter_buffer_emitted_count", jitterBufferEmittedCount)
        it.addNullable("received_frame_width", receivedFrameWidth)
        it.addNullable("received_frame_height", receivedFrameHeight)
        it.addNullable("sent_frame_width", sentFrameWidth)
        it.addNullable("sent_frame_height", sentFrameHeight)
        it.addNullable("video_source_width", videoSourceWidth)
        it.addNullable("video_source_height", videoSourceHeight)
        it.addNullable("video_source_frames_per_second", videoSourceFramesPerSecond)
    }
}
