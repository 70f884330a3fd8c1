/*
 * Negotiates the local offer with the room server. It creates an SDP offer on the peer connection,
 * then sends it either as a create request for a new endpoint or as an update request for one that
 * already has an id. It stores the returned endpointId and hands the answer SDP to
 * EndpointConnectingState. A peer connection error, or any response other than the two expected
 * types, reports a failure to the context, which falls back to idle and schedules a retry.
 */
package com.sendbird.calls.internal.room.endpoint.state

import com.sendbird.calls.internal.command.RoomRequest
import com.sendbird.calls.internal.command.room.CreateEndpointRequest
import com.sendbird.calls.internal.command.room.CreateEndpointResponse
import com.sendbird.calls.internal.command.room.UpdateEndpointRequest
import com.sendbird.calls.internal.command.room.UpdateEndpointResponse
import com.sendbird.calls.internal.pc.PeerConnectionClientEvent
import com.sendbird.calls.internal.util.Logger

import org.webrtc.SessionDescription

/**
 * isReconnecting is passed through unchanged to the connecting state and then to the connected
 * state.
 */
internal class EndpointOfferingState(
    private val context: EndpointStateContext,
    private val isReconnecting: Boolean
) : EndpointState {

    override val stateName: String = EndpointOfferingState::class.java.simpleName

    override fun onCreate() {
        super.onCreate()
        createOffer()
    }

    override fun close(shouldDeleteEndpoint: Boolean) {
        // Closing while waiting for the offer or the server response moves to closing. A response
        // that arrives afterwards still calls setCurrentState.
        context.setCurrentState(EndpointClosingState(context, shouldDeleteEndpoint))
    }

    override fun connect(isReconnecting: Boolean) {
        super.connect(isReconnecting)
    }

    private fun createOffer() {
        context.endpoint.peerConnectionClient.apply {
            // The current listener is saved so it can be put back once the offer settles. The
            // temporary listener handles only the local description and peer connection errors.
            val prevCompletionHandler: PeerConnectionClientEvent? = peerConnectionClientEvent
            peerConnectionClientEvent = object : PeerConnectionClientEvent {
                // isRestart is not read, so initial and restart offers take the same request path.
                override fun onLocalDescription(isRestart: Boolean, sdp: SessionDescription) {
                    Logger.v("[$stateName] onLocalDescription()")
                    peerConnectionClientEvent = prevCompletionHandler
                    sendEndpointRequest(sdp.description)
                }

                override fun onPeerConnectionError(description: String) {
                    Logger.v("[$stateName] onPeerConnectionError(description: $description)")
                    peerConnectionClientEvent = prevCompletionHandler
                    context.onConnectionFailed()
                }
            }
            // Inside apply, this call resolves to the peer connection client's createOffer, not
            // this state's private createOffer, so it does not recurse.
            createOffer()
        }
    }

    private fun sendEndpointRequest(sdp: String) {
        val command = getEndpointRequest(context.endpoint.endpointId, sdp)
        // The response's type, not the request's type, picks the branch. The error argument is not
        // read; a null response, or any other type, goes to onConnectionFailed.
        context.roomContext.commandSender.send(command) { response, error ->
            when (response) {
                is CreateEndpointResponse -> {
                    // Storing the id means a later reconnect offer sends UpdateEndpointRequest
                    // instead of creating another endpoint, and closing can then delete this
                    // endpoint.
                    context.endpoint.endpointId = response.endpointId
                    context.setCurrentState(
                        EndpointConnectingState(
                            context,
                            response.answerSdp,
                            isReconnecting
                        )
                    )
                }
                is UpdateEndpointResponse -> {
                    context.endpoint.endpointId = response.endpointId
                    context.setCurrentState(
                        EndpointConnectingState(
                            context,
                            response.answerSdp,
                            isReconnecting
                        )
                    )
                }
                else -> context.onConnectionFailed()
            }
        }
    }

    private fun getEndpointRequest(endpointId: String?, sdp: String): RoomRequest {
        // A missing or empty id creates the endpoint with its audio and video directions. An
        // update request carries only the id and the new SDP.
        return if (endpointId.isNullOrEmpty()) {
            CreateEndpointRequest(
                context.roomContext.roomId,
                context.roomContext.localParticipant.participantId,
                sdp,
                context.endpoint.audioDirection,
                context.endpoint.videoDirection
            )
        } else {
            UpdateEndpointRequest(
                context.roomContext.roomId,
                context.roomContext.localParticipant.participantId,
                endpointId,
                sdp
            )
        }
    }
}
