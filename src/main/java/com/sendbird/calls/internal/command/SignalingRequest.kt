/*
 * Base for outgoing signaling requests; it fixes the command to SGNL and keeps an optional peer
 * connection id.
 */
package com.sendbird.calls.internal.command

internal abstract class SignalingRequest(
    type: String,
    internal val peerConnectionId: String?
) : DirectCallRequest(Constants.SGNL, type)
