package com.sendbird.calls.internal.pc

import org.webrtc.MediaConstraints

/**
 * Media settings of one PeerConnection.
 */
internal class PeerConnectionParameters(
    val videoCallEnabled: Boolean,
    val videoMaxBitrate: Int,
    val videoCodec: String,
    val videoCodecHwAcceleration: Boolean,
    val videoFlexfecEnabled: Boolean,
    val audioStartBitrate: Int,
    val audioCodec: String,
    val noAudioProcessing: Boolean,
    val useOpenSLES: Boolean,
    val disableBuiltInAEC: Boolean,
    val disableBuiltInAGC: Boolean,
    val disableBuiltInNS: Boolean,
    val disableWebRtcAGCAndHPF: Boolean,
    internal val audioDirection: Direction,
    internal val videoDirection: Direction
)

/** Video is captured at 480p (848 x 480) unless a call asks otherwise. */
internal val DEFAULT_RESOLUTION: Resolution = Resolution.RESOLUTION_480P

internal fun getFieldTrials(params: PeerConnectionParameters): String {
    var fieldTrials = "WebRTC-IntelVP8/Enabled/"
    if (params.videoFlexfecEnabled) {
        fieldTrials += "WebRTC-FlexFEC-03-Advertised/Enabled/WebRTC-FlexFEC-03/Enabled/"
    }
    if (params.disableWebRtcAGCAndHPF) {
        fieldTrials += "WebRTC-Audio-MinimizeResamplingOnMobile/Enabled/"
    }
    return fieldTrials
}

/**
 * Constraints for creating an offer or answer; an ICE restart gathers new credentials.
 */
internal fun getMediaConstraints(isIceRestart: Boolean): MediaConstraints = MediaConstraints().apply {
    mandatory.add(MediaConstraints.KeyValuePair("IceRestart", isIceRestart.toString()))
}

/** The codec name as it appears in SDP rtpmap lines. */
internal fun getSdpVideoCodecName(params: PeerConnectionParameters): String = when (params.videoCodec) {
    "VP9" -> "VP9"
    "H264 High", "H264 Baseline", "H264" -> "H264"
    else -> "VP8"
}
