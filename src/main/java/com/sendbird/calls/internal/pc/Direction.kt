/*
 * Names the four media directions with their SDP attribute strings and maps them to WebRTC
 * transceiver directions, with NONE becoming INACTIVE. isReceivable and isSendable are each true
 * for SEND_RECV and for the matching one-way value.
 */
package com.sendbird.calls.internal.pc

import org.webrtc.RtpTransceiver

internal enum class Direction(val asString: String) {
    SEND_RECV("sendrecv"),
    SEND_ONLY("sendonly"),
    RECV_ONLY("recvonly"),
    NONE("none");

    fun isReceivable(): Boolean = (this == SEND_RECV || this == RECV_ONLY)
    fun isSendable(): Boolean = (this == SEND_RECV || this == SEND_ONLY)

    fun toRtpTransceiverDirection(): RtpTransceiver.RtpTransceiverDirection {
        return when (this) {
            SEND_RECV -> RtpTransceiver.RtpTransceiverDirection.SEND_RECV
            SEND_ONLY -> RtpTransceiver.RtpTransceiverDirection.SEND_ONLY
            RECV_ONLY -> RtpTransceiver.RtpTransceiverDirection.RECV_ONLY
            NONE -> RtpTransceiver.RtpTransceiverDirection.INACTIVE
        }
    }
}
