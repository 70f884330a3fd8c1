/*
 * Removes the task's listed remote ICE candidates from its client's peer connection when run.
 */
package com.sendbird.calls.internal.pc

internal class RemoveRemoteIceCandidatesRunnable(
    private val task: RemoveRemoteIceCandidatesTask
) : Runnable {
    override fun run() {
        task.client.peerConnection.removeRemoteIceCandidates(task.iceCandidates)
    }
}
