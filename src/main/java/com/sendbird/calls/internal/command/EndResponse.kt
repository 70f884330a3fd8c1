/*
 * Pairs Constants.CALL and TYPE_END_ACK with the COMPLETED end result for BaseEndResponse.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.DirectCallEndResult

internal class EndResponse : BaseEndResponse(Constants.CALL, Constants.TYPE_END_ACK) {
    override fun getEndResult() = DirectCallEndResult.COMPLETED
}
