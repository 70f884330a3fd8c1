/*
 * A deferred callback that hands its stored exception, or null, to the completion handler, if one
 * is set.
 */
package com.sendbird.calls

import com.sendbird.calls.handler.CompletionHandler

internal class StopScreenShareNotSharingAction(private val handler: CompletionHandler?, private val e: SendBirdException?) :
    Function0<Unit> {
    override fun invoke() {
        handler?.onResult(e)
    }
}
