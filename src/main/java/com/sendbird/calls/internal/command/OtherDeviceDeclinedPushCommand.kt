/*
 * Wraps a decline response as an internal command and copies its call id at construction.
 */
package com.sendbird.calls.internal.command

internal class OtherDeviceDeclinedPushCommand(
    internal val declineResponse: DeclineResponse
) : InternalCommand {

    internal val callId: String = declineResponse.callId
}
