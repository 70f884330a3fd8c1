/*
 * Formats one removed ICE candidate as a log line using its toLogFormat extension.
 */
package com.sendbird.calls.internal.pc

import com.sendbird.calls.internal.util.toLogFormat

import org.webrtc.IceCandidate

internal object OnIceCandidatesRemovedLogFormat : (IceCandidate) -> String by {
    it.toLogFormat()
}
