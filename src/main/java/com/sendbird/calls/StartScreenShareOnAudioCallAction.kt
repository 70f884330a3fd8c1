package com.sendbird.calls

import com.sendbird.calls.handler.CompletionHandler

internal class StartScreenShareOnAudioCallAction(
    private val handler: CompletionHandler?,
    private val exception: SendBirdException?
) : () -> Unit {
    /**
     * Passes the given exception through as is; a null exception reports success.
     */
    override fun invoke() {
        // Invoke the completion handler on the thread option threads.
        handler?.onResult(exception)
    }
}
