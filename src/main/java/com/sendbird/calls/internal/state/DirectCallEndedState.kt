/*
 * Final state: on entry it stops the alive timer and releases the sound manager, and it handles
 * nothing further itself.
 */
package com.sendbird.calls.internal.state

internal class DirectCallEndedState : DirectCallState() {
    override val stateName: String = DirectCallEndedState::class.java.simpleName

    override fun onCreate(context: DirectCallStateManager) {
        context.directCall.apply {
            stopAliveTimer()
            releaseSoundManager()
        }
    }

    override fun onDestroy(context: DirectCallStateManager) {}
}
