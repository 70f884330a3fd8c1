/*
 * Entered once the peer connection is up. It tells the endpoint's listeners whether this was a
 * first connect or a reconnect, then watches only for reconnection failure. Finally it reports the
 * connection to the room server.
 */
package com.sendbird.calls.internal.room.endpoint.state

import com.sendbird.calls.internal.command.room.RoomConnectedRequest
import com.sendbird.calls.internal.pc.PeerConnectionClientEvent

internal class EndpointConnectedState(
    private val context: EndpointStateContext,
    private val isReconnecting: Boolean
) : EndpointState {
    override val stateName: String = EndpointConnectedState::class.java.simpleName

    override fun onCreate() {
        super.onCreate()

        // The flag is true on the retry path started by EndpointStateContext.onConnectionFailed,
        // so listeners can tell a recovery apart from a first connect.
        if (isReconnecting) {
            context.endpoint.onReconnected?.invoke(context.endpoint)
        } else {
            context.endpoint.onConnected?.invoke(context.endpoint)
        }

        // A reconnection failure hands control to the context, which falls back to idle and
        // schedules a delayed retry. Other peer connection events are not handled in this state.
        context.endpoint.peerConnectionClient.peerConnectionClientEvent =
            object : PeerConnectionClientEvent {
                override fun onPeerConnectionReconnectionFailed() {
                    context.onConnectionFailed()
                }
            }

        sendConnectedRequest()
    }

    override fun close(shouldDeleteEndpoint: Boolean) {
        // Closing from here goes straight to EndpointClosingState, which may delete the endpoint
        // on the server before the peer connection closes.
        context.setCurrentState(EndpointClosingState(context, shouldDeleteEndpoint))
    }

    override fun connect(isReconnecting: Boolean) {
        super.connect(isReconnecting)
    }

    private fun sendConnectedRequest() {
        context.endpoint.run {
            // When neither direction is sendable, for example a receive-only endpoint, no
            // RoomConnectedRequest is sent.
            if (!audioDirection.isSendable() && !videoDirection.isSendable()
            ) {
                return
            }

            val roomContext = context.roomContext
            // If the endpoint has no id, nothing is sent.
            endpointId?.let {
                val command = RoomConnectedRequest(
                    roomContext.roomId,
                    roomContext.localParticipant.participantId,
                    it
                )
                roomContext.commandSender.send(command, null)
            }
        }
    }
}
