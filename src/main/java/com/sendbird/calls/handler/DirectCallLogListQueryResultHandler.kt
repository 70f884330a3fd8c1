/*
 * Callback for a direct call log list query, given the logs and an exception.
 */
package com.sendbird.calls.handler

import com.sendbird.calls.DirectCallLog
import com.sendbird.calls.SendBirdException

fun interface DirectCallLogListQueryResultHandler {
    fun onResult(logs: List<DirectCallLog>?, e: SendBirdException?)
}
