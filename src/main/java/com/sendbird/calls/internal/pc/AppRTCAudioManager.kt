/*
 * Routes call audio between the speakerphone and the earpiece through AudioManager, and offers the
 * earpiece only on devices with telephony. start saves the current mode, speaker and microphone
 * settings, takes transient voice-call focus, switches to communication mode and selects the
 * default device. stop writes the saved settings back and empties the device list.
 * selectAudioDevice succeeds only between those two calls, and it reports each change to the
 * callback given to start.
 */
package com.sendbird.calls.internal.pc

import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import com.sendbird.calls.AudioDevice
import com.sendbird.calls.internal.util.Logger

/**
 * Routes call audio to the speakerphone or the earpiece. start() takes audio focus and puts the
 * device in communication mode; stop() gives both back.
 */
internal class AppRTCAudioManager private constructor(
    private val context: Context,
    useSpeakerphone: Boolean
) {
    /**
     * create is the only way to build one, since the constructor is private.
     */
    companion object {
        fun create(context: Context, useSpeakerphone: Boolean) = AppRTCAudioManager(context, useSpeakerphone)
    }

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var audioManagerEvents: ((AudioDevice, Set<AudioDevice>) -> Unit)? = null
    /**
     * Chosen from the constructor flag; start may still replace an unavailable earpiece with the
     * speakerphone.
     */
    private var defaultAudioDevice = if (useSpeakerphone) AudioDevice.SPEAKERPHONE else AudioDevice.EARPIECE
    /**
     * These defaults hold only until start overwrites them with the device's current settings.
     */
    private var savedAudioMode = AudioManager.MODE_NORMAL
    private var savedIsSpeakerPhoneOn = false
    private var savedIsMicrophoneMute = false
    /**
     * Focus changes are only logged; routing and mode do not react to them.
     */
    private val audioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        Logger.v("[AppRTCAudioManager] onAudioFocusChange($focusChange)")
    }

    var audioDevices: Set<AudioDevice> = emptySet()
        private set
    var selectedAudioDevice: AudioDevice? = null
        private set

    /** A phone has an earpiece; other devices only a speaker. */
    private fun hasEarpiece() = context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)

    @Suppress("DEPRECATION")
    fun start(audioManagerEvents: (AudioDevice, Set<AudioDevice>) -> Unit) {
        Logger.v("[AppRTCAudioManager] start()")
        this.audioManagerEvents = audioManagerEvents
        // Saved before any change so that stop can put back what was in place.
        savedAudioMode = audioManager.mode
        savedIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn
        savedIsMicrophoneMute = audioManager.isMicrophoneMute
        audioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        audioManager.isMicrophoneMute = false
        // Without telephony the list holds only the speakerphone.
        audioDevices = if (hasEarpiece()) setOf(AudioDevice.SPEAKERPHONE, AudioDevice.EARPIECE) else setOf(AudioDevice.SPEAKERPHONE)
        if (defaultAudioDevice !in audioDevices) {
            defaultAudioDevice = AudioDevice.SPEAKERPHONE
        }
        // Selecting through the normal path also sends the first callback with the starting
        // device.
        selectAudioDevice(defaultAudioDevice)
    }

    @Suppress("DEPRECATION")
    fun stop() {
        Logger.v("[AppRTCAudioManager] stop()")
        // Cleared first so nothing is reported after stop; with the list emptied, later selections
        // fail anyway.
        audioManagerEvents = null
        audioManager.isSpeakerphoneOn = savedIsSpeakerPhoneOn
        audioManager.isMicrophoneMute = savedIsMicrophoneMute
        audioManager.mode = savedAudioMode
        audioManager.abandonAudioFocus(audioFocusChangeListener)
        audioDevices = emptySet()
        selectedAudioDevice = null
    }

    /**
     * The device chosen when the audio manager starts; an earpiece falls back to the speakerphone
     * when the device has none.
     */
    fun setDefaultAudioDeviceWithoutUpdate(audioDevice: AudioDevice) {
        // Only stored; the route changes on the next start, not now.
        defaultAudioDevice = if (audioDevice == AudioDevice.EARPIECE && !hasEarpiece()) AudioDevice.SPEAKERPHONE else audioDevice
    }

    /**
     * Returns false for a device that is not available.
     */
    fun selectAudioDevice(audioDevice: AudioDevice): Boolean {
        // Before start and after stop the list is empty, so every device is refused.
        if (audioDevice !in audioDevices) {
            Logger.e("[AppRTCAudioManager] selectAudioDevice($audioDevice) is not available in $audioDevices")
            return false
        }
        // Earpiece routing is simply the speakerphone turned off.
        audioManager.isSpeakerphoneOn = audioDevice == AudioDevice.SPEAKERPHONE
        selectedAudioDevice = audioDevice
        audioManagerEvents?.invoke(audioDevice, audioDevices)
        return true
    }
}
