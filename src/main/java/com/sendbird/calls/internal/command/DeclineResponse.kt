/*
 * The acknowledgement of a decline request, giving the end result DECLINED.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.DirectCallEndResult

internal class DeclineResponse : BaseEndResponse(Constants.CALL, Constants.TYPE_DECLINE_ACK) {
    override fun getEndResult() = DirectCallEndResult.DECLINED
}
