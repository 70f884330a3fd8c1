package com.sendbird.calls.internal.command

/**
 * Tells the caller that the callee's device received the dial.
 */
internal class DialReceivedPushCommand : DirectCallPushCommand(Constants.CALL, Constants.TYPE_DIAL_RCV)
