package com.sendbird.calls.internal.pc

import org.webrtc.IceCandidate
import org.webrtc.SessionDescription

// Remote signaling held by a PeerConnectionClient until its ICE servers are set; each is run by
// the Runnable of the same name.

internal class AddRemoteIceCandidateTask(val client: PeerConnectionClient, val candidate: IceCandidate)

internal class RemoveRemoteIceCandidatesTask(val client: PeerConnectionClient, val iceCandidates: Array<IceCandidate>)

internal class SetRemoteDescriptionTask(val client: PeerConnectionClient, val sdp: SessionDescription)
