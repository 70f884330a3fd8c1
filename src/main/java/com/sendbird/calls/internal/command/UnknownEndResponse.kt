/*
 * Pairs Constants.CALL and TYPE_UNKNOWN_END_ACK with the UNKNOWN end result for BaseEndResponse.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.DirectCallEndResult

internal class UnknownEndResponse : BaseEndResponse(Constants.CALL, Constants.TYPE_UNKNOWN_END_ACK) {
    override fun getEndResult() = DirectCallEndResult.UNKNOWN
}
