package com.sendbird.calls.internal.command

/**
 * The server's {"type":"login"} message on a new websocket; it carries nothing the client uses.
 */
internal class LoginPushCommand : Command
