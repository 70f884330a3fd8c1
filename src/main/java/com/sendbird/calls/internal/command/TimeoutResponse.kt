/*
 * Pairs Constants.CALL and TYPE_TIMEOUT_ACK with the TIMED_OUT end result for BaseEndResponse.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.DirectCallEndResult

internal class TimeoutResponse : BaseEndResponse(Constants.CALL, Constants.TYPE_TIMEOUT_ACK) {
    override fun getEndResult() = DirectCallEndResult.TIMED_OUT
}
