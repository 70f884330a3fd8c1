/*
 * Marks the call as ended: it records the end time, dispatches ENDED, flushes stats, and moves at
 * once to the ended state.
 */
package com.sendbird.calls.internal.state

import com.sendbird.calls.DirectCall
import com.sendbird.calls.DirectCallEndResult

internal class DirectCallEndingState : DirectCallState() {
    override val stateName: String = DirectCallEndingState::class.java.simpleName

    override fun onCreate(context: DirectCallStateManager) {
        context.directCall.apply {
            updateEndedAt()
            dispatchEvent(DirectCall.DirectCallEventType.ENDED)
            // Stats are not reported when the call was accepted on another device.
            val reportStats = endResult != DirectCallEndResult.OTHER_DEVICE_ACCEPTED
            // For any other end result, including ACCEPT_FAILED, the flush is told to report.
            statsManager.flush(reportStats)
        }
        context.changeState(DirectCallEndedState())
    }

    override fun onDestroy(context: DirectCallStateManager) {}
}
