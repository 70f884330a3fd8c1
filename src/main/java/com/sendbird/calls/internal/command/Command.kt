package com.sendbird.calls.internal.command

/**
 * Anything the client sends or receives: requests, responses, pushes and in-process commands.
 */
interface Command

/** A command sent by the client. */
interface Request : Command

/** A reply to a request. */
interface Response : Command

/** A command that arrives unrequested; messageId lets repeats be dropped. */
interface PushCommand : Command {
    val messageId: String
}

/** A push that can arrive through FCM. */
internal interface FcmPushCommand : PushCommand

/** A push that can arrive over the websocket. */
interface WebSocketPushCommand : PushCommand

/** A command raised inside the client, never sent over the network. */
internal interface InternalCommand : Command
