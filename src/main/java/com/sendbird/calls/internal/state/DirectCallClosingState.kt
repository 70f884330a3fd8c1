/*
 * Tears the call down: on entry it stops the connection timer and closes the call. It then waits
 * for the peer connection to report closure before moving to the ending state.
 */
package com.sendbird.calls.internal.state

internal class DirectCallClosingState : DirectCallState() {
    override val stateName: String = DirectCallClosingState::class.java.simpleName

    override fun onCreate(context: DirectCallStateManager) {
        context.apply {
            stopConnectionTimer()
            directCall.close()
        }
    }

    override fun onDestroy(context: DirectCallStateManager) {}
    override fun onPeerConnectionClosed(context: DirectCallStateManager) {
        super.onPeerConnectionClosed(context)
        context.changeState(DirectCallEndingState())
    }
}
