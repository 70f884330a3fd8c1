/*
 * Helpers that read a WebRTC stats map keyed by report id, along with Android carrier and Wi-Fi
 * readings and a call-quality score. Ids are matched by substring, so the first matching entry in
 * the map's iteration order wins. getTransportInfo follows id references from the transport to its
 * selected candidate pair and then to the local candidate. getCodec follows an inbound stream's
 * codecId to its codec report.
 */
package com.sendbird.calls.internal.model

import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import org.webrtc.RTCStats

private const val INBOUND_AUDIO = "RTCInboundRTPAudioStream"
private const val OUTBOUND_AUDIO = "RTCOutboundRTPAudioStream"
private const val REMOTE_INBOUND_AUDIO = "RTCRemoteInboundRtpAudioStream"
private const val INBOUND_VIDEO = "RTCInboundRTPVideoStream"
private const val OUTBOUND_VIDEO = "RTCOutboundRTPVideoStream"
private const val REMOTE_INBOUND_VIDEO = "RTCRemoteInboundRtpVideoStream"
private const val RECEIVER_VIDEO = "RTCMediaStreamTrack_receiver"
private const val SENDER_VIDEO = "RTCMediaStreamTrack_sender"
private const val VIDEO_SOURCE = "RTCVideoSource"

/**
 * Picks the first report whose id contains streamTypeToFilter and, when mediaType is given, whose
 * kind member equals it. It then returns that report's statsTypeToFilter member, or null when no
 * report matches or the member is absent. Because the cast to T is unchecked, a wrong T is only
 * noticed where the caller uses the value.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> Map<String, RTCStats>.getMember(
    streamTypeToFilter: String,
    statsTypeToFilter: String,
    mediaType: String? = null
): T? {
    return try {
        val statsMap = entries.firstOrNull {
            val streamTypeFilter = it.key.contains(streamTypeToFilter)
            val mediaTypeFilter = if (mediaType != null) {
                it.value.members["kind"] == mediaType
            } else true
            streamTypeFilter && mediaTypeFilter
        }?.value
        statsMap?.members?.get(statsTypeToFilter) as? T
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Only the first inbound report for the chosen media kind is looked at. Its codecId names another
 * report in the same map, and that report's mimeType is returned.
 */
internal fun Map<String, RTCStats>.getCodec(isVideo: Boolean): String? {
    val filteredMap = filter {
        it.key.contains(if (isVideo) INBOUND_VIDEO else INBOUND_AUDIO)
    }
    val codecId = filteredMap.entries.firstOrNull()?.value?.members?.get("codecId") as? String
    return codecId?.let { this[it]?.members?.get("mimeType") as? String }
}

internal fun Context.getNetworkOperator(): String {
    val tm = getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    return tm?.networkOperatorName ?: ""
}

/**
 * Returns the timestampUs of the first report whose id contains RTCRemoteInbound, in microseconds,
 * or 0.0 if there is none.
 */
internal fun Map<String, RTCStats>.getTimestamp(): Double {
    return filter {
        it.key.contains("RTCRemoteInbound")
    }.keys.firstOrNull()?.let { key ->
        get(key)?.timestampUs
    } ?: 0.0
}

internal fun Map<String, RTCStats>.getTransportInfo(): TransportInfo? {
    val transports = this.filter {
        it.key.contains("RTCTransport") && it.value.members.containsKey("selectedCandidatePairId")
    }
    // Returns the details of the first transport whose chain of ids reaches a local candidate.
    // Missing ids along the chain give null, and the loop moves on to the next transport.
    transports.forEach { (_, transport) ->
        val selectedPairId = transport.members["selectedCandidatePairId"] as? String
        val candidatePair = get(selectedPairId)
        val localCandidateId = candidatePair?.members?.get("localCandidateId") as? String
        val localCandidate = get(localCandidateId)
        if (localCandidate != null) {
            val networkType = localCandidate.members["networkType"] as? String
            val ip = localCandidate.members["ip"] as? String
            // The port is kept only when it is stored as an Int; any other type gives null.
            val port = localCandidate.members["port"] as? Int
            val protocol = localCandidate.members["protocol"] as? String
            val relayProtocol = localCandidate.members["relayProtocol"] as? String
            val candidateType = localCandidate.members["candidateType"] as? String
            return TransportInfo(networkType, ip, port, protocol, relayProtocol, candidateType)
        }
    }
    return null
}

internal fun Context.getWifiLevel(): Int {
    val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    val wifiInfo: WifiInfo = wifiManager.connectionInfo
    // Scales the RSSI of the current connection to one of five levels, 0 to 4.
    return WifiManager.calculateSignalLevel(wifiInfo.rssi, 5)
}

// Estimates a mean opinion score (1.0 to 4.5) from round-trip time, jitter and packet loss.
internal fun getMos(rtt: Int, jitter: Int, loss: Double): Double {
    // Negative times or a NaN loss give 0.0, which is below the normal 1.0 floor.
    if (rtt < 0 || jitter < 0 || loss.isNaN()) return 0.0
    // Round-trip time counts twice, plus jitter plus 10. From 160 upward the penalty grows four
    // times as fast, so 160 gives 4 and 200 gives 8.
    val effectiveLatency = rtt * 2 + jitter + 10.0
    val delayFactor = if (effectiveLatency < 160) {
        effectiveLatency / 40
    } else {
        (effectiveLatency - 120) / 10
    }
    val r = 93.2 - delayFactor - (loss * 2.5)
    // Example: rtt 50, jitter 10 and loss 1 give latency 120, delay 3, r 87.7 and a score of about
    // 4.28.
    return when {
        r < 0 -> 1.0
        r >= 100 -> 4.5
        else -> 1 + 0.035 * r + r * 0.000007 * (r - 60) * (100 - r)
    }
}
