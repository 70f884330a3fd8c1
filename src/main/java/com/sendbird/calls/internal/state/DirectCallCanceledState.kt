/*
 * On entry it dispatches the RINGING event to the call and then hands over at once to the closing
 * state, so it never waits for input.
 */
package com.sendbird.calls.internal.state

import com.sendbird.calls.DirectCall

internal class DirectCallCanceledState : DirectCallState() {
    override val stateName: String = DirectCallCanceledState::class.java.simpleName

    override fun onCreate(context: DirectCallStateManager) {
        context.directCall.dispatchEvent(DirectCall.DirectCallEventType.RINGING)
        context.changeState(DirectCallClosingState())
    }

    override fun onDestroy(context: DirectCallStateManager) {}
}
