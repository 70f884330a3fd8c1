/*
 * Pairs Constants.CALL and TYPE_UNKNOWN_END with the UNKNOWN end result for BaseEndPushCommand.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.DirectCallEndResult

internal class UnknownEndPushCommand : BaseEndPushCommand(Constants.CALL, Constants.TYPE_UNKNOWN_END) {
    override fun getEndResult() = DirectCallEndResult.UNKNOWN
}
