/*
 * Wraps a completion handler so that its result, success or error, is delivered through
 * SendBirdCall.runOnThreadOption instead of on the calling thread.
 */
package com.sendbird.calls

import com.sendbird.calls.handler.CompletionHandler

internal class SelectVideoDeviceHandler(
    private val handler: CompletionHandler?
) : CompletionHandler {
    override fun onResult(e: SendBirdException?) {
        SendBirdCall.runOnThreadOption {
            handler?.onResult(e)
        }
    }
}
