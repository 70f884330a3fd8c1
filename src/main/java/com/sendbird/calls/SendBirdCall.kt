/*
 * SendBirdCall is the single entry point that holds one SendBirdCallMain, created by init, and
 * forwards most public calls to it. Forwarding methods reach the instance through getInstance,
 * which throws until init has succeeded, so init must run before any of them. init and getInstance
 * are synchronized on the object, which keeps creation and re-initialization from interleaving
 * with lookups. runOnThreadOption routes runnables to the main thread or to a caller-supplied
 * Handler, based on the global settings kept in Options, which also holds timeouts, sound
 * resources and the audio source.
 */
package com.sendbird.calls

import android.content.Context
import android.media.MediaRecorder.AudioSource
import android.os.Handler
import android.os.Looper
import com.sendbird.calls.handler.AuthenticateHandler
import com.sendbird.calls.handler.CompletionHandler
import com.sendbird.calls.handler.CustomItemsHandler
import com.sendbird.calls.handler.DialHandler
import com.sendbird.calls.handler.RecordingListener
import com.sendbird.calls.handler.RoomHandler
import com.sendbird.calls.handler.SendBirdCallListener
import com.sendbird.calls.internal.SendBirdCallMain
import com.sendbird.calls.internal.util.Logger
import com.sendbird.calls.internal.util.toPushTokenLogFormat
import java.util.concurrent.ConcurrentHashMap

object SendBirdCall {

    const val VERSION = "1.7.0"
    /**
     * Stays null until the first init with a non-empty appId, and is assigned only inside init.
     */
    private var _instance: SendBirdCallMain? = null

    @JvmStatic
    var applicationId: String = ""
        private set
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whatever thread
     * posts it.
     */
    private val uiThreadHandler = Handler(Looper.getMainLooper())

    /**
     * Returns false only for an empty appId. Otherwise it returns true after one of three
     * outcomes: the first call creates the instance, a repeat with the same id does nothing, and a
     * new id re-initializes the existing instance. For example, init("A") creates it, a second
     * init("A") skips both branches, and init("B") then deauthenticates and re-inits for "B".
     */
    @JvmStatic
    @Synchronized
    fun init(context: Context, appId: String): Boolean {
        Logger.i("[SendBirdCall] init(appId: $appId)")
        if (appId.isEmpty()) {
            Logger.e("[SendBirdCall] init() failed.")
            return false
        }
        Logger.v("[SendBirdCall] init() _instance: $_instance, applicationId: $applicationId, appId: $appId")
        // applicationId is set here before the check below, so a first-time init never also takes
        // the re-initialization branch.
        if (_instance == null) {
            applicationId = appId
            _instance = SendBirdCallMain(context, appId)
        }
        if (applicationId != appId) {
            // Re-initialize for the new app id, keeping the registered listeners.
            _instance?.run {
                val listeners = sendBirdCallListeners
                // The new id is recorded before deauthenticate and init run, so a repeated init
                // with this id later takes the no-op path.
                applicationId = appId
                deauthenticate(null)
                init(context, appId)
                listeners.forEach {
                    addListener(it.key, it.value)
                }
            }
        }
        return true
    }

    internal fun clearAllCalls() {
        getInstance()?.clearAllCalls()
    }

    @JvmStatic
    internal fun runOnUIThread(runnable: () -> Unit) {
        // Always deferred to a later turn of the main loop, even when the caller is already on the
        // UI thread.
        uiThreadHandler.post {
            runnable.invoke()
        }
    }

    @JvmStatic
    internal fun runOnThreadOption(runnable: () -> Unit) {
        // Chooses the target from the current global option on each call. With HANDLER selected
        // but no stored handler, the safe call skips the post and the runnable does not run.
        when (Options.threadOption) {
            Options.ThreadOption.UI_THREAD -> runOnUIThread(runnable)
            Options.ThreadOption.HANDLER -> Options.handlerForThreadOption?.post { runnable.invoke() }
            else -> {}
        }
    }

    /**
     * Java-facing overload that wraps the Runnable so both forms share the same dispatch.
     */
    @JvmStatic
    internal fun runOnThreadOption(runnable: Runnable) {
        runOnThreadOption { runnable.run() }
    }

    /**
     * Throws the shared init exception instead of returning null, so the safe calls in callers
     * only proceed once init has created the instance.
     */
    @Synchronized
    internal fun getInstance(): SendBirdCallMain? {
        if (_instance == null) {
            Logger.e("[SendBirdCall] SendBirdCall instance hasn't been initialized. Try init().")
            throw SendBirdException.initRuntimeException
        }
        return _instance
    }

    @JvmStatic
    fun getSdkVersion(): String {
        return VERSION
    }

    @JvmStatic
    val currentUser: User?
        get() {
            Logger.i("[SendBirdCall] getCurrentUser()")
            return getInstance()?.currentUser
        }

    @JvmStatic
    val ongoingCallCount: Int
        get() {
            Logger.i("[SendBirdCall] getOngoingCallCount()")
            return getInstance()?.ongoingCallCount ?: 0
        }

    @JvmStatic
    fun addListener(identifier: String, listener: SendBirdCallListener) {
        Logger.i("[SendBirdCall] addListener($identifier)")
        getInstance()?.addListener(identifier, listener)
    }

    @JvmStatic
    fun removeListener(identifier: String): SendBirdCallListener? {
        Logger.i("[SendBirdCall] removeListener($identifier)")
        return getInstance()?.removeListener(identifier)
    }

    @JvmStatic
    fun addRecordingListener(identifier: String, listener: RecordingListener) {
        Logger.i("[SendBirdCall] addRecordingListener($identifier")
        getInstance()?.addRecordingListener(identifier, listener)
    }

    @JvmStatic
    fun removeRecordingListener(identifier: String): RecordingListener? {
        Logger.i("[SendBirdCall] removeRecordingListener($identifier)")
        return getInstance()?.removeRecordingListener(identifier)
    }

    @JvmStatic
    fun removeAllListeners() {
        Logger.i("[SendBirdCall] removeAllListeners()")
        getInstance()?.removeAllListener()
    }

    @JvmStatic
    fun removeAllRecordingListeners() {
        Logger.i("[SendBirdCall] removeAllRecordingListeners()")
        getInstance()?.removeAllRecordingListeners()
    }

    @JvmStatic
    fun authenticate(params: AuthenticateParams, handler: AuthenticateHandler?) {
        Logger.i("[SendBirdCall] authenticate(userId: ${params.userId})")
        // The app id comes from the value stored by init, not from the params.
        getInstance()?.authenticate(applicationId, params, handler)
    }

    @JvmStatic
    fun deauthenticate(callback: CompletionHandler?) {
        Logger.i("[SendBirdCall] deauthenticate()")
        getInstance()?.deauthenticate(null, callback)
    }

    @JvmStatic
    fun registerPushToken(pushToken: String, unique: Boolean, callback: CompletionHandler?) {
        // The token is logged through toPushTokenLogFormat rather than as the raw string.
        Logger.i("[SendBirdCall] registerPushToken(${pushToken.toPushTokenLogFormat()}, unique: $unique)")
        getInstance()?.registerPushToken(pushToken, unique, callback)
    }

    @JvmStatic
    fun unregisterPushToken(pushToken: String, callback: CompletionHandler?) {
        Logger.i("[SendBirdCall] unregisterPushToken(${pushToken.toPushTokenLogFormat()})")
        getInstance()?.unregisterPushToken(pushToken, callback)
    }

    @JvmStatic
    fun unregisterAllPushTokens(callback: CompletionHandler?) {
        Logger.i("[SendBirdCall] unregisterAllPushTokens()")
        getInstance()?.unregisterAllPushTokens(callback)
    }

    @JvmStatic
    fun dial(params: DialParams, callback: DialHandler?): DirectCall? {
        Logger.i("[SendBirdCall] dial()")
        return getInstance()?.dial(params, callback)
    }

    @JvmStatic
    fun getCall(callId: String): DirectCall? {
        Logger.i("[SendBirdCall] getCall(callId: $callId)")
        return getInstance()?.getCall(callId)
    }

    @JvmStatic
    fun handleFirebaseMessageData(data: Map<String, String>): Boolean {
        Logger.i("[SendBirdCall] handleFirebaseMessageData()")
        return getInstance()?.handleFirebaseMessageData(data) ?: false
    }

    @JvmStatic
    fun handleWebhookCommand(payload: String): Boolean {
        Logger.i("[SendBirdCall] handleWebhookCommand()")
        return getInstance()?.handleWebhookCommand(payload) ?: false
    }

    @JvmStatic
    fun createDirectCallLogListQuery(params: DirectCallLogListQuery.Params): DirectCallLogListQuery {
        Logger.i("[SendBirdCall] createDirectCallLogListQuery()")
        // The return type is non-null, so the Elvis branch throws the same init exception instead
        // of returning nothing.
        return getInstance()?.createDirectCallLogListQuery(params) ?: throw SendBirdException.initRuntimeException
    }

    @JvmStatic
    fun updateCustomItems(callId: String, customItems: Map<String, String>, customItemsHandler: CustomItemsHandler?) {
        Logger.i("[SendBirdCall] updateCustomItems(callId: $callId, customItems: $customItems, handler: $customItemsHandler)")
        getInstance()?.updateCustomItems(callId, customItems, customItemsHandler)
    }

    @JvmStatic
    fun deleteCustomItems(callId: String, customItemKeys: Set<String>, customItemsHandler: CustomItemsHandler?) {
        Logger.i("[SendBirdCall] deleteCustomItems(callId: $callId, customItemKeys: $customItemKeys, handler: $customItemsHandler)")
        getInstance()?.deleteCustomItems(callId, customItemKeys, customItemsHandler)
    }

    @JvmStatic
    fun deleteAllCustomItems(callId: String, customItemsHandler: CustomItemsHandler?) {
        Logger.i("[SendBirdCall] deleteAllCustomItems(callId: $callId, handler: $customItemsHandler)")
        getInstance()?.deleteAllCustomItems(callId, customItemsHandler)
    }

    @JvmStatic
    fun createRoom(params: RoomParams, roomHandler: RoomHandler?) {
        Logger.i("[SendBirdCall] createRoom(params: $params)")
        getInstance()?.createRoom(params, roomHandler)
    }

    @JvmStatic
    fun getCachedRoomById(roomId: String): Room? {
        Logger.i("[SendBirdCall] getCachedRoomById(roomId: $roomId)")
        return getInstance()?.getCachedRoomById(roomId)
    }

    @JvmStatic
    fun createRoomListQuery(params: RoomListQuery.Params): RoomListQuery {
        Logger.i("[SendBirdCall] createRoomListQuery(params: $params)")
        return getInstance()?.createRoomListQuery(params) ?: throw SendBirdException.initRuntimeException
    }

    @JvmStatic
    fun fetchRoomById(roomId: String, handler: RoomHandler?) {
        Logger.i("[SendBirdCall] fetchRoomById(roomId: $roomId)")
        getInstance()?.fetchRoomById(roomId, handler)
    }

    /**
     * Only the four LOGGER_* values change the level; any other number, such as 5, leaves the
     * current level as it is. The info line is written before the change, under the old level.
     */
    @JvmStatic
    fun setLoggerLevel(loggerLevel: Int) {
        Logger.i("[SendBirdCall] setLoggerLevel(level: $loggerLevel)")
        when (loggerLevel) {
            LOGGER_ERROR -> Logger.level = Logger.LogLevel.ERROR
            LOGGER_WARNING -> Logger.level = Logger.LogLevel.WARNING
            LOGGER_INFO -> Logger.level = Logger.LogLevel.INFO
            LOGGER_NONE -> Logger.level = Logger.LogLevel.NONE
        }
    }

    /**
     * Integer codes accepted by setLoggerLevel, from no logging (0) up to the most verbose (3).
     */
    const val LOGGER_NONE = 0
    const val LOGGER_ERROR = 1
    const val LOGGER_WARNING = 2
    const val LOGGER_INFO = 3

    /**
     * Process-wide settings held as internal mutable fields with defaults; setters replace values
     * directly and take no lock.
     */
    object Options {
        internal var threadOption: ThreadOption = ThreadOption.UI_THREAD
        internal var handlerForThreadOption: Handler? = null
        /**
         * Both timeouts default to 60 seconds, and their setters ignore zero or negative values.
         */
        internal var ringingTimeoutSec: Int = 60
        internal var callConnectionTimeoutSec: Int = 60
        internal var dialingSoundOnWhenSilentOrVibrateMode: Boolean = false
        /**
         * At most one resource id per SoundType; adding the same type again replaces the earlier
         * id.
         */
        internal var soundResIdMap = ConcurrentHashMap<SoundType, Int>()
        /**
         * Defaults to the voice-communication source until setPreferredAudioSource stores another
         * accepted value.
         */
        internal var preferredAudioSource = AudioSource.VOICE_COMMUNICATION

        @JvmStatic
        fun addDirectCallSound(soundType: SoundType, resId: Int) {
            Logger.i("[SendBirdCall] addDirectCallSound(soundType: $soundType, resId: $resId)")
            soundResIdMap[soundType] = resId
        }

        @JvmStatic
        fun removeDirectCallSound(soundType: SoundType) {
            Logger.i("[SendBirdCall] removeDirectCallSound(soundType: $soundType)")
            soundResIdMap.remove(soundType)
        }

        /**
         * The handler is stored only when HANDLER is chosen. Switching to UI_THREAD leaves any
         * earlier handler stored but unused by runOnThreadOption.
         */
        @JvmStatic
        fun setThreadOption(threadOption: ThreadOption, handler: Handler) {
            Logger.i("[SendBirdCall] setThreadOption(threadOption: $threadOption, handler: $handler)")
            Options.threadOption = threadOption
            if (threadOption == ThreadOption.HANDLER) {
                handlerForThreadOption = handler
            }
        }

        /**
         * For example, setRingingTimeout(0) or setRingingTimeout(-5) keeps the previous value,
         * while 30 replaces it.
         */
        @JvmStatic
        fun setRingingTimeout(sec: Int) {
            Logger.i("[SendBirdCall] setRingingTimeout(timeout: $sec)")
            if (sec > 0) {
                ringingTimeoutSec = sec
            }
        }

        @JvmStatic
        fun setCallConnectionTimeout(sec: Int) {
            Logger.i("[SendBirdCall] setCallConnectionTimeout(timeout: $sec)")
            if (sec > 0) {
                callConnectionTimeoutSec = sec
            }
        }

        /* ignore silent and vibrate mode */
        @JvmStatic
        fun setDirectCallDialingSoundOnWhenSilentOrVibrateMode(on: Boolean) {
            Logger.i("[SendBirdCall] setDirectCallDialingSoundOnWhenSilentOrVibrateMode(enabled: $on)")
            dialingSoundOnWhenSilentOrVibrateMode = on
        }

        /**
         * Accepts only the listed MediaRecorder.AudioSource constants. Any other int logs a
         * warning and keeps the previous source.
         */
        @JvmStatic
        fun setPreferredAudioSource(source: Int) {
            Logger.i("[SendBirdCall] setPreferredAudioSource(audioSource: $source)")
            when (source) {
                AudioSource.DEFAULT,
                AudioSource.MIC,
                AudioSource.VOICE_UPLINK,
                AudioSource.VOICE_DOWNLINK,
                AudioSource.VOICE_CALL,
                AudioSource.CAMCORDER,
                AudioSource.VOICE_RECOGNITION,
                AudioSource.VOICE_COMMUNICATION,
                AudioSource.REMOTE_SUBMIX,
                AudioSource.UNPROCESSED -> preferredAudioSource = source

                else -> {
                    Logger.w("[SendBirdCall] setPreferredAudioSource(audioSource: $source) failed due to an invalid parameter.")
                }
            }
        }

        /**
         * UI_THREAD is the default; HANDLER needs a handler supplied through setThreadOption.
         */
        enum class ThreadOption { UI_THREAD, HANDLER }
    }

    /**
     * Keys for soundResIdMap, one per call sound event that can have a resource.
     */
    enum class SoundType {
        DIALING,
        RINGING,
        RECONNECTING,
        RECONNECTED
    }
}
