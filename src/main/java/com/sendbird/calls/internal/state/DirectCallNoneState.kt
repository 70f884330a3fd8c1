package com.sendbird.calls.internal.state

/**
 * The state of a call before it is dialed or received.
 */
internal class DirectCallNoneState : DirectCallState() {
    override val stateName: String = DirectCallNoneState::class.java.simpleName

    override fun onCreate(context: DirectCallStateManager) {}

    override fun onDestroy(context: DirectCallStateManager) {}
}
