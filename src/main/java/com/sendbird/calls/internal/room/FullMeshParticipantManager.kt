/*
 * Routes a room's media controls to WebRTC endpoints. The local participant's camera, microphone,
 * audio devices and view go through the single sending endpoint, and each remote participant's
 * view goes through its own receiving endpoint. Room events drive the lifecycle: the local
 * participant entering creates the sender plus receivers for remotes already connected, a remote
 * connecting adds a receiver, and exits close them. While in the room, participants have this
 * manager as their participantAction.
 */
package com.sendbird.calls.internal.room

import com.sendbird.calls.AudioDevice
import com.sendbird.calls.LocalParticipant
import com.sendbird.calls.ParticipantState
import com.sendbird.calls.RemoteParticipant
import com.sendbird.calls.SendBirdCall
import com.sendbird.calls.SendBirdError
import com.sendbird.calls.SendBirdException
import com.sendbird.calls.SendBirdVideoView
import com.sendbird.calls.handler.CompletionHandler
import com.sendbird.calls.internal.command.room.ParticipantVideoChangedRequest
import com.sendbird.calls.internal.command.room.ParticipantVideoChangedResponse
import com.sendbird.calls.internal.pc.Direction
import com.sendbird.calls.internal.room.endpoint.Endpoint
import com.sendbird.calls.internal.util.Logger
import java.util.concurrent.ConcurrentHashMap

/**
 * Used for small video rooms. The local participant sends on one endpoint; each connected remote
 * participant is received on an endpoint of its own, attached to that participant's stream.
 */
class FullMeshParticipantManager(roomContext: RoomContext, listener: ParticipantManagerListener?) : ParticipantManager(roomContext, listener), ParticipantAction {
    /**
     * Null before the local participant enters and after it exits; every action then falls back to
     * false, an empty set, null or an error.
     */
    internal var sendEndpoint: Endpoint? = null
    /** Receiving endpoints by remote participant id. */
    private val receiveEndpoints = ConcurrentHashMap<String, Endpoint>()

    /**
     * Only the local participant may act; a remote id is logged as an error, and the && in each
     * caller skips the change.
     */
    private fun isLocal(participantId: String): Boolean {
        val isLocal = roomContext.localParticipant.participantId == participantId
        if (!isLocal) Logger.e("[$TAG] requested by remote participant $participantId.")
        return isLocal
    }

    // ParticipantAction
    override fun startVideo(participantId: String): Boolean = isLocal(participantId) && setVideoEnabled(true)

    override fun stopVideo(participantId: String): Boolean = isLocal(participantId) && setVideoEnabled(false)

    /**
     * The server is told only if the local change succeeded, as for the microphone.
     */
    private fun setVideoEnabled(enabled: Boolean): Boolean {
        // False when there is no sending endpoint, e.g. stopVideo before entering, so no request
        // is sent.
        val result = sendEndpoint?.peerConnectionClient?.setVideoEnabled(enabled, false) ?: false
        if (result) {
            val request = ParticipantVideoChangedRequest(roomContext.roomId, roomContext.localParticipant.participantId, enabled)
            // On the matching response, the local participant is updated from the returned one;
            // other responses are ignored.
            roomContext.commandSender.send(request) { command, _ ->
                if (command is ParticipantVideoChangedResponse) {
                    roomContext.localParticipant.update(command.localParticipant)
                }
            }
        }
        return result
    }

    override fun muteMicrophone(participantId: String): Boolean =
        isLocal(participantId) && (sendEndpoint?.peerConnectionClient?.let { muteMicrophone(it) } ?: false)

    override fun unmuteMicrophone(participantId: String): Boolean =
        isLocal(participantId) && (sendEndpoint?.peerConnectionClient?.let { unmuteMicrophone(it) } ?: false)

    override fun switchCamera(participantId: String, handler: CompletionHandler?) {
        val peerConnectionClient = sendEndpoint?.peerConnectionClient
        if (!isLocal(participantId) || peerConnectionClient == null) {
            // A remote id or a missing sending endpoint fails at once with ERR_CAMERA_SWITCH,
            // delivered through the same thread option as a real result.
            SendBirdCall.runOnThreadOption { handler?.onResult(SendBirdException.getSendBirdException(SendBirdError.ERR_CAMERA_SWITCH)) }
            return
        }
        // Whatever the switch reports is passed to the handler on the thread option.
        peerConnectionClient.switchCamera { e -> SendBirdCall.runOnThreadOption { handler?.onResult(e) } }
    }

    override fun selectAudioDevice(audioDevice: AudioDevice, handler: CompletionHandler?) {
        // The device is selected on the UI thread; the handler gets null on success, or
        // ERR_CHANGING_AUDIO_DEVICE, including when there is no sending endpoint.
        SendBirdCall.runOnUIThread {
            val result = sendEndpoint?.peerConnectionClient?.selectAudioDevice(audioDevice) ?: false
            val exception = if (result) null else SendBirdException.getSendBirdException(SendBirdError.ERR_CHANGING_AUDIO_DEVICE)
            SendBirdCall.runOnThreadOption { handler?.onResult(exception) }
        }
    }

    /**
     * The local view shows the sending endpoint's camera; a remote view shows what that
     * participant's receiving endpoint gets.
     */
    override fun setVideoView(participantId: String, isLocalParticipant: Boolean, videoView: SendBirdVideoView?) {
        Logger.i("[$TAG] setVideoView(participantId: $participantId, isLocal: $isLocalParticipant)")
        // A remote view set before that participant's receiving endpoint exists is not kept here;
        // receive() applies participant.videoView later, once the stream is attached.
        SendBirdCall.runOnUIThread {
            if (isLocalParticipant) {
                sendEndpoint?.peerConnectionClient?.setLocalVideoView(videoView)
            } else {
                receiveEndpoints[participantId]?.peerConnectionClient?.setRemoteVideoView(videoView)
            }
        }
    }

    override fun getAvailableAudioDevices(): Set<AudioDevice> =
        sendEndpoint?.peerConnectionClient?.getAvailableAudioDevices() ?: setOf()

    override fun getCurrentAudioDevice(): AudioDevice? = sendEndpoint?.peerConnectionClient?.getCurrentAudioDevice()

    /**
     * Builds at most one receive-only endpoint per remote participant, and attaches it to that
     * participant's stream once it connects.
     */
    private fun receive(participant: RemoteParticipant) {
        // onLocalParticipantEntered and onRemoteParticipantConnected can both reach here for the
        // same participant; the existing endpoint is kept.
        if (receiveEndpoints.containsKey(participant.participantId)) return
        // Receive-only for audio and video; false goes in the two places where the sending
        // endpoint takes the participant's audio and video state.
        val endpoint = Endpoint(roomContext, Direction.RECV_ONLY, Direction.RECV_ONLY, true, false, false)
        endpoint.onConnected = {
            it.attach(participant.participantId) { success ->
                Logger.v("[$TAG] attach(participantId: ${participant.participantId}) => $success")
                if (success) {
                    participant.attachedTo = it.endpointId ?: ""
                    // The view is applied now, because one set earlier had no endpoint to go to.
                    SendBirdCall.runOnUIThread { it.peerConnectionClient.setRemoteVideoView(participant.videoView) }
                    listener?.onAttached(participant)
                }
            }
        }
        // Stored before connect, so that an exit while it is still connecting can find and close
        // it.
        receiveEndpoints[participant.participantId] = endpoint
        endpoint.connect()
    }

    // InternalRoomEventListener
    override fun onLocalParticipantEntered(participant: LocalParticipant) {
        Logger.v("[$TAG] onLocalParticipantEntered(participantId: ${participant.participantId})")
        participant.participantAction = this
        sendEndpoint = Endpoint(
            roomContext,
            Direction.SEND_ONLY,
            Direction.SEND_ONLY,
            true,
            participant.isAudioEnabled,
            participant.isVideoEnabled
        ).apply {
            onAudioDeviceChanged = { device, devices -> listener?.onAudioDeviceChanged(device, devices) }
            SendBirdCall.runOnUIThread { peerConnectionClient.setLocalVideoView(participant.videoView) }
            connect()
        }
        // The remote list is copied under the collection's lock and walked outside it, so the lock
        // is not held while endpoints are created.
        synchronized(roomContext.participantCollection) { roomContext.participantCollection.remoteParticipants.toList() }.forEach { remote ->
            remote.participantAction = this
            // Remotes not yet connected get their receiver later, from
            // onRemoteParticipantConnected.
            if (remote.state == ParticipantState.CONNECTED) receive(remote)
        }
    }

    override fun onLocalParticipantExited(participant: LocalParticipant) {
        Logger.v("[$TAG] onLocalParticipantExited(participantId: ${participant.participantId})")
        participant.participantAction = null
        // Leaving closes the sender and every receiver and clears all attachedTo values, so a
        // later enter starts from nothing.
        sendEndpoint?.close(false)
        sendEndpoint = null
        receiveEndpoints.values.forEach { it.close(false) }
        receiveEndpoints.clear()
        roomContext.participantCollection.clearAttachedTo()
    }

    override fun onRemoteParticipantEntered(participant: RemoteParticipant) {
        Logger.v("[$TAG] onRemoteParticipantEntered(participantId: ${participant.participantId})")
        // Only routes actions here; no endpoint is made until the participant connects.
        participant.participantAction = this
    }

    override fun onRemoteParticipantConnected(participant: RemoteParticipant) {
        Logger.v("[$TAG] onRemoteParticipantConnected(participantId: ${participant.participantId})")
        participant.participantAction = this
        receive(participant)
    }

    override fun onRemoteParticipantExited(participant: RemoteParticipant) {
        Logger.v("[$TAG] onRemoteParticipantExited(participantId: ${participant.participantId})")
        participant.participantAction = null
        participant.clearAttachedTo()
        // remove returns null on a second exit, so nothing is closed twice.
        receiveEndpoints.remove(participant.participantId)?.close(true)
    }

    private companion object {
        private val TAG = FullMeshParticipantManager::class.simpleName
    }
}
