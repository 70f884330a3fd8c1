package com.sendbird.calls.internal.pc

import org.webrtc.SessionDescription

internal fun createSessionDescription(type: SessionDescription.Type, description: String): SessionDescription =
    SessionDescription(type, description)

/**
 * Moves the payload types of codec to the front of the audio or video m= line, so that codec is
 * preferred. The SDP is returned unchanged when it has no such line or codec.
 */
internal fun preferCodec(sdp: String, codec: String, isAudio: Boolean): String {
    val lines = sdp.split("\r\n").toMutableList()
    val mediaLineIndex = lines.indexOfFirst { it.startsWith(if (isAudio) "m=audio " else "m=video ") }
    if (mediaLineIndex < 0) {
        return sdp
    }
    val codecPattern = Regex("^a=rtpmap:(\\d+) ${Regex.escape(codec)}(/\\d+)+[\r]?$")
    val codecPayloadTypes = lines.mapNotNull { codecPattern.find(it)?.groupValues?.get(1) }
    if (codecPayloadTypes.isEmpty()) {
        return sdp
    }
    // "m=<media> <port> <proto> <payload types...>"
    val parts = lines[mediaLineIndex].split(" ")
    if (parts.size <= 3) {
        return sdp
    }
    val payloadTypes = codecPayloadTypes + parts.drop(3).filter { it !in codecPayloadTypes }
    lines[mediaLineIndex] = (parts.take(3) + payloadTypes).joinToString(" ")
    return lines.joinToString("\r\n")
}
