/*
 * A remote cancel push for a direct call, ending it with result CANCELED.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.DirectCallEndResult

internal class CancelPushCommand : BaseEndPushCommand(Constants.CALL, Constants.TYPE_CANCEL) {
    override fun getEndResult() = DirectCallEndResult.CANCELED
}
