/*
 * Runs while media is flowing, either for the first connection or after a reconnect, as chosen by
 * isReconnected. Entry stops the connection timer, dispatches CONNECTED or RECONNECTED, and starts
 * the stats timer. Exit stops that timer and the reconnect sound. A new offer or a reconnecting
 * peer connection leads to the reconnecting state, while any end goes to closing.
 */
package com.sendbird.calls.internal.state

import com.sendbird.calls.DirectCall
import com.sendbird.calls.SendBirdCall
import com.sendbird.calls.internal.command.BaseEndPushCommand
import com.sendbird.calls.internal.command.EndRequest
import com.sendbird.calls.internal.command.OfferPushCommand
import com.sendbird.calls.internal.command.UnknownEndRequest

internal class DirectCallConnectedState(private val isReconnected: Boolean) : DirectCallState() {
    override val stateName: String = DirectCallConnectedState::class.java.simpleName

    override fun onCreate(context: DirectCallStateManager) {
        context.apply {
            stopConnectionTimer()
            // A reconnect plays the sound, counts the reconnect and dispatches RECONNECTED. Only a
            // first connect records the setup finish time instead.
            if (isReconnected) {
                directCall.playSound(SendBirdCall.SoundType.RECONNECTED)
                directCall.statsManager.increaseReconnectionCount()
                directCall.dispatchEvent(DirectCall.DirectCallEventType.RECONNECTED)
            } else {
                directCall.statsManager.setCallSetupFinishedTime()
                directCall.dispatchEvent(DirectCall.DirectCallEventType.CONNECTED)
            }
            directCall.startStatsTimer(isReconnected)
        }
    }

    override fun onDestroy(context: DirectCallStateManager) {
        context.apply {
            directCall.stopStatsTimer()
            // Only a reconnected state played the sound, so only it stops it.
            if (isReconnected) directCall.stopSound(SendBirdCall.SoundType.RECONNECTED)
        }
    }

    override fun onOfferReceived(context: DirectCallStateManager, command: OfferPushCommand) {
        super.onOfferReceived(context, command)
        // The offer is passed on so the reconnecting state can apply it; a peer-side reconnect
        // passes null instead.
        context.changeState(DirectCallReconnectingState(command))
    }

    override fun onEndReceived(context: DirectCallStateManager, command: BaseEndPushCommand) {
        super.onEndReceived(context, command)
        context.changeState(DirectCallClosingState())
    }

    override fun onPeerConnectionReconnecting(context: DirectCallStateManager) {
        super.onPeerConnectionReconnecting(context)
        context.changeState(DirectCallReconnectingState(null))
    }

    override fun end(context: DirectCallStateManager) {
        super.end(context)
        with (context.directCall) {
            callId?.let { sendBaseEndRequest(EndRequest(it)) }
        }
        context.changeState(DirectCallClosingState())
    }

    override fun unknownEnd(context: DirectCallStateManager) {
        super.unknownEnd(context)
        with (context.directCall) {
            callId?.let { sendBaseEndRequest(UnknownEndRequest(it)) }
        }
        context.changeState(DirectCallClosingState())
    }
}
