/*
 * Base for peer connection event handlers that pass ICE and SDP signaling to the DirectCall.
 * Subclasses supply a log tag, the peer connection id and the lifecycle callbacks, and every
 * request here is tagged with that id. Local descriptions are compressed by a callback first, and
 * only then sent as an offer or an answer.
 */
package com.sendbird.calls.internal

import com.sendbird.calls.DirectCall
import com.sendbird.calls.internal.pc.PeerConnectionClientEvent
import com.sendbird.calls.internal.util.Logger
import com.sendbird.calls.internal.util.compress
import com.sendbird.calls.internal.util.toLogFormat
import org.webrtc.IceCandidate
import org.webrtc.SessionDescription

internal abstract class PeerConnectionClientEventImpl(val directCall: DirectCall) :
    PeerConnectionClientEvent {

    abstract fun getTag(): String

    abstract fun getPeerConnectionId(): String?

    override fun onIceCandidate(candidate: IceCandidate) {
        Logger.d("${directCall.tag()}[${getTag()}] onIceCandidate(${candidate.toLogFormat()}) ${getPeerConnectionId()}")
        // The id is read on each call, so it follows whichever client the subclass resolves at
        // that moment.
        directCall.sendCandidateRequest(candidate, getPeerConnectionId())
    }

    override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>) {
        Logger.d("${directCall.tag()}[${getTag()}] onIceCandidatesRemoved(${candidates.size}) ${getPeerConnectionId()}")
        directCall.sendRemoveCandidatesRequest(candidates, getPeerConnectionId())
    }

    override fun onLocalDescription(isInitiator: Boolean, sdp: SessionDescription) {
        Logger.d("${directCall.tag()}[${getTag()}] onLocalDescription() ${getPeerConnectionId()}")
        // Nothing is sent when the description is null or the compressed result is null or empty.
        sdp.description?.let { description ->
            description.compress { compressed ->
                if (compressed?.isNotEmpty() == true) {
                    // `isInitiator` decides the message: the initiator sends an offer, the other
                    // side an answer.
                    if (isInitiator) {
                        directCall.sendOfferRequest(compressed, getPeerConnectionId())
                    } else {
                        directCall.sendAnswerRequest(compressed, getPeerConnectionId())
                    }
                }
            }
        }
    }
}
