/*
 * Records call-quality context when the object is built and turns it into a JSON object with
 * snake_case keys. The context comes from a WebRTC stats map, the device clock, the telephony
 * carrier name and the Wi-Fi signal level. Every value is read once in the constructor, so toJson
 * reports the state at creation rather than at serialization.
 */
package com.sendbird.calls.internal.model

import android.content.Context
import com.sendbird.calls.DirectCallUserRole
import com.sendbird.calls.SendBirdCall
import com.sendbird.calls.internal.util.addNullable
import com.google.gson.JsonObject
import org.webrtc.RTCStats

internal class CommonStat(
    context: Context,
    stats: Map<String, RTCStats>,
    callId: String?,
    isVideoCall: Boolean?,
    callerId: String?,
    calleeId: String?,
    role: DirectCallUserRole?
) {
    /**
     * Holds 0.0 when the stats map has no remote-inbound report.
     */
    val webrtcTimestamp = stats.getTimestamp()
    val deviceTimestamp = System.currentTimeMillis()
    val transportInfo = stats.getTransportInfo()
    /**
     * Holds an empty string when no transport resolves to a selected local candidate, or when that
     * candidate has no network type.
     */
    val networkType = transportInfo?.networkType ?: ""
    val appId = SendBirdCall.applicationId
    val callId: String? = callId
    val role: DirectCallUserRole? = role
    val isVideoCall: Boolean? = isVideoCall
    val callerId: String? = callerId
    val calleeId: String? = calleeId
    val networkOperatorName: String = context.getNetworkOperator()
    val wifiSignalLevel: Int = context.getWifiLevel()

    internal fun toJson() = JsonObject().apply {
        addNullable("webrtc_timestamp", webrtcTimestamp)
        addNullable("device_timestamp", deviceTimestamp)
        addNullable("transport_info", transportInfo?.toJson())
        addNullable("network_type", networkType)
        addNullable("app_id", appId)
        addNullable("call_id", callId)
        // The role is written as its toString form.
        addNullable("role", role?.toString())
        addNullable("is_video_call", isVideoCall)
        addNullable("caller_id", callerId)
        addNullable("callee_id", calleeId)
        addNullable("network_operator_name", networkOperatorName)
        addNullable("wifi_signal_level", wifiSignalLevel)
    }
}
