/*
 * Holds audio quality figures for one WebRTC stats sample and folds samples together. The
 * constructor reads inbound, outbound and remote-inbound audio entries from an RTCStats map. Given
 * the previous sample, it turns the cumulative lost and received counts into per-interval deltas.
 * append and merge then fold another instance into this one: totals are summed or maxed, and
 * jitter and round-trip time are averaged by how many readings each side holds. Loss rate and MOS
 * are derived when read, and toJson emits every field under snake_case keys.
 */
package com.sendbird.calls.internal.model

import com.sendbird.calls.internal.util.addNullable
import com.sendbird.calls.internal.util.safeDivide
import com.sendbird.calls.internal.util.safeMax
import com.sendbird.calls.internal.util.safeMinus
import com.sendbird.calls.internal.util.safePlus
import com.sendbird.calls.internal.util.safeTimes
import com.google.gson.JsonObject
import org.webrtc.RTCStats
import java.math.BigInteger

internal class AudioStat {

    var codec: String? = null
    var jitter: Int? = null
    /**
     * Number of readings behind jitter, used as its weight when combining; the constructor sets it
     * to 0 or 1.
     */
    var jitterCount: Int = 0
    var totalPacketsLost: Int? = null
    var packetsLost: Int? = null
    var totalPacketsReceived: Long? = null
    var packetsReceived: Long? = null
    var totalPacketsSent: Long? = null
    var retransmittedPacketsSent: BigInteger? = null
    var rtt: Int? = null
    var rttCount: Int = 0

    /**
     * stat is the previous sample, or null for the first one; only its cumulative lost and
     * received totals are read here.
     */
    constructor(stats: Map<String, RTCStats>, stat: AudioStat?) {
        codec = stats.getCodec(false)

        // WebRTC reports jitter in seconds; it is scaled to milliseconds and truncated, so 0.0215
        // becomes 21.
        val pJitter = stats.getMember<Double?>("RTCInboundRTPAudioStream", "jitter")
            ?.let { (it * 1000).toInt() }

        jitter = pJitter
        jitterCount = if (pJitter == null) 0 else 1

        totalPacketsLost = stats.getMember<Int?>("RTCInboundRTPAudioStream", "packetsLost")
        // packetsLost is the change since the previous sample, so a total of 12 after 9 gives 3;
        // it stays null when no total is reported.
        totalPacketsLost
            ?.let { packetsLost = safeMinus(it, stat?.totalPacketsLost) }

        totalPacketsReceived = stats.getMember<Long?>("RTCInboundRTPAudioStream", "packetsReceived")
        totalPacketsReceived
            ?.let { packetsReceived = safeMinus(it, stat?.totalPacketsReceived) }

        // Sent and retransmitted counts are kept as reported totals, with no per-interval delta.
        totalPacketsSent = stats.getMember("RTCOutboundRTPAudioStream", "packetsSent")

        retransmittedPacketsSent =
            stats.getMember("RTCOutboundRTPAudioStream", "retransmittedPacketsSent")

        // Round-trip time comes from the remote inbound report and is scaled from seconds to
        // milliseconds in the same way as jitter.
        val pRTT = stats.getMember<Double?>("RTCRemoteInboundRtpAudioStream", "roundTripTime")
            ?.let { (it * 1000).toInt() }

        rtt = pRTT
        rttCount = if (pRTT == null) 0 else 1
    }

    // Cumulative totals are either kept at their maximum or summed; averages are weighted by their counts.
    private fun update(useMax: Boolean, stat: AudioStat) {
        codec = stat.codec ?: codec

        totalPacketsLost = if (useMax) {
            safeMax(totalPacketsLost, stat.totalPacketsLost)
        } else {
            safePlus(totalPacketsLost, stat.totalPacketsLost)
        }

        totalPacketsReceived = if (useMax) {
            safeMax(totalPacketsReceived, stat.totalPacketsReceived)
        } else {
            safePlus(totalPacketsReceived, stat.totalPacketsReceived)
        }

        totalPacketsSent = if (useMax) {
            safeMax(totalPacketsSent, stat.totalPacketsSent)
        } else {
            safePlus(totalPacketsSent, stat.totalPacketsSent)
        }

        retransmittedPacketsSent = if (useMax) {
            safeMax<BigInteger>(retransmittedPacketsSent, stat.retransmittedPacketsSent)
        } else {
            safePlus(retransmittedPacketsSent, stat.retransmittedPacketsSent)
        }

        // Per-interval deltas are summed in both modes, so combining intervals adds up their
        // losses and receipts.
        packetsLost = safePlus(packetsLost, stat.packetsLost)
        packetsReceived = safePlus(packetsReceived, stat.packetsReceived)

        // Jitter 20 from 3 readings combined with 40 from 1 reading gives (60 + 40) / 4 = 25, and
        // jitterCount becomes 4.
        jitter = safePlus(safeTimes(jitter, jitterCount), safeTimes(stat.jitter, stat.jitterCount))
            .safeDivide(jitterCount + stat.jitterCount)
        jitterCount += stat.jitterCount

        rtt = safePlus(safeTimes(rtt, rttCount), safeTimes(stat.rtt, stat.rttCount))
            .safeDivide(rttCount + stat.rttCount)
        rttCount += stat.rttCount
    }

    /**
     * Adds the other instance's totals to these.
     */
    internal fun append(other: AudioStat) {
        update(useMax = false, other)
    }

    /**
     * Keeps the larger value of each total.
     */
    internal fun merge(other: AudioStat) {
        update(useMax = true, other)
    }

    /**
     * Percent of packets lost among lost plus received: 5 lost and 95 received gives 5.0; 0 of 0
     * gives NaN, which is reported as 0.0.
     */
    val packetsLostRate: Double?
        get() = if (packetsLost != null && packetsReceived != null) {
            (packetsLost!!.toDouble() / (packetsLost!! + packetsReceived!!) * 100)
                .let { if (it.isNaN()) 0.0 else it }
        } else null

    val mos: Double?
        get() = if (jitter != null && rtt != null && packetsLostRate != null) {
            // Half the round-trip time is passed as the delay, and MOS stays null until jitter,
            // rtt and the loss rate are all known.
            getMos(jitter!!, rtt!! / 2, packetsLostRate!!)
        } else null

    /**
     * packetsLostRate and mos are computed at this point, so they match the fields as they stand
     * when serialized.
     */
    internal fun toJson():JsonObject = JsonObject().also {
        it.addNullable("codec", codec)
        it.addNullable("jitter", jitter)
        it.addNullable("total_packets_lost", totalPacketsLost)
        it.addNullable("packets_lost", packetsLost)
        it.addNullable("total_packets_received", totalPacketsReceived)
        it.addNullable("packets_received", packetsReceived)
        it.addNullable("total_packets_sent", totalPacketsSent)
        it.addNullable("retransmitted_packets_sent", retransmittedPacketsSent)
        it.addNullable("rtt", rtt)
        it.addNullable("packets_lost_rate", packetsLostRate)
        it.addNullable("mos", mos)
    }
}
