package com.sendbird.calls

import com.sendbird.calls.handler.CompletionHandler

internal class StartScreenShareAlreadyInProgressAction(
    private val handler: CompletionHandler?,
    private val exception: SendBirdException?
) : () -> Unit {
    /**
     * Hands the given exception to the handler; null reports success.
     */
    override fun invoke() {
        // Invoke the completion handler on the thread option threads.
        handler?.onResult(exception)
    }
}
