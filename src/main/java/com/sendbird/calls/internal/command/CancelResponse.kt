/*
 * The server's acknowledgement of a cancel, mapped to the CANCELED end result.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.DirectCallEndResult

internal class CancelResponse : BaseEndResponse(Constants.CALL, Constants.TYPE_CANCEL_ACK) {
    override fun getEndResult() = DirectCallEndResult.CANCELED
}
