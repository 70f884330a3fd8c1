package com.sendbird.calls

import com.sendbird.calls.handler.CompletionHandler

internal class StartScreenShareResultAction(
    private val handler: CompletionHandler?,
    private val exception: SendBirdException?
) : () -> Unit {
    /**
     * Passes the given exception through unchanged; a null handler makes this a no-op.
     */
    override fun invoke() {
        // Invoke the completion handler on the thread option threads.
        handler?.onResult(exception)
    }
}
