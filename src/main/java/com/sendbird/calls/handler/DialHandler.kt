package com.sendbird.calls.handler

import com.sendbird.calls.DirectCall
import com.sendbird.calls.SendBirdException

fun interface DialHandler {
    /**
     * @param call the dialed call, null on failure.
     */
    fun onResult(call: DirectCall?, e: SendBirdException?)
}
