/*
 * End command whose reported end result is always completed.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.DirectCallEndResult

internal class EndRequest(callId: String) : BaseEndRequest(Constants.CALL, Constants.TYPE_END, callId) {
    override val endResult = DirectCallEndResult.COMPLETED
}
