/*
 * When invoked, gives the optional custom-items handler null items and keys plus an exception
 * built from "callId".
 */
package com.sendbird.calls

import com.sendbird.calls.handler.CustomItemsHandler

internal class UpdateCustomItemsAction(private val handler: CustomItemsHandler?) : Function0<Unit> {
    override fun invoke() {
        handler?.onResult(null, null, SendBirdException.getSendBirdException("callId"))

    }
}
