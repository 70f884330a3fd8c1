/*
 * Contract for sending requests with a result callback, setting the session token, connecting,
 * replaying commands by call id, taking push input and teardown; connectWebSocket defaults to
 * nothing.
 */
package com.sendbird.calls.internal.client

import com.sendbird.calls.SendBirdException
import com.sendbird.calls.internal.command.Command
import com.sendbird.calls.internal.command.Request

interface CommandSender {
    fun send(request: Request?, handler: ((Command?, SendBirdException?) -> Unit)?)
    fun setSessionToken(sessionToken: String)
    fun connectWebSocket() {}
    fun retrieveCommands(callIds: List<String>)
    fun onPushMessageReceived(command: Command)
    fun destroy()
}
