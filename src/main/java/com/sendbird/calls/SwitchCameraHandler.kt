/*
 * Forwards each result to the wrapped handler through SendBirdCall.runOnThreadOption; with a null
 * wrapped handler, the result is dropped.
 */
package com.sendbird.calls

import com.sendbird.calls.handler.CompletionHandler

class SwitchCameraHandler internal constructor(private val handler: CompletionHandler?) : CompletionHandler {
    override fun onResult(e: SendBirdException?) {
        SendBirdCall.runOnThreadOption { handler?.onResult(e) }
    }
}
