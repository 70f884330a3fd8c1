package com.sendbird.calls.internal.command

import com.sendbird.calls.DirectCallEndResult

/**
 * Ends a call whose connection could not be restored.
 */
internal class ConnectionLostRequest(callId: String) :
    BaseEndRequest(Constants.CALL, Constants.TYPE_CONNECTION_LOST, callId) {
    override val endResult = DirectCallEndResult.CONNECTION_LOST
}
