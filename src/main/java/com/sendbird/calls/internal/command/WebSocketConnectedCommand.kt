package com.sendbird.calls.internal.command

/**
 * Raised when the websocket has opened.
 */
internal class WebSocketConnectedCommand : InternalCommand
