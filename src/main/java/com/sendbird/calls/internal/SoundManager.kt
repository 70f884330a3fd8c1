/*
 * Plays call sound effects for each SendBirdCall.SoundType. RECONNECTING and RECONNECTED each get
 * their own MediaPlayer, and every other type shares one SoundPool. init and release are
 * reference-counted: the first init builds the pool, every init reloads the resources named in
 * SendBirdCall.Options.soundResIdMap, and the release that brings the count back to zero unloads
 * everything and frees the pool. SoundPool loads samples asynchronously, so playSound queues a
 * type whose sample is not ready yet. The load-complete listener then marks that sample loaded and
 * plays the first queued type waiting for it.
 */
package com.sendbird.calls.internal

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.SoundPool
import android.os.Build

import com.sendbird.calls.SendBirdCall
import com.sendbird.calls.internal.util.Logger

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger

/** @suppress */
class SoundManager(private val context: Context) {

    /**
     * Per-type record holding the resource id, the pool soundId or the MediaPlayer, and the
     * streamId of the pool stream now playing, which stopSound uses and clears.
     */
    private class SoundMetaData(var resId: Int, var soundId: Int?, var streamId: Int?, var mediaPlayer: MediaPlayer?) {
        /**
         * Set only by the load-complete listener; playSound plays a pool sound when this is true
         * and queues it otherwise.
         */
        var isLoadedInSoundPool = false

        fun isLoaded() = soundId != null || mediaPlayer != null
        /**
         * Lets loadSound skip reloading: with stored resId 5 and soundId 3, a request for 5
         * returns true, while a request for 6 returns false and leads to an unload first.
         */
        fun isLoaded(resId: Int) = isLoaded() && this.resId == resId
    }

    private var soundPool: SoundPool? = null
    /**
     * Counts init calls not yet matched by release; only the step from 0 to 1 builds the pool and
     * only the step from 1 to 0 frees it.
     */
    private val refCount = AtomicInteger(0)

    private val soundTypeAndMetaDataMap = ConcurrentHashMap<SendBirdCall.SoundType, SoundMetaData>()
    /**
     * Pool-backed types requested before their sample finished loading; a type can appear more
     * than once if requested repeatedly.
     */
    private val mPlayQueue = ConcurrentLinkedQueue<SendBirdCall.SoundType>()

    init {
        Logger.v("[SoundManager] SoundManager()")
    }

    private val mAudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Written by playSound and stopSound and read only by the test helpers, so it records
     * requests: a queued or ringer-muted sound still reads true.
     */
    private val soundTypeAndIsPlayingMap = ConcurrentHashMap<SendBirdCall.SoundType, Boolean>()

    /**
     * MediaPlayer types ask the player itself; pool types count as playing whenever a streamId is
     * stored.
     */
    private fun isPlaying(type: SendBirdCall.SoundType): Boolean {
        val soundMetaData = soundTypeAndMetaDataMap[type] ?: return false
        return if (type == SendBirdCall.SoundType.RECONNECTING || type == SendBirdCall.SoundType.RECONNECTED) {
            soundMetaData.mediaPlayer?.isPlaying ?: false
        } else soundMetaData.streamId != null
    }

    /**
     * For test
     */
    private fun isPlayingForTest(type: SendBirdCall.SoundType): Boolean {
        return soundTypeAndIsPlayingMap[type] ?: false
    }

    private fun loadDefaultSounds() {
        // With no pool nothing can load, so calls before init or after the final release do
        // nothing.
        if (soundPool == null) return
        Logger.v("[SoundManager] loadDefaultSounds()")
        for (type in SendBirdCall.SoundType.values()) {
            val resId = SendBirdCall.Options.soundResIdMap[type]
            if (resId != null) {
                loadSound(type, resId)
            } else {
                // A type whose resource was removed from the options has its old sound unloaded on
                // the next init.
                unloadSound(type)
            }
        }
    }

    private fun loadSound(type: SendBirdCall.SoundType, resId: Int) {
        val soundMetaData = soundTypeAndMetaDataMap[type]
        if (soundMetaData != null) {
            // The same resource is already in place; a different one is unloaded before the new
            // one loads.
            if (soundMetaData.isLoaded(resId)) return
            if (soundMetaData.isLoaded()) {
                unloadSound(type)
            }
        }

        if (type == SendBirdCall.SoundType.RECONNECTING || type == SendBirdCall.SoundType.RECONNECTED) {
            try {
                // MediaPlayer.create returns null when the resource cannot be prepared, leaving
                // the type without metadata.
                val mediaPlayer = MediaPlayer.create(context, resId) ?: return

                mediaPlayer.isLooping = false
                Logger.v("[SoundManager] loadSound(soundType: $type, resId: $resId)")
                soundTypeAndMetaDataMap[type] = SoundMetaData(resId, null, null, mediaPlayer)
            } catch (e: java.lang.Exception) {
                Logger.w("[SoundManager] loadSound(soundType: $type, resId: $resId) => e: ${e.message}")
            }
        } else {
            try {
                // load returns at once with priority 1; the sample is not playable until the
                // listener sets isLoadedInSoundPool. A null pool yields a null soundId, so
                // isLoaded() stays false.
                val soundId = soundPool?.load(context, resId, 1)
                Logger.v("[SoundManager] loadSound(soundType: $type, soundId: $soundId, resId: $resId)")
                soundTypeAndMetaDataMap[type] = SoundMetaData(resId, soundId, null, null)
            } catch (e: java.lang.Exception) {
                Logger.w("[SoundManager] loadSound(soundType: $type, resId: $resId) => e: ${e.message}")
            }
        }
    }

    private fun unloadSound(type: SendBirdCall.SoundType) {
        val soundMetaData = soundTypeAndMetaDataMap[type] ?: return
        // Stops playback before the player is released or the sample unloaded.
        stopSound(type)
        if (type == SendBirdCall.SoundType.RECONNECTING || type == SendBirdCall.SoundType.RECONNECTED) {
            soundMetaData.run {
                mediaPlayer?.let {
                    Logger.v("[SoundManager] unloadSound(soundType: $type)")
                    it.release()
                    // The metadata stays in the map with null ids, so isLoaded() turns false and
                    // the next loadSound replaces it.
                    mediaPlayer = null
                }
            }
        } else {
            soundMetaData.run {
                soundId?.let {
                    Logger.v("[SoundManager] unloadSound(soundType: $type, soundId: $it)")
                    soundPool?.unload(it)
                    soundId = null
                    isLoadedInSoundPool = false
                }
            }
        }
    }

    internal fun init() {
        // getAndIncrement returns the old value, so only the first of several init calls builds
        // the pool.
        if (refCount.getAndIncrement() == 0) {
            if (soundPool == null) {
                Logger.v("[SoundManager] init()")
                soundPool = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val builder = SoundPool.Builder()
                    // At most two pool streams sound at once.
                    builder.setMaxStreams(2)
                    builder.build()
                } else {
                    // Older platforms use the constructor form: two streams on STREAM_MUSIC with
                    // quality 0.
                    SoundPool(2, AudioManager.STREAM_MUSIC, 0)
                }

                soundPool?.setOnLoadCompleteListener { _, sampleId, status ->
                    Logger.v("[SoundManager] setOnLoadCompleteListener() => sampleId: $sampleId, status: $status")

                    // search map
                    for (metaData in soundTypeAndMetaDataMap.values) {
                        // Matches the loaded sample to its type; the status value is only logged.
                        val soundId = metaData.soundId
                        if (soundId != null && soundId == sampleId) {
                            metaData.isLoadedInSoundPool = true
                            break
                        }
                    }

                    // search queue
                    val iterator = mPlayQueue.iterator()
                    while (iterator.hasNext()) {
                        val soundType = iterator.next()
                        val soundId = soundTypeAndMetaDataMap[soundType]?.soundId
                        if (soundId == null || soundId != sampleId) {
                            continue
                        }

                        // Only the first queued request for this sample is removed and played, and
                        // since the flag is now set, playSound plays it instead of queuing it
                        // again.
                        iterator.remove()
                        playSound(soundType)
                        break
                    }
                }
            }
        } else {
            Logger.v("[SoundManager] init() => mRefCount: $refCount")
        }
        // Runs on every init, not just the first, so edits to soundResIdMap apply on the next
        // init.
        loadDefaultSounds()
    }

    /**
     * For test
     */
    internal fun isNotPlayingAnySoundType(): Boolean {
        for (type in SendBirdCall.SoundType.values()) {
            if (isPlayingForTest(type)) return false
        }
        return true
    }

    /**
     * For test
     */
    internal fun isOnlySoundTypePlaying(soundType: SendBirdCall.SoundType): Boolean {
        for (type in SendBirdCall.SoundType.values()) {
            // For the given type a false flag fails the check; for every other type a true flag
            // does.
            if (if (type == soundType) !isPlayingForTest(type) else isPlayingForTest(type)) return false
        }
        return true
    }

    internal fun playSound(soundType: SendBirdCall.SoundType) {
        val soundMetaData = soundTypeAndMetaDataMap[soundType] ?: return

        if (soundType == SendBirdCall.SoundType.DIALING || soundType == SendBirdCall.SoundType.RINGING) {
            // Dialing and ringing never play together
            stopSound(SendBirdCall.SoundType.DIALING)
            stopSound(SendBirdCall.SoundType.RINGING)
        }

        // Set before the checks below, so the flag is true even when the sound is queued or
        // skipped for ringer mode.
        soundTypeAndIsPlayingMap[soundType] = true

        if (soundType == SendBirdCall.SoundType.RECONNECTING || soundType == SendBirdCall.SoundType.RECONNECTED) {
            soundMetaData.mediaPlayer?.let {
                Logger.v("[SoundManager] playSound(soundType: $soundType)")
                it.start()
            }
        } else {
            // A pool type with no soundId, because it was never loaded or the pool was missing, is
            // dropped without queuing.
            val soundId = soundMetaData.soundId ?: return
            if (soundMetaData.isLoadedInSoundPool) {
                val streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
                val streamMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
                // For example, stream volume 6 of a maximum of 15 gives 0.4 on both channels.
                val volume = streamVolume / streamMaxVolume
                // -1 loops dialing and ringing until stopSound; other types play once.
                val loop = if (soundType == SendBirdCall.SoundType.DIALING || soundType == SendBirdCall.SoundType.RINGING) -1 else 0
                // && binds tighter than ||, so only dialing, with its option set, can sound in
                // silent or vibrate mode.
                if (mAudioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL ||
                    soundType == SendBirdCall.SoundType.DIALING &&
                    SendBirdCall.Options.dialingSoundOnWhenSilentOrVibrateMode
                ) {
                    // Priority 1 at normal rate; SoundPool.play returns 0 on failure, and that
                    // value is stored as is.
                    val streamId = soundPool?.play(soundId, volume, volume, 1, loop, 1f)
                    Logger.v("[SoundManager] playSound(soundType: $soundType) => soundId: $soundId, volume: $volume, streamVolume: $streamVolume, streamMaxVolume: $streamMaxVolume")
                    Logger.v("[SoundManager] playSound(soundType: $soundType) => streamId: $streamId")
                    soundMetaData.streamId = streamId
                } else {
                    Logger.v("[SoundManager] playSound(soundType: $soundType) => mAudioManager.getRingerMode(): ${mAudioManager.ringerMode}")
                }
            } else {
                Logger.v("[SoundManager] mPlayQueue.add(soundType: $soundType, soundId: $soundId)")
                mPlayQueue.add(soundType)
            }
        }
    }

    internal fun release() {
        if (refCount.getAndDecrement() == 1) {
            if (soundPool != null) {
                // unload all sounds
                for (soundType in SendBirdCall.SoundType.values()) {
                    unloadSound(soundType)
                }

                Logger.v("[SoundManager] release()")
                // The map is cleared after unloading, so the next init builds every entry afresh.
                soundTypeAndMetaDataMap.clear()
                mPlayQueue.clear()
                soundPool?.release()
                soundPool = null
            }
        } else {
            Logger.v("[SoundManager] release() => mRefCount: $refCount")
        }
    }

    internal fun stopSound(soundType: SendBirdCall.SoundType) {
        val soundMetaData = soundTypeAndMetaDataMap[soundType]
        if (soundMetaData == null) {
            Logger.v("[SoundManager] soundMetaData is null")
            return
        }

        // Cleared even when nothing was playing or no stream exists.
        soundTypeAndIsPlayingMap[soundType] = false

        if (soundType == SendBirdCall.SoundType.RECONNECTING || soundType == SendBirdCall.SoundType.RECONNECTED) {
            soundMetaData.mediaPlayer?.let {
                if (it.isPlaying) {
                    Logger.v("[SoundManager] stopSound(soundType: $soundType)")
                    // Pausing and rewinding keeps the MediaPlayer prepared, so a later start
                    // replays from the beginning without preparing again.
                    it.pause()
                    it.seekTo(0)
                }
            }
        } else {
            soundMetaData.streamId?.let {
                Logger.v("[SoundManager] stopSound(soundType: $soundType, streamId: $it)")
                soundPool?.stop(it)
                soundMetaData.streamId = null
            }
            // Also drops one pending queued request, so a sound stopped before its sample loads
            // does not start afterwards.
            mPlayQueue.remove(soundType)
        }
    }
}
