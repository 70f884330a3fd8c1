/*
 * Holds the cmd and type strings used for direct-call, signaling, media-status, utility and room
 * messages, plus a process-wide AtomicInteger; top-level const aliases repeat some of the values
 * under shorter names.
 */
package com.sendbird.calls.internal.command

import java.util.concurrent.atomic.AtomicInteger

/**
 * The wire values of the direct-call and room messages: "cmd" names the group and "type" the
 * message. A type value is its constant's name without TYPE_, lowercased.
 */
internal object Constants {
    /**
     * These are the cmd values; for example, the cancel, decline, connection-lost and dial
     * commands use CALL, while audio status and custom-item deletion use COMM.
     */
    const val CALL = "CALL"
    const val SGNL = "SGNL"
    const val COMM = "COMM"
    const val UTIL = "UTIL"

    /** "call_type" of room messages. */
    const val CALL_TYPE_ROOM = "room"

    // CALL
    const val TYPE_DIAL = "dial"
    /**
     * A type ending in _ack names the reply to the type without it: CancelResponse,
     * DeclineResponse and ConnectionLostResponse carry cancel_ack, decline_ack and
     * connection_lost_ack.
     */
    const val TYPE_DIAL_ACK = "dial_ack"
    /**
     * dial_rcv gets no ack, because DialReceivedRequest sends it with isAckRequired false.
     */
    const val TYPE_DIAL_RCV = "dial_rcv"
    const val TYPE_ACCEPT = "accept"
    const val TYPE_ACCEPT_ACK = "accept_ack"
    const val TYPE_CANCEL = "cancel"
    const val TYPE_CANCEL_ACK = "cancel_ack"
    const val TYPE_DECLINE = "decline"
    const val TYPE_DECLINE_ACK = "decline_ack"
    const val TYPE_END = "end"
    const val TYPE_END_ACK = "end_ack"
    const val TYPE_NO_ANSWER = "no_answer"
    const val TYPE_NO_ANSWER_ACK = "no_answer_ack"
    const val TYPE_TIMEOUT = "timeout"
    const val TYPE_TIMEOUT_ACK = "timeout_ack"
    const val TYPE_CONNECTION_LOST = "connection_lost"
    const val TYPE_CONNECTION_LOST_ACK = "connection_lost_ack"
    const val TYPE_UNKNOWN_END = "unknown_end"
    const val TYPE_UNKNOWN_END_ACK = "unknown_end_ack"
    const val TYPE_OTHER_DEVICE_ACCEPTED = "other_device_accepted"
    const val TYPE_TURN_CHANGED = "turn_changed"

    // SGNL
    const val TYPE_OFFER = "offer"
    /**
     * answer and candidate are the types of AnswerPushCommand and CandidatePushCommand, whose base
     * class is given only the type.
     */
    const val TYPE_ANSWER = "answer"
    const val TYPE_CANDIDATE = "candidate"
    const val TYPE_REMOVE_CANDIDATE = "remove_candidate"
    const val TYPE_ALIVE = "alive"
    const val TYPE_ALIVE_ACK = "alive_ack"

    // COMM
    const val TYPE_AUDIO = "audio"
    const val TYPE_VIDEO = "video"
    const val TYPE_RECORDING = "recording"
    const val TYPE_CUSTOM_ITEMS_UPDATE = "custom_items_update"
    const val TYPE_CUSTOM_ITEMS_DELETE = "custom_items_delete"

    // UTIL
    const val TYPE_LOG = "log"

    // Room messages
    const val TYPE_PARTICIPANT_ENTERED = "participant_entered"
    const val TYPE_PARTICIPANT_CONNECTED = "participant_connected"
    const val TYPE_PARTICIPANT_EXITED = "participant_exited"
    const val TYPE_PARTICIPANT_DISCONNECTED = "participant_disconnected"
    const val TYPE_PARTICIPANT_AUDIO_STATUS_CHANGED = "participant_audio_status_changed"
    const val TYPE_PARTICIPANT_VIDEO_STATUS_CHANGED = "participant_video_status_changed"

    /** Peer connections currently open in this process. */
    val peerConnectionCounter = AtomicInteger(0)
}

// The same values for the command classes of this package that name them directly.
internal const val CALL = Constants.CALL
/**
 * Each alias is a const that is inlined where it is used, so editing a value in Constants changes
 * both spellings at once.
 */
internal const val SGNL = Constants.SGNL
internal const val COMM = Constants.COMM
internal const val TYPE_ACCEPT = Constants.TYPE_ACCEPT
internal const val TYPE_ACCEPT_ACK = Constants.TYPE_ACCEPT_ACK
internal const val TYPE_CANCEL = Constants.TYPE_CANCEL
internal const val TYPE_ALIVE = Constants.TYPE_ALIVE
internal const val TYPE_ALIVE_ACK = Constants.TYPE_ALIVE_ACK
internal const val TYPE_ANSWER = Constants.TYPE_ANSWER
internal const val TYPE_CANDIDATE = Constants.TYPE_CANDIDATE
internal const val TYPE_AUDIO = Constants.TYPE_AUDIO
