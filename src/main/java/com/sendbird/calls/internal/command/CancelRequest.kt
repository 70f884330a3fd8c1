/*
 * Ends a call through a cancel request and reports CANCELED as its end result.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.DirectCallEndResult

internal class CancelRequest(callId: String) :
    BaseEndRequest(CALL, TYPE_CANCEL, callId) {

    override val endResult = DirectCallEndResult.CANCELED
}
