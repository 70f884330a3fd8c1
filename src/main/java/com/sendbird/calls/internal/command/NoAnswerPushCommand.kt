/*
 * Pairs Constants.CALL and TYPE_NO_ANSWER with the NO_ANSWER end result for BaseEndPushCommand.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.DirectCallEndResult

internal class NoAnswerPushCommand : BaseEndPushCommand(Constants.CALL, Constants.TYPE_NO_ANSWER) {
    override fun getEndResult() = DirectCallEndResult.NO_ANSWER
}
