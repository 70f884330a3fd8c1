/*
 * End command whose reported end result is always no-answer.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.DirectCallEndResult

internal class NoAnswerRequest(callId: String) :
    BaseEndRequest(Constants.CALL, Constants.TYPE_NO_ANSWER, callId) {
    override val endResult = DirectCallEndResult.NO_ANSWER
}
