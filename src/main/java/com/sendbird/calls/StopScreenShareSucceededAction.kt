/*
 * A deferred callback that reports a successful screen-share stop by passing null to the optional
 * handler.
 */
package com.sendbird.calls

import com.sendbird.calls.handler.CompletionHandler

internal class StopScreenShareSucceededAction(private val handler: CompletionHandler?) : Function0<Unit> {
    override fun invoke() {
        handler?.onResult(null)
    }
}
