/*
 * Endpoint ties one peer connection client in a multi-party room to an EndpointStateContext that
 * handles connect and close. Construction builds a client with no views and default audio device,
 * then the state context. attach binds a connected, receivable endpoint to a remote participant by
 * sending RoomAttachRequest with delayed retries. renewPeerConnectionClient swaps in a fresh
 * client that keeps the old client's views, media flags and audio device. onAudioDeviceChanged is
 * fed from the audio manager started during client creation.
 */
package com.sendbird.calls.internal.room.endpoint

import com.sendbird.calls.AudioDevice
import com.sendbird.calls.SendBirdCall
import com.sendbird.calls.SendBirdException
import com.sendbird.calls.SendBirdVideoView
import com.sendbird.calls.internal.command.Command
import com.sendbird.calls.internal.command.room.RoomAttachRequest
import com.sendbird.calls.internal.pc.Direction
import com.sendbird.calls.internal.pc.PeerConnectionClient
import com.sendbird.calls.internal.pc.PeerConnectionClientFactory
import com.sendbird.calls.internal.pc.PeerConnectionClientStatus
import com.sendbird.calls.internal.room.RoomContext
import com.sendbird.calls.internal.room.endpoint.state.EndpointStateContext
import com.sendbird.calls.internal.util.Logger
import com.sendbird.calls.internal.util.runDelayed

internal class Endpoint(
    private val roomContext: RoomContext,
    internal val audioDirection: Direction,
    internal val videoDirection: Direction,
    private val isVideoCall: Boolean,
    isAudioOn: Boolean,
    isVideoOn: Boolean
) {
    /**
     * Starts null and is not set in this class; attach refuses to run while it is null or empty.
     */
    internal var endpointId: String? = null
    private val endpointStateContext: EndpointStateContext

    internal lateinit var peerConnectionClient: PeerConnectionClient

    internal var onClosed: ((endpoint: Endpoint) -> Unit)? = null
    internal var onReconnecting: ((endpoint: Endpoint) -> Unit)? = null
    internal var onReconnected: ((endpoint: Endpoint) -> Unit)? = null

    internal var onConnected: ((endpoint: Endpoint) -> Unit)? = null
    internal var onAudioDeviceChanged: ((currentAudioDevice: AudioDevice?, availableAudioDevices: Set<AudioDevice>) -> Unit)? =
        null

    /**
     * Holds the participant id of the last successful attach; it is never cleared here.
     */
    internal var attachedTo: String? = null

    /**
     * The client is created before the state context, so the lateinit peerConnectionClient is
     * already assigned when this is passed to EndpointStateContext.
     */
    init {
        createPeerConnectionClient(
            null,
            null,
            isAudioOn,
            isVideoOn,
            null
        )

        endpointStateContext = EndpointStateContext(this, roomContext)
    }

    private val tag = "[Endpoint][$endpointId]"

    internal fun attach(participantId: String, completionHandler: (success: Boolean) -> Unit) {
        Logger.v("$tag attach(participantId: $participantId)")

        val endpointId = this.endpointId
        if (endpointId.isNullOrEmpty()) {
            Logger.v("$tag endpointId is null or empty.")
            completionHandler(false)
            return
        }

        // At least one of audio or video must be receivable, otherwise there is nothing to attach
        // for.
        if (!audioDirection.isReceivable() && !videoDirection.isReceivable()) {
            Logger.v("$tag the endpoint is not able to attach because it's not receivable.")
            completionHandler(false)
            return
        }

        if (!endpointStateContext.isConnected()) {
            Logger.v("$tag endpoint is not connected yet.")
            completionHandler(false)
            return
        }

        // Captured by the local onResponse, so the count carries across every resend of the same
        // request.
        var retryCount = 0

        val request = RoomAttachRequest(
            roomContext.roomId,
            roomContext.localParticipant.participantId,
            endpointId,
            participantId
        )

        // Resends the request with a growing delay until it succeeds or the retry limit is reached.
        fun onResponse(command: Command?, e: SendBirdException?) {
            if (e == null) {
                attachedTo = participantId
                completionHandler(true)
            } else {
                Logger.e("Failed to attach to endpoint. participantId: $participantId, endpointId: ${this.endpointId}. retryCounter: $retryCount")
                // With a limit of 3, the first failure retries after 1000 ms and the second after
                // 2000 ms. The third failure reports false, so at most three requests are sent.
                if (++retryCount == ATTACH_RETRY_COUNTER) {
                    completionHandler(false)
                } else {
                    runDelayed(retryCount * 1000L) {
                        // The same request object is resent, and the callback points back to this
                        // function so that each retry is counted.
                        roomContext.commandSender.send(request, ::onResponse)
                    }
                }
            }
        }

        roomContext.commandSender.send(request, ::onResponse)
    }

    internal fun close(isForced: Boolean) {
        endpointStateContext.close(isForced)
    }

    internal fun connect() {
        endpointStateContext.connect()
    }

    internal fun createPeerConnectionClient(
        localVideoView: SendBirdVideoView?,
        remoteVideoView: SendBirdVideoView?,
        isAudioOn: Boolean,
        isVideoOn: Boolean,
        currentAudioDevice: AudioDevice?
    ) {
        val peerConnectionClient = PeerConnectionClientFactory.createPeerConnectionClient(
            context = roomContext.context,
            isVideo = isVideoCall,
            isMultyPartyCall = true,
            status = PeerConnectionClientStatus.ACTIVE,
            null,
            null,
            false,
            false,
            audioDirection = audioDirection,
            videoDirection = videoDirection
        )

        // This block is passed to the UI thread, so it may finish after the enable calls and the
        // video source start below.
        SendBirdCall.runOnUIThread {
            if (isVideoCall) {
                peerConnectionClient.remoteVideoView = remoteVideoView
                peerConnectionClient.localVideoView = localVideoView
            }

            // The audio manager starts only when audio is sendable. A device is reselected only
            // when one is passed in, which happens on renewal. From init it is null, so result is
            // null.
            if (peerConnectionClient.audioDirection.isSendable()) {
                peerConnectionClient.startAudioManager(isVideoCall) { _currentAudioDevice, _availableAudioDevices ->
                    onAudioDeviceChanged?.invoke(
                        _currentAudioDevice,
                        _availableAudioDevices
                    )
                }

                val result = currentAudioDevice?.let { peerConnectionClient.selectAudioDevice(it) }

                Logger.v("[Endpoint] createPeerConnection(), selectAudioDevice($currentAudioDevice), result: $result")
            }
        }

        // turnOffState is true here. Its effect lives in PeerConnectionClient.
        peerConnectionClient.setAudioEnabled(isAudioOn)
        peerConnectionClient.setVideoEnabled(isVideoOn, turnOffState = true)

        // The video source starts only for a video call whose video direction is sendable.
        if (peerConnectionClient.videoDirection.isSendable() && isVideoCall) {
            peerConnectionClient.startVideoSource()
        }

        // The field is assigned last, so it only points at the new client once setup is done.
        this.peerConnectionClient = peerConnectionClient
    }

    internal fun renewPeerConnectionClient() {
        // These values are read before close() so that the new client can restore the old views,
        // media flags and audio device.
        val localVideoView = peerConnectionClient.localVideoView
        val remoteVideoView = peerConnectionClient.remoteVideoView
        val isAudioOn = peerConnectionClient.peerConnection.isAudioEnabled
        val isVideoOn = peerConnectionClient.peerConnection.isVideoEnabled
        val currentAudioDevice = peerConnectionClient.getCurrentAudioDevice()

        peerConnectionClient.close()

        createPeerConnectionClient(
            localVideoView,
            remoteVideoView,
            isAudioOn,
            isVideoOn,
            currentAudioDevice
        )
    }

    companion object {
        /**
         * This is the total number of attach attempts, counting the first send.
         */
        private const val ATTACH_RETRY_COUNTER = 3
    }
}
