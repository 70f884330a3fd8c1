package com.sendbird.calls.handler

import com.sendbird.calls.SendBirdException

fun interface CompletionHandler {
    /**
     * @param e null on success.
     */
    fun onResult(e: SendBirdException?)
}
