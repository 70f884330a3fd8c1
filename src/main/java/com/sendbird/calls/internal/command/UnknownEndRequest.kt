/*
 * Ends a direct call with an unknown result and adds no data beyond the base end request.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.DirectCallEndResult

internal class UnknownEndRequest(callId: String) :
    BaseEndRequest(Constants.CALL, Constants.TYPE_UNKNOWN_END, callId) {
    override val endResult: DirectCallEndResult = DirectCallEndResult.UNKNOWN
}
