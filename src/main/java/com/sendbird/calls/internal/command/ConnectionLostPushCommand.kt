/*
 * A push saying a call's connection was lost, which ends the call with result CONNECTION_LOST.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.DirectCallEndResult

internal class ConnectionLostPushCommand : BaseEndPushCommand(Constants.CALL, Constants.TYPE_CONNECTION_LOST) {
    override fun getEndResult() = DirectCallEndResult.CONNECTION_LOST
}
