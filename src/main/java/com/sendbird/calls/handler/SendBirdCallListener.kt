package com.sendbird.calls.handler

import com.sendbird.calls.DirectCall

abstract class SendBirdCallListener {
    /**
     * Occurs when an incoming call starts ringing.
     * @param call The call instance.
     */
    abstract fun onRinging(call: DirectCall)
}
