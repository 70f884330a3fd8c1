/*
 * Applies the task's remote ICE candidate to its client's peer connection whenever this runnable
 * is run.
 */
package com.sendbird.calls.internal.pc

internal class AddRemoteIceCandidateRunnable(
    private val task: AddRemoteIceCandidateTask
) : Runnable {
    override fun run() {
        task.client.peerConnection.addRemoteIceCandidate(task.candidate)
    }
}
