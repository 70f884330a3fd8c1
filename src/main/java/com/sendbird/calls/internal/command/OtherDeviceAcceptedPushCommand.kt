/*
 * Push command for a call accepted on another device; the empty constructor leaves callId for Gson
 * to fill, and the other constructor sets it directly.
 */
package com.sendbird.calls.internal.command

internal class OtherDeviceAcceptedPushCommand : DirectCallPushCommand {
    constructor() : super(Constants.CALL, Constants.TYPE_OTHER_DEVICE_ACCEPTED)

    constructor(callId: String) : super(Constants.CALL, Constants.TYPE_OTHER_DEVICE_ACCEPTED) {
        this.callId = callId
    }
}
