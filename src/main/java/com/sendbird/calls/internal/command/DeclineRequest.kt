package com.sendbird.calls.internal.command

import com.sendbird.calls.DirectCallEndResult

/**
 * The callee refuses a ringing call.
 */
internal class DeclineRequest(callId: String) :
    BaseEndRequest(Constants.CALL, Constants.TYPE_DECLINE, callId) {
    override val endResult = DirectCallEndResult.DECLINED
}
