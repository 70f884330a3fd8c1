/*
 * The acknowledgement of a connection-lost report, mapped to the CONNECTION_LOST end result.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.DirectCallEndResult

internal class ConnectionLostResponse : BaseEndResponse(Constants.CALL, Constants.TYPE_CONNECTION_LOST_ACK) {
    override fun getEndResult() = DirectCallEndResult.CONNECTION_LOST
}
