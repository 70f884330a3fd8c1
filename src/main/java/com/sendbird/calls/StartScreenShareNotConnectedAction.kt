package com.sendbird.calls

import com.sendbird.calls.handler.CompletionHandler

internal class StartScreenShareNotConnectedAction(
    private val handler: CompletionHandler?,
    private val exception: SendBirdException?
) : () -> Unit {
    /**
     * Forwards the given exception unchanged; null means success.
     */
    override fun invoke() {
        // Invoke the completion handler on the thread option threads.
        handler?.onResult(exception)
    }
}
