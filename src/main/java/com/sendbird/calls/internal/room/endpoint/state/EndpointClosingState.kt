/*
 * Tears an endpoint down in a fixed order. On entry it may first ask the room server to delete the
 * endpoint. It then closes the peer connection and moves to EndpointClosedState only when the
 * client reports that the connection has closed.
 */
package com.sendbird.calls.internal.room.endpoint.state

import com.sendbird.calls.internal.command.room.DeleteEndpointRequest
import com.sendbird.calls.internal.pc.PeerConnectionClientEvent

internal class EndpointClosingState(
    private val context: EndpointStateContext,
    private val shouldDeleteEndpoint: Boolean
) : EndpointState {
    override val stateName: String = EndpointClosingState::class.java.simpleName

    override fun onCreate() {
        super.onCreate()

        // peerConnection이 close 되기 전에 endpointId를 이용하여 delete endpoint 커맨드를 보냄
        if (shouldDeleteEndpoint) {
            sendDeleteEndpointRequest()
        }

        // peerConnection
        context.endpoint.peerConnectionClient.apply {
            // The listener is replaced before close() is called, so the closed callback cannot
            // fire unobserved. The earlier listener is discarded here, whereas the offering and
            // connecting states restore theirs.
            peerConnectionClientEvent = object : PeerConnectionClientEvent {
                override fun onPeerConnectionClosed() {
                    context.setCurrentState(EndpointClosedState(context))
                }
            }
            close()
        }
    }

    private fun sendDeleteEndpointRequest() {
        // An endpoint that never got an id from the server (closed while idle or still offering)
        // sends no delete request. No callback is passed, so nothing waits on the response.
        context.endpoint.endpointId?.let {
            val command = DeleteEndpointRequest(
                context.roomContext.roomId,
                context.roomContext.localParticipant.participantId,
                it
            )
            context.roomContext.commandSender.send(command, null)
        }
    }

    override fun close(shouldDeleteEndpoint: Boolean) {
        super.close(shouldDeleteEndpoint)
    }

    override fun connect(isReconnecting: Boolean) {
        super.connect(isReconnecting)
    }
}
