package com.sendbird.calls.handler

import com.sendbird.calls.SendBirdException
import com.sendbird.calls.User

fun interface AuthenticateHandler {
    /**
     * @param user the authenticated user, null on failure.
     */
    fun onResult(user: User?, e: SendBirdException?)
}
