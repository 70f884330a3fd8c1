package com.sendbird.calls.internal.util

import com.sendbird.calls.RecordingOptions
import org.webrtc.IceCandidate
import org.webrtc.SessionDescription
import java.net.URLEncoder
import java.util.Timer
import kotlin.concurrent.schedule

/**
 * Types that record the remote or local video need a video call.
 */
internal fun RecordingOptions.RecordingType.isVideoCallRequired(): Boolean = when (this) {
    RecordingOptions.RecordingType.REMOTE_AUDIO_AND_VIDEO,
    RecordingOptions.RecordingType.LOCAL_AUDIO_REMOTE_AUDIO_AND_VIDEO,
    RecordingOptions.RecordingType.LOCAL_AUDIO_AND_VIDEO_REMOTE_AUDIO -> true
    else -> false
}

/**
 * Removes the first element matching predicate and returns it, or null when none matches.
 */
internal fun <T> MutableList<T>.removeIfExists(predicate: (T) -> Boolean): T? {
    val index = indexOfFirst(predicate)
    return if (index >= 0) removeAt(index) else null
}

/**
 * Runs block once on a background timer thread after delayMs.
 */
internal fun runDelayed(delayMs: Long, block: () -> Unit) {
    val timer = Timer(true)
    timer.schedule(delayMs) {
        try {
            block()
        } finally {
            timer.cancel()
        }
    }
}

internal fun IceCandidate.toLogFormat(): String = "IceCandidate(sdpMid: $sdpMid, sdpMLineIndex: $sdpMLineIndex, sdp: $sdp)"

/** The SDP itself is left out of logs; only its type and size are shown. */
internal fun SessionDescription.toLogFormat(): String = "SessionDescription(type: ${type.canonicalForm()}, length: ${description?.length})"

/** Shows only the first and last four characters of a push token. */
internal fun String.toPushTokenLogFormat(): String = if (length > 8) "${take(4)}...${takeLast(4)}" else "***"

internal fun String.urlEncodeUTF8(): String = URLEncoder.encode(this, "UTF-8")

/**
 * "a=1&b=2" with URL-encoded keys and values; entries with a null value are left out.
 */
internal fun Map<String, String?>.toQueryString(): String =
    entries.filter { it.value != null }.joinToString("&") { "${it.key.urlEncodeUTF8()}=${it.value!!.urlEncodeUTF8()}" }
