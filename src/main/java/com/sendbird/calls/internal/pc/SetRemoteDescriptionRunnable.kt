/*
 * Passes a remote session description to the client's current state object, so that state decides
 * how to handle it.
 */
package com.sendbird.calls.internal.pc

import org.webrtc.SessionDescription

internal class SetRemoteDescriptionRunnable(
    private val task: SetRemoteDescriptionTask
) : Runnable {
    override fun run() {
        // Only OFFER goes to setOffer. Every other type, including PRANSWER and ROLLBACK, is
        // treated as an answer.
        if (task.sdp.type == SessionDescription.Type.OFFER) {
            task.client.currentState.setOffer(task.client, task.sdp)
        } else {
            task.client.currentState.setAnswer(task.client, task.sdp)
        }
    }
}
