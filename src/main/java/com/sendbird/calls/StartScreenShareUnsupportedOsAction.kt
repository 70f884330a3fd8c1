package com.sendbird.calls

import com.sendbird.calls.handler.CompletionHandler

internal class StartScreenShareUnsupportedOsAction(
    private val handler: CompletionHandler?,
    private val exception: SendBirdException?
) : () -> Unit {
    /**
     * Deferred callback that passes the given exception through; null means success.
     */
    override fun invoke() {
        // Invoke the completion handler on the thread option threads.
        handler?.onResult(exception)
    }
}
