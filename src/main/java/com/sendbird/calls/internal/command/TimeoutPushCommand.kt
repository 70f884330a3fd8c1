/*
 * Pairs Constants.CALL and TYPE_TIMEOUT with the TIMED_OUT end result for BaseEndPushCommand.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.DirectCallEndResult

internal class TimeoutPushCommand : BaseEndPushCommand(Constants.CALL, Constants.TYPE_TIMEOUT) {
    override fun getEndResult() = DirectCallEndResult.TIMED_OUT
}
