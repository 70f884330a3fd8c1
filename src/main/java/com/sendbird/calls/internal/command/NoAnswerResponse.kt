/*
 * Pairs Constants.CALL and TYPE_NO_ANSWER_ACK with the NO_ANSWER end result for BaseEndResponse.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.DirectCallEndResult

internal class NoAnswerResponse : BaseEndResponse(Constants.CALL, Constants.TYPE_NO_ANSWER_ACK) {
    override fun getEndResult() = DirectCallEndResult.NO_ANSWER
}
