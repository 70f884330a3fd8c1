package com.sendbird.calls.handler

import com.sendbird.calls.AudioDevice
import com.sendbird.calls.DirectCall

/**
 * Implementers must override onConnected and onEnded; every other callback defaults to an empty
 * body, so overriding is optional.
 */
abstract class DirectCallListener {

    /**
     * Occurs when the direct call gets connected.
     * @param call The call instance.
     */
    abstract fun onConnected(call: DirectCall)

    /**
     * Occurs when the direct call gets reconnecting.
     * @param call The call instance.
     */
    open fun onReconnecting(call: DirectCall) {}

    /**
     * Occurs when the direct call gets reconnected.
     * @param call The call instance.
     */
    open fun onReconnected(call: DirectCall) {}

    /**
     * Occurs when the direct call gets ended.
     * @param call The call instance.
     */
    abstract fun onEnded(call: DirectCall)

    /**
     * Occurs when the direct call gets established.
     * @param call The call instance.
     */
    open fun onEstablished(call: DirectCall) {}

    /**
     * Occurs when the remote participant's video/audio has changed.
     * @param call The call instance.
     */
    open fun onRemoteAudioSettingsChanged(call: DirectCall) {}
    /**
     * Shares the remote-settings description above; it fires for remote video changes, while
     * onRemoteAudioSettingsChanged covers audio.
     */
    open fun onRemoteVideoSettingsChanged(call: DirectCall) {}

    /**
     * Occurs when the local participant's video is changed.
     * @param call The call instance.
     */
    open fun onLocalVideoSettingsChanged(call: DirectCall) {}

    /**
     * Occurs when the audio device has changed.
     * @param call The call instance.
     */
    open fun onAudioDeviceChanged(call: DirectCall, currentAudioDevice: AudioDevice?, availableAudioDevices: Set<AudioDevice>) {}

    /**
     * Occurs when the remote participant stops or resumes recording.
     * @param call The call instance.
     */
    open fun onRemoteRecordingStatusChanged(call: DirectCall) {}

    /**
     * Occurs when the custom items are deleted from the other side.
     * @param call The call instance.
     * @param deletedKeys Keys of the deleted custom items.
     */
    open fun onCustomItemsDeleted(call: DirectCall, deletedKeys: List<String>) {}

    /**
     * Occurs when the custom items are updated from the other side.
     * @param call The call instance.
     * @param updatedKeys Keys of the updated custom items.
     */
    open fun onCustomItemsUpdated(call: DirectCall, updatedKeys: List<String>) {}
}
