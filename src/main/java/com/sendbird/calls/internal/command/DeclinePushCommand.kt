/*
 * A push saying a call was declined, which ends it with result DECLINED.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.DirectCallEndResult

internal class DeclinePushCommand : BaseEndPushCommand(Constants.CALL, Constants.TYPE_DECLINE) {
    override fun getEndResult() = DirectCallEndResult.DECLINED
}
