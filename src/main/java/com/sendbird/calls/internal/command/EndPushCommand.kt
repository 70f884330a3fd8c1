/*
 * Pairs Constants.CALL and TYPE_END with the COMPLETED end result for BaseEndPushCommand.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.DirectCallEndResult

internal class EndPushCommand : BaseEndPushCommand(Constants.CALL, Constants.TYPE_END) {
    override fun getEndResult() = DirectCallEndResult.COMPLETED
}
