/*
 * Runs an audio-only room's participants: it installs itself as the participantAction of each
 * local and remote participant when they arrive and removes itself when they leave. When the local
 * participant enters, it creates one Endpoint and connects it; when that participant exits, it
 * closes and drops the Endpoint. Microphone and audio-device requests all go through that
 * endpoint's peer connection client. Before entry or after exit they therefore fail, or return an
 * empty set or null. Video and camera requests never succeed.
 */
package com.sendbird.calls.internal.room

import com.sendbird.calls.AudioDevice
import com.sendbird.calls.LocalParticipant
import com.sendbird.calls.RemoteParticipant
import com.sendbird.calls.SendBirdCall
import com.sendbird.calls.SendBirdError
import com.sendbird.calls.SendBirdException
import com.sendbird.calls.SendBirdVideoView
import com.sendbird.calls.handler.CompletionHandler
import com.sendbird.calls.internal.pc.Direction
import com.sendbird.calls.internal.room.endpoint.Endpoint
import com.sendbird.calls.internal.util.Logger

class AudioMcuParticipantManager(roomContext: RoomContext, listener: ParticipantManagerListener?) : ParticipantManager(roomContext, listener), ParticipantAction {
    /**
     * Exists only between onLocalParticipantEntered and onLocalParticipantExited; while null,
     * every microphone and audio-device method here falls back to false, an empty set or null.
     */
    internal var endpoint: Endpoint? = null

    // ParticipantAction
    override fun startVideo(participantId: String): Boolean {
        // Video is not carried by this manager, so the request is only logged and reported as
        // failed.
        Logger.i("[$TAG] startVideo(participantId: $participantId)")
        return false
    }

    override fun stopVideo(participantId: String): Boolean {
        Logger.i("[$TAG] stopVideo(participantId: $participantId)")
        return false
    }

    override fun muteMicrophone(participantId: String): Boolean {
        Logger.i("[$TAG] muteMicrophone(participantId: $participantId)")

        // Only the local participant's own microphone may be toggled; any other id is logged as an
        // error and rejected.
        if (roomContext.localParticipant.participantId != participantId) {
            Logger.e("[$TAG] muteMicrophone(participantId: $participantId) requested by remote participant.")
            return false
        }

        // The base muteMicrophone both disables the audio track and tells the server; false when
        // there is no endpoint or no peer connection client yet.
        return endpoint?.peerConnectionClient?.let {
            muteMicrophone(it)
        } ?: false
    }

    override fun unmuteMicrophone(participantId: String): Boolean {
        Logger.i("[$TAG] unmuteMicrophone(participantId: $participantId)")

        // Same rule as muteMicrophone: only the local participant's id is accepted.
        if (roomContext.localParticipant.participantId != participantId) {
            Logger.e("[$TAG] unmuteMicrophone(participantId: $participantId) requested by remote participant.")
            return false
        }

        return endpoint?.peerConnectionClient?.let {
            unmuteMicrophone(it)
        } ?: false
    }

    override fun switchCamera(participantId: String, handler: CompletionHandler?) {
        Logger.i("[$TAG] switchCamera(participantId: $participantId)")
        // Camera switching is unsupported, so the handler always receives ERR_CAMERA_SWITCH,
        // delivered through runOnThreadOption.
        SendBirdCall.runOnThreadOption {
            handler?.onResult(SendBirdException.getSendBirdException(SendBirdError.ERR_CAMERA_SWITCH))
        }
    }

    override fun selectAudioDevice(audioDevice: AudioDevice, handler: CompletionHandler?) {
        // Selection happens on the UI thread, and the handler is then called through
        // runOnThreadOption; a missing peer connection client counts as failure and yields
        // ERR_CHANGING_AUDIO_DEVICE.
        SendBirdCall.runOnUIThread {
            val peerConnectionClient = endpoint?.peerConnectionClient
            val selectAudioDeviceResult = if (peerConnectionClient != null) peerConnectionClient.selectAudioDevice(audioDevice) else false

            val exception =
                if (selectAudioDeviceResult) null
                else SendBirdException.getSendBirdException(SendBirdError.ERR_CHANGING_AUDIO_DEVICE)

            SendBirdCall.runOnThreadOption {
                handler?.onResult(exception)
            }
        }
    }

    override fun setVideoView(participantId: String, isLocal: Boolean, videoView: SendBirdVideoView?) {
        // The view is ignored because this manager carries no video.
        Logger.i("[$TAG] setVideoView(participantId: $participantId)")
    }

    override fun getAvailableAudioDevices(): Set<AudioDevice> {
        return endpoint?.peerConnectionClient?.getAvailableAudioDevices() ?: setOf()
    }

    override fun getCurrentAudioDevice(): AudioDevice? {
        return endpoint?.peerConnectionClient?.getCurrentAudioDevice()
    }

    // InternalRoomEventListener
    override fun onLocalParticipantEntered(participant: LocalParticipant) {
        Logger.v("[$TAG] onLocalParticipantEntered(participantId: ${participant.participantId})")

        // Attached before the endpoint is built, so actions invoked on the participant reach this
        // manager.
        participant.participantAction = this

        // Built with Direction.SEND_RECV and Direction.NONE plus the participant's current audio
        // flag, then connected right away.
        endpoint = Endpoint(
            roomContext,
            Direction.SEND_RECV,
            Direction.NONE,
            false,
            participant.isAudioEnabled,
            false
        )
        endpoint?.connect()
    }

    override fun onLocalParticipantExited(participant: LocalParticipant) {
        Logger.v("[$TAG] onLocalParticipantExited(participantId: ${participant.participantId})")

        // Detached first so that calls made through the participant after exit no longer reach
        // this manager.
        participant.participantAction = null

        endpoint?.close(false)
        endpoint = null
    }

    override fun onRemoteParticipantEntered(participant: RemoteParticipant) {
        Logger.v("[$TAG] onRemoteParticipantEntered(participantId: ${participant.participantId})")
        // Remote participants share this manager, but the id check in mute and unmute rejects
        // their ids.
        participant.participantAction = this
    }

    override fun onRemoteParticipantConnected(participant: RemoteParticipant) {
        Logger.v("[$TAG] onRemoteParticipantConnected(participantId: ${participant.participantId})")
        // Set again on connect as well as on entry.
        participant.participantAction = this
    }

    override fun onRemoteParticipantExited(participant: RemoteParticipant) {
        Logger.v("[$TAG] onRemoteParticipantExited(participantId: ${participant.participantId})")
        // Detaches the manager so later calls through this remote participant no longer reach it.
        participant.participantAction = null
    }

    private companion object {
        private val TAG = AudioMcuParticipantManager::class.simpleName
    }
}
