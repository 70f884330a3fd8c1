/*
 * Models one call between two users on this device: it holds the call's attributes, drives the
 * WebRTC peer connection clients that carry the media, and turns local actions into signaling
 * commands sent through commandSender. A DirectCallStateManager owns the call's state transitions.
 * It is created in init and replaced when the call is dialed, rung or canceled before it existed.
 * Public actions such as accept and end are forwarded to it. Incoming commands arrive at onEvent,
 * which either updates remote media, recording or custom item fields directly or hands the command
 * to the state manager. The peerConnectionClients list holds an ACTIVE client and, after a TURN
 * change, a PREPARING client under the event id; creating a new preparing client closes any stale
 * one. Changes reach the app through dispatchEvent, which posts listener calls with
 * SendBirdCall.runOnThreadOption, while timers send keep-alive requests and collect statistics.
 */
package com.sendbird.calls

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import com.sendbird.calls.handler.CaptureVideoViewHandler
import com.sendbird.calls.handler.CompletionHandler
import com.sendbird.calls.handler.CustomItemsHandler
import com.sendbird.calls.handler.DialHandler
import com.sendbird.calls.handler.DirectCallListener
import com.sendbird.calls.handler.RecordingStartedHandler
import com.sendbird.calls.internal.SoundManager
import com.sendbird.calls.internal.StatsManager
import com.sendbird.calls.internal.client.CommandSender
import com.sendbird.calls.internal.command.AcceptRequest
import com.sendbird.calls.internal.command.AliveRequest
import com.sendbird.calls.internal.command.AnswerRequest
import com.sendbird.calls.internal.command.AudioStatusPushCommand
import com.sendbird.calls.internal.command.AudioStatusRequest
import com.sendbird.calls.internal.command.BaseEndRequest
import com.sendbird.calls.internal.command.BaseEndResponse
import com.sendbird.calls.internal.command.CancelPushCommand
import com.sendbird.calls.internal.command.CancelRequest
import com.sendbird.calls.internal.command.CancelResponse
import com.sendbird.calls.internal.command.CandidateRequest
import com.sendbird.calls.internal.command.Command
import com.sendbird.calls.internal.command.ConnectionLostRequest
import com.sendbird.calls.internal.command.ConnectionLostResponse
import com.sendbird.calls.internal.command.DeclineRequest
import com.sendbird.calls.internal.command.DeclineResponse
import com.sendbird.calls.internal.command.DeleteCustomItemsPushCommand
import com.sendbird.calls.internal.command.DeleteCustomItemsRequest
import com.sendbird.calls.internal.command.DialPushCommand
import com.sendbird.calls.internal.command.DialReceivedPushCommand
import com.sendbird.calls.internal.command.DialReceivedRequest
import com.sendbird.calls.internal.command.DialRequest
import com.sendbird.calls.internal.command.DialResponse
import com.sendbird.calls.internal.command.EndRequest
import com.sendbird.calls.internal.command.EndResponse
import com.sendbird.calls.internal.command.NoAnswerRequest
import com.sendbird.calls.internal.command.NoAnswerResponse
import com.sendbird.calls.internal.command.OfferRequest
import com.sendbird.calls.internal.command.OtherDeviceDeclinedPushCommand
import com.sendbird.calls.internal.command.RecordingStatusPushCommand
import com.sendbird.calls.internal.command.RecordingStatusRequest
import com.sendbird.calls.internal.command.RemoveCandidatesRequest
import com.sendbird.calls.internal.command.TimeoutRequest
import com.sendbird.calls.internal.command.TimeoutResponse
import com.sendbird.calls.internal.command.TurnChangedPushCommand
import com.sendbird.calls.internal.command.UnknownEndRequest
import com.sendbird.calls.internal.command.UnknownEndResponse
import com.sendbird.calls.internal.command.UpdateCustomItemsPushCommand
import com.sendbird.calls.internal.command.UpdateCustomItemsRequest
import com.sendbird.calls.internal.command.VideoStatusPushCommand
import com.sendbird.calls.internal.command.VideoStatusRequest
import com.sendbird.calls.internal.activePeerConnectionClientEvent
import com.sendbird.calls.internal.preparingPeerConnectionClientEvent
import com.sendbird.calls.internal.model.Candidate
import com.sendbird.calls.internal.model.Capability
import com.sendbird.calls.internal.model.Constraints
import com.sendbird.calls.internal.model.CustomItemSnapshot
import com.sendbird.calls.internal.model.DeliveryInfo
import com.sendbird.calls.internal.model.DirectCallSnapshot
import com.sendbird.calls.internal.model.TransportPolicy
import com.sendbird.calls.internal.model.TurnCredential
import com.sendbird.calls.internal.pc.PeerConnectionClient
import com.sendbird.calls.internal.pc.PeerConnectionClientStatus
import com.sendbird.calls.internal.pc.Recorder
import com.sendbird.calls.internal.state.DirectCallAcceptingState
import com.sendbird.calls.internal.state.DirectCallCanceledState
import com.sendbird.calls.internal.state.DirectCallIdleState
import com.sendbird.calls.internal.state.DirectCallNoneState
import com.sendbird.calls.internal.state.DirectCallRingingState
import com.sendbird.calls.internal.state.DirectCallStateManager
import com.sendbird.calls.internal.util.Logger
import com.sendbird.calls.internal.util.PendingStatusRequests
import com.sendbird.calls.internal.util.isVideoCallRequired
import org.webrtc.IceCandidate
import org.webrtc.PeerConnection
import org.webrtc.SessionDescription
import org.webrtc.VideoCapturer
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlin.math.max

/**
 * Represents a direct call.
 *
 * @property statsMeasureInterval The interval, in seconds, at which call statistics are measured.
 */
@Suppress("MemberVisibilityCanBePrivate")
class DirectCall private constructor(
    private val context: Context,
    private val commandSender: CommandSender,
    private val soundManager: SoundManager,
    callId: String?,
    val statsMeasureInterval: Int,
    statsSendingInterval: Int
) {

    //region DirectCall Attributes
    private var sendBirdChatOptions: SendBirdChatOptions? = null
    /**
     * The setter copies a non-null id into statsManager before storing it. A null id is stored,
     * but the stats keep the id they already had. The initializer does not run the setter; init
     * assigns the constructor's callId through it.
     */
    var callId: String? = null
        internal set(value) {
            value?.let { statsManager.callId = it }
            field = value
        }

    /**
     * Turns true as soon as endResult is set to anything other than NONE. setLocalEndedCall and
     * setEndedCall do this, so a call counts as ended before any server reply arrives.
     */
    val isEnded: Boolean
        get() = endResult != DirectCallEndResult.NONE
    val isOngoing: Boolean
        get() = !isEnded
    /**
     * Mirrored into statsManager on every set. dial and onDialReceived set this before the local
     * video flag, because the isLocalVideoEnabled setter reads it.
     */
    var isVideoCall: Boolean = false
        internal set(value) {
            statsManager.isVideoCall = value
            field = value
        }
    /**
     * Filled by setEndedCall from a server log, or built locally by setLocalEndedCall when no log
     * exists yet.
     */
    private var callLogField: DirectCallLog? = null
    /** The call log, available only once the call has ended. */
    val callLog: DirectCallLog?
        get() = when {
            isEnded -> {
                callLogField
            }
            else -> {
                null
            }
        }
    /**
     * Chosen by amICallee, so it is the callee on a received call and the caller on a dialed one.
     * It may be null until the users are known.
     */
    val localUser: DirectCallUser?
        get() = when {
            amICallee -> callee
            else -> caller
        }
    /**
     * This is always the opposite user from localUser under the same amICallee flag.
     */
    val remoteUser: DirectCallUser?
        get() = when {
            amICallee -> caller
            else -> callee
        }
    /** While the call is running and no duration is recorded yet, the elapsed time since it started. */
    var duration: Long = 0
        get() = when {
            // Computes a live value only while no duration is stored, a start time exists and the
            // call is ongoing. Example: startedAt 1000 and a clock of 4500 give 3500. The max
            // keeps a clock set backwards from giving a negative value. After updateEndedAt or
            // setEndedCall stores a non-zero duration, that stored value is returned.
            field == 0L && startedAt > 0L && isOngoing -> {
                max(System.currentTimeMillis() - startedAt, 0L)
            }
            else -> {
                field
            }
        }
        private set
    /**
     * This is announced in DialRequest and AcceptRequest. TURN change handling runs only when
     * remoteCapabilities also contains TURN_CHANGED.
     */
    private val localCapabilities: List<Capability> = listOf(
        Capability.TURN_CHANGED
    )
    /**
     * Starts empty, so TURN change handling stays off until onDialReceived copies the caller's
     * announced capabilities.
     */
    internal var remoteCapabilities: List<Capability> = listOf()
    /**
     * This receives the app-facing callbacks that dispatchEvent and onAudioDeviceChanged post. A
     * null listener makes those posts do nothing.
     */
    internal var listener: DirectCallListener? = null
    private var callOptions: CallOptions? = null
    /**
     * Lookups go by peerConnectionId (findPeerConnectionClientById) or by status
     * (findPeerConnectionClientByStatus). Each returns the first match in insertion order.
     */
    internal val peerConnectionClients: MutableList<PeerConnectionClient> = mutableListOf()

    /**
     * The setter records the user's id in statsManager whenever a non-null user is set.
     */
    var caller: DirectCallUser? = null
        private set(value) {
            value?.let { statsManager.callerId = it.userId }
            field = value
        }

    var callee: DirectCallUser? = null
        private set(value) {
            value?.let { statsManager.calleeId = it.userId }
            field = value
        }

    /**
     * Set from the server log in setEndedCall, or to localUser in setLocalEndedCall.
     */
    var endedBy: DirectCallUser? = null
        private set

    /**
     * The setter passes a non-null role to statsManager.setUserRole.
     */
    var myRole: DirectCallUserRole? = null
        private set(value) {
            value?.let { statsManager.setUserRole(it) }
            field = value
        }
    /**
     * This flag drives several things: localUser and remoteUser, the log tag, whether this side
     * creates offers, and the negated flag given to each new PeerConnectionClient.
     */
    internal var amICallee: Boolean = false
    /**
     * While true, offers and answers without a peerConnectionId are dropped in sendOfferRequest
     * and sendAnswerRequest. Ones tied to a TURN change event id still go out.
     */
    internal var ignoreInitialSdp = false
    /**
     * Gates remote video capture, recording and screen sharing. Each of those is refused until
     * this has become true.
     */
    internal var isIceConnectedOnce = false
    /**
     * Zero means the call has not started. duration, setLocalEndedCall and updateEndedAt all test
     * for zero.
     */
    private var startedAt: Long = 0
    private var endedAt: Long = 0
    /**
     * Handed to the active client's startRecording, so recording results reach whoever registered
     * it.
     */
    internal var recordingListener: ((String, RecordingOptions, String?, SendBirdException?) -> Unit)? = null
    internal var audioDeviceChangeListener: ((AudioDevice, Set<AudioDevice>) -> Unit)? = null
    internal var endListener: ((DirectCall) -> Unit)? = null
    internal var ringingListener: ((DirectCall) -> Unit)? = null
    internal var turnChangeCompletedListener: ((Boolean) -> Unit)? = null
    /**
     * A cancelled java.util.Timer cannot schedule again, so startAliveTimer replaces this with a
     * new Timer each time.
     */
    private var aliveTimer = Timer()
    /**
     * Null when statistics are not being collected. stopStatsTimer cancels it and clears it.
     */
    private var statsTimer: Timer? = null
    /**
     * Read by createIceServers. setPeerConnectionClientConfiguration and onTurnChangedReceived
     * replace it.
     */
    private var turnCredential: TurnCredential? = null
    /**
     * Holds mute and video changes made while callId is still null. sendPendingStatusRequests
     * flushes them.
     */
    private val pendingStatusRequests = PendingStatusRequests()
    /**
     * Grows by one per successful startRecording. Stopped recorders stay here, and activeRecorder
     * picks the first one still in RECORDING state.
     */
    private val recorders: MutableList<Recorder> = mutableListOf()
    /**
     * Created on first use, which is init's createNewSummary call. It gets the constructor's two
     * intervals and the shared commandSender.
     */
    internal val statsManager: StatsManager by lazy {
        StatsManager(context, commandSender, statsMeasureInterval, statsSendingInterval)
    }
    /**
     * The setter also resets remoteRecordingStatus to NONE. If a remote recording was running,
     * ending the call therefore dispatches REMOTE_RECORDING_STATUS_CHANGED.
     */
    var endResult: DirectCallEndResult = DirectCallEndResult.NONE
        private set(value) {
            remoteRecordingStatus = RecordingStatus.NONE
            field = value
        }
    /**
     * Assigned in init and replaced by dial, onDialReceived and onCancelReceivedWithoutCall. Each
     * replacement is followed by onCreate so the new initial state starts.
     */
    internal var stateManager: DirectCallStateManager
    /**
     * This is the server timestamp of the last custom item change applied. Older changes are
     * ignored.
     */
    private var customItemsLastAffectedAt = 0L
    private var _customItems: Map<String, String>? = null
    /**
     * Rejects only changes strictly older than the last applied one, so equal timestamps are
     * accepted. Example: after 200, an update at 150 is dropped and one at 200 is stored. A copy
     * of the map is stored, and null clears the items.
     */
    internal fun setCustomItems(customItems: Map<String, String>?, lastAffectedAt: Long) {
        if (customItemsLastAffectedAt > lastAffectedAt) {
            return
        }
        _customItems = customItems?.toMap()
        customItemsLastAffectedAt = lastAffectedAt
    }
    /**
     * Diffs a server snapshot against the cached items, stores it, then reports the changed and
     * removed keys as separate events.
     */
    private fun applyCustomItemSnapshot(snapshot: CustomItemSnapshot?) {
        if (snapshot == null) {
            return
        }

        Logger.v("[DirectCall] applyCustomItemSnapshot() current custom item: $_customItems, snapshot: ${snapshot.customItems}")
        // Uses >= here, unlike setCustomItems, so a snapshot with the same timestamp as the cache
        // is treated as already applied.
        if (customItemsLastAffectedAt >= snapshot.affectedAt) {
            Logger.v("[DirectCall] applyCustomItemSnapshot() current custom item is up to date.")
            return
        }

        // A snapshot with no map counts as empty, which reports every cached key as deleted.
        val newCustomItems = snapshot.customItems ?: emptyMap()
        val oldCustomItems = customItems

        val updatedKeys = arrayListOf<String>()
        // Keys left in the set after the loop are no longer present in the snapshot.
        val deletedKeys = oldCustomItems.keys.toMutableSet().apply {
            // Each snapshot key not in the old map is updated. A present key with a different
            // value is updated. A present key with an equal value is neither. Present keys leave
            // the deletion set. Example: old {a=1, b=2} and new {a=1, c=3} give updated [c] and
            // deleted [b].
            newCustomItems.keys.forEach {
                if (this.contains(it).not()) {
                    updatedKeys.add(it)
                } else {
                    if (!TextUtils.equals(newCustomItems[it], oldCustomItems[it])) {
                        updatedKeys.add(it)
                    }
                    remove(it)
                }
            }
        }.toList()
        // Stored before dispatch, so listeners reading customItems see the snapshot's map.
        setCustomItems(newCustomItems, snapshot.affectedAt)

        if (updatedKeys.isNotEmpty()) {
            dispatchEvent(DirectCallEventType.UPDATE_CUSTOM_ITEMS, updatedKeys)
        }
        if (deletedKeys.isNotEmpty()) {
            dispatchEvent(DirectCallEventType.DELETE_CUSTOM_ITEMS, deletedKeys)
        }
    }
    /**
     * Changed only by startScreenShare, on a successful callback, and by stopScreenShare.
     */
    var isLocalScreenShareEnabled: Boolean = false
        private set(value) {
            Logger.v("${tag()}setIsLocalScreenShareEnabled($value)")
            field = value
        }
    var isLocalVideoEnabled: Boolean = true
        private set(localVideoStatus) {
            Logger.v("${tag()}setLocalVideoEnabled(isEnabled: $localVideoStatus)")
            // The stored value is ANDed with isVideoCall, so on an audio call setting true still
            // stores false.
            field = isVideoCall && localVideoStatus
        }
    var isRemoteVideoEnabled: Boolean = true
        private set(remoteVideoStatus) {
            Logger.v("${tag()}setRemoteVideoEnabled(isEnabled: $remoteVideoStatus)")
            // The event fires only on an actual change. Setting the same value again logs but
            // stays silent.
            val remoteVideoChanged = field != remoteVideoStatus
            field = remoteVideoStatus
            if (remoteVideoChanged) dispatchEvent(DirectCallEventType.REMOTE_VIDEO_SETTINGS_CHANGED)
        }
    var isLocalAudioEnabled: Boolean = true
        private set(localAudioStatus) {
            Logger.v("${tag()}setLocalAudioEnabled(isEnabled: $localAudioStatus)")
            field = localAudioStatus
        }
    var isRemoteAudioEnabled: Boolean = true
        private set(remoteAudioStatus) {
            Logger.v("${tag()}setRemoteAudioEnabled(isEnabled: $remoteAudioStatus)")
            // Like the remote video flag, REMOTE_AUDIO_SETTINGS_CHANGED is dispatched only when
            // the value flips.
            val remoteAudioChanged = field != remoteAudioStatus
            field = remoteAudioStatus
            if (remoteAudioChanged) dispatchEvent(DirectCallEventType.REMOTE_AUDIO_SETTINGS_CHANGED)
        }
    var localRecordingStatus: RecordingStatus = RecordingStatus.NONE
        get() {
            // Recomputed on every read from activeRecorder, so anything stored through the setter
            // is overwritten by the next read.
            field = when {
                activeRecorder != null -> RecordingStatus.RECORDING
                else -> RecordingStatus.NONE
            }
            Logger.v("${tag()}getLocalRecordingStatus() => $field")
            return field
        }
    var remoteRecordingStatus: RecordingStatus = RecordingStatus.NONE
        get() {
            Logger.v("${tag()}getRemoteRecordingStatus() => $field")
            return field
        }
        internal set(remoteRecordingStatus) {
            // Only a change dispatches REMOTE_RECORDING_STATUS_CHANGED. Repeated equal values just
            // log.
            if (field != remoteRecordingStatus) {
                field = remoteRecordingStatus
                Logger.v("${tag()}setRemoteRecordingStatus(remoteRecordingStatus: $remoteRecordingStatus) => REMOTE_RECORDING_STATUS_CHANGED")
                dispatchEvent(DirectCallEventType.REMOTE_RECORDING_STATUS_CHANGED)
            } else {
                Logger.v("${tag()}setRemoteRecordingStatus(remoteRecordingStatus: $remoteRecordingStatus)")
            }
        }
    //endregion

    //region DirectCall initialization
    companion object {
        /**
         * The only way to build a DirectCall, since the constructor is private.
         */
        internal fun createDirectCall(
            context: Context,
            commandSender: CommandSender,
            soundManager: SoundManager,
            callId: String?,
            statsMeasureInterval: Int,
            statsSendingInterval: Int): DirectCall {
            return DirectCall(context, commandSender, soundManager, callId, statsMeasureInterval, statsSendingInterval)
        }
        /**
         * This is the period, in milliseconds, that startAliveTimer passes to Timer.schedule, so
         * an AliveRequest goes out every 10 seconds.
         */
        private const val ALIVE_INTERVAL = 10000L
        /**
         * When true, setPeerConnectionClientConfiguration forces TransportPolicy.RELAY whatever
         * the credential says.
         */
        internal var TURN_ONLY_MODE_FOR_TEST = false
    }

    /**
     * Order matters here. The sound manager and a stats summary are prepared before callId is
     * assigned, and assigning callId writes into statsManager. Then the state manager starts in
     * DirectCallNoneState.
     */
    init {
        Logger.v("[DirectCall] DirectCall(callId: $callId)")
        initSoundManager()
        statsManager.createNewSummary()
        this.callId = callId
        stateManager = DirectCallStateManager(this, DirectCallNoneState())
        stateManager.onCreate()
    }
    //endregion

    enum class DirectCallEventType {
        /**
         * RINGING goes only to ringingListener. ENDED also goes to endListener. The other entries
         * are posted to listener.
         */
        ESTABLISHED,
        CONNECTED,
        RECONNECTING,
        RECONNECTED,
        ENDED,
        RINGING,
        UPDATE_CUSTOM_ITEMS,
        DELETE_CUSTOM_ITEMS,
        REMOTE_VIDEO_SETTINGS_CHANGED,
        LOCAL_VIDEO_SETTINGS_CHANGED,
        REMOTE_AUDIO_SETTINGS_CHANGED,
        REMOTE_RECORDING_STATUS_CHANGED
    }

    /**
     * Marks the call CANCELED locally, which builds a local call log, and then closes the media.
     */
    internal fun abort() {
        Logger.v("${tag()}abort()")
        setLocalEndedCall(DirectCallEndResult.CANCELED)
        close()
    }

    /**
     * Accepts the incoming call with the given parameters.
     */
    fun accept(params: AcceptParams?) {
        Logger.i("${tag()}accept(params: $params)")
        // A null params object or null call options both fall back to a default CallOptions.
        val options = (params ?: AcceptParams()).callOptions ?: CallOptions()
        // Set before callOptions is stored. The video flag stays false on an audio call because of
        // its setter.
        isLocalVideoEnabled = options.videoEnabled
        isLocalAudioEnabled = options.audioEnabled
        callOptions = options
        // The state manager performs the accept. Setup timing starts after the accept has been
        // handed to it.
        stateManager.accept()
        statsManager.setCallSetupStartedTime()
    }

    internal fun acceptWithoutSendingAcceptRequest() {
        // Jumps straight to the accepting state with null. Unlike accept, it leaves callOptions
        // and the local media flags untouched.
        stateManager.changeState(DirectCallAcceptingState(null))
    }

    internal fun addRemoteIceCandidate(candidate: IceCandidate, peerConnectionId: String?) {
        // A candidate for an unknown id creates a client for that id, so candidates that arrive
        // before a description still have somewhere to go.
        val peerConnectionClient = findPeerConnectionClientById(peerConnectionId) ?: createOrGetPeerConnectionClient(peerConnectionId)
        peerConnectionClient.addRemoteIceCandidate(candidate)
    }

    /**
     *  Captures an image of the local video view.
     */
    fun captureLocalVideoView(handler: CaptureVideoViewHandler?) {
        Logger.i("${tag()}captureLocalVideoView(handler: $handler)")
        captureVideoView(true, handler)
    }

    /**
     *  Captures an image of the remote video view.
     */
    fun captureRemoteVideoView(handler: CaptureVideoViewHandler?) {
        Logger.i("${tag()}captureRemoteVideoView(handler: $handler)")
        captureVideoView(false, handler)
    }

    private fun captureVideoView(isLocal: Boolean, handler: CaptureVideoViewHandler?) {
        // Audio calls get an error action. Remote views are also refused until ICE has connected
        // once. Local capture does not need a connection.
        if (!isVideoCall) {
            SendBirdCall.runOnThreadOption {
                CaptureVideoViewOnAudioCallAction(handler)()
            }
            return
        }

        if (!isLocal && !isIceConnectedOnce) {
            SendBirdCall.runOnThreadOption {
                CaptureVideoViewNotConnectedAction(handler)()
            }
            return
        }

        getActivePeerConnectionClient()?.captureVideoView(isLocal, handler)
    }

    private fun closePeerConnectionClient() {
        val peerConnectionClient = getActivePeerConnectionClient()
        // When there is no open client, the state manager is told at once that the connection is
        // closed. Otherwise the client is closed, and on the UI thread marked INACTIVE and its audio
        // manager stopped.
        if (peerConnectionClient != null && !peerConnectionClient.isClosed()) {
            Logger.v("${tag()}closePeerConnectionClient()")
                peerConnectionClient.close()
                SendBirdCall.runOnUIThread {
                    peerConnectionClient.status = PeerConnectionClientStatus.INACTIVE
                    StopAudioManagerAction(peerConnectionClient)()
                }
        } else {
            stateManager.onPeerConnectionClosed()
        }
    }

    /**
     * Closes the active client first. Then, on API level 18 and above, it stops each recorder
     * still recording and reports status NONE for each one to the server.
     */
    internal fun close() {
        Logger.v("${tag()}close()")
        closePeerConnectionClient()
        // Recorders are only created from API level 18, because startRecording returns earlier
        // below it.
        if (Build.VERSION.SDK_INT >= 18) {
            recorders.filter { it.state == Recorder.State.RECORDING }.forEach { recorder ->
                recorder.stop()
                commandSender.send(
                    RecordingStatusRequest(
                        recorder.callId,
                        recorder.recordingId,
                        recorder.recordingOptions.recordingType,
                        RecordingStatus.NONE),
                    null
                )
            }
        }
    }

    /**
     * Turns turnCredential into ICE servers that share one user name and password. With no
     * credential or no URLs, the list is empty.
     */
    private fun createIceServers(): List<PeerConnection.IceServer> {
        val iceServers: MutableList<PeerConnection.IceServer> = mutableListOf()

        val credential = turnCredential
        if (credential != null) {
            val userName = credential.userName
            val password = credential.password
            val turnUrls = credential.turnUrls

            // When both sides support TURN_CHANGED, only the first TURN URL is used.
            val shouldUseSingleUrl = localCapabilities.contains(Capability.TURN_CHANGED) &&
                    remoteCapabilities.contains(Capability.TURN_CHANGED)

            // Example: three TURN URLs with TURN_CHANGED on both sides give one server built from
            // the first URL. Otherwise they give three servers.
            if (turnUrls.isNotEmpty()) {
                if (shouldUseSingleUrl) {
                    val iceServer = PeerConnection.IceServer.builder(turnUrls[0])
                        .setUsername(userName)
                        .setPassword(password)
                        .createIceServer()
                    iceServers.add(iceServer)
                } else {
                    turnUrls.forEach {
                        val iceServer = PeerConnection.IceServer.builder(it)
                            .setUsername(userName)
                            .setPassword(password)
                            .createIceServer()
                        iceServers.add(iceServer)
                    }
                }
            }
        }

        return iceServers
    }

    /**
     * Only the caller side creates offers, on the active client. The isIceRestart flag is only
     * logged.
     */
    internal fun createOffer(isIceRestart: Boolean) {
        Logger.v("${tag()}createOffer(isIceRestart: $isIceRestart)")
        if (!amICallee) {
            getActivePeerConnectionClient()?.createOffer()
        }
    }

    /**
     * Returns an existing client with this id. Otherwise it builds one: ACTIVE when no active
     * client exists, PREPARING when one does, reusing the active client's eglBase. Example: a null
     * id with no clients makes the ACTIVE client, and a later TURN change event id makes a
     * PREPARING one.
     */
    internal fun createOrGetPeerConnectionClient(id: String?): PeerConnectionClient {
        Logger.d("${tag()}createPeerConnectionClient(id: $id)")
        var peerConnectionClient = findPeerConnectionClientById(id)
        if (peerConnectionClient != null) {
            return peerConnectionClient
        }

        val activePeerConnectionClient = getActivePeerConnectionClient()
        val status = if (activePeerConnectionClient == null) {
            PeerConnectionClientStatus.ACTIVE
        } else {
            PeerConnectionClientStatus.PREPARING
        }

        peerConnectionClient = PeerConnectionClient(
            context,
            isVideoCall,
            !amICallee,
            status,
            id,
            activePeerConnectionClient?.eglBase)

        // Active and preparing clients report through different event handlers, so a preparing
        // client's callbacks are kept apart from the live call's.
        when (activePeerConnectionClient) {
            null -> {
                peerConnectionClient.peerConnectionClientEvent = activePeerConnectionClientEvent
            }

            else -> {
                // Only one preparing client is kept; stale ones are closed.
                peerConnectionClients.forEach { client ->
                    if (client.status == PeerConnectionClientStatus.PREPARING &&
                        client.peerConnectionId != id) {
                        // The handler is detached, then the client is closed and marked INACTIVE,
                        // so status lookups skip it from now on.
                        client.peerConnectionClientEvent = null
                        client.close()
                        client.status = PeerConnectionClientStatus.INACTIVE
                    }
                }
                peerConnectionClient.peerConnectionClientEvent = preparingPeerConnectionClientEvent
            }
        }

        // Added after any stale preparing clients have been shut down.
        peerConnectionClients.add(peerConnectionClient)

        // Only the ACTIVE client gets call options here. A PREPARING client is left without them
        // in this method.
        if (peerConnectionClient.status == PeerConnectionClientStatus.ACTIVE) {
            setCallOptions(peerConnectionClient)
        }

        return peerConnectionClient
    }

    /**
     * Sets up the caller side. The role, options, custom items and users are filled in, then the
     * state manager is replaced by one in DirectCallIdleState holding the callee id and the dial
     * handler.
     */
    internal fun dial(currentUser: User, params: DialParams, handler: DialHandler?) {
        Logger.v("[DirectCall] dial()")
        // Assigned before the local video flag below, whose setter ANDs with isVideoCall.
        isVideoCall = params.isVideoCall
        amICallee = false
        myRole = DirectCallUserRole.CALLER
        callOptions = params.callOptions
        sendBirdChatOptions = params.sendBirdChatOptions
        _customItems = params.customItems?.toMap()
        caller = DirectCallUser(currentUser, DirectCallUserRole.CALLER)
        // The callee is known only by id at this point. The remaining User fields are null.
        callee = DirectCallUser(User(params.calleeId, null, null, null, false), DirectCallUserRole.CALLEE)
        isLocalVideoEnabled = params.callOptions.videoEnabled
        isLocalAudioEnabled = params.callOptions.audioEnabled
        stateManager = DirectCallStateManager(this, DirectCallIdleState(params.calleeId, handler))
        stateManager.onCreate()
        statsManager.setDialTime()
    }

    /**
     * RINGING only reaches ringingListener and stops there. ENDED first calls endListener on the
     * calling thread and then posts to listener. All other types are posted through
     * SendBirdCall.runOnThreadOption.
     */
    private fun dispatchEvent(type: DirectCallEventType, customItemKeys: List<String>?) {
        Logger.v("${tag()}dispatchEvent(type: $type), mListener = $listener")
        when (type) {
            DirectCallEventType.RINGING -> {
                ringingListener?.invoke(this)
                return
            }
            DirectCallEventType.ENDED -> {
                endListener?.invoke(this)
            }
            else -> {}
        }
        when (type) {
            DirectCallEventType.ESTABLISHED -> SendBirdCall.runOnThreadOption {
                Logger.i("${tag()}onEstablished()")
                listener?.onEstablished(this)
            }
            DirectCallEventType.CONNECTED -> SendBirdCall.runOnThreadOption {
                Logger.i("${tag()}onConnected()")
                listener?.onConnected(this)
            }
            DirectCallEventType.RECONNECTING -> SendBirdCall.runOnThreadOption {
                Logger.i("${tag()}onReconnecting()")
                listener?.onReconnecting(this)
            }
            DirectCallEventType.RECONNECTED -> SendBirdCall.runOnThreadOption {
                Logger.i("${tag()}onReconnected()")
                listener?.onReconnected(this)
            }
            DirectCallEventType.ENDED -> SendBirdCall.runOnThreadOption {
                // endResult is read when the posted block runs, so it reflects the value at that
                // moment.
                val endResultString = endResult.toString().uppercase(Locale.getDefault())
                when (endResult) {
                    // Failures are logged as errors and a timeout as a warning. Other results are
                    // logged at info level.
                    DirectCallEndResult.CONNECTION_LOST,
                    DirectCallEndResult.UNKNOWN,
                    DirectCallEndResult.DIAL_FAILED,
                    DirectCallEndResult.ACCEPT_FAILED -> {
                        Logger.e("${tag()}onEnded() => $endResultString")
                    }

                    DirectCallEndResult.TIMED_OUT -> {
                        Logger.w("${tag()}onEnded() => $endResultString")
                    }

                    else -> {
                        Logger.i("${tag()}onEnded() => $endResultString")
                    }
                }
                listener?.onEnded(this)
            }
            DirectCallEventType.UPDATE_CUSTOM_ITEMS -> SendBirdCall.runOnThreadOption {
                Logger.i("${tag()}onCustomItemsUpdated()")
                // isOngoing is checked when the block runs. Custom item and media setting events
                // queued just before the call ended are therefore dropped.
                if (isOngoing) {
                    listener?.onCustomItemsUpdated(this, customItemKeys ?: emptyList())
                }
            }
            DirectCallEventType.DELETE_CUSTOM_ITEMS -> SendBirdCall.runOnThreadOption {
                Logger.i("${tag()}onCustomItemsDeleted()")
                if (isOngoing) {
                    listener?.onCustomItemsDeleted(this, customItemKeys ?: emptyList())
                }
            }
            DirectCallEventType.REMOTE_VIDEO_SETTINGS_CHANGED -> SendBirdCall.runOnThreadOption {
                Logger.i("${tag()}onRemoteVideoSettingsChanged(isEnabled: $isRemoteVideoEnabled)")
                if (isOngoing) {
                    listener?.onRemoteVideoSettingsChanged(this)
                }
            }
            DirectCallEventType.LOCAL_VIDEO_SETTINGS_CHANGED -> SendBirdCall.runOnThreadOption {
                Logger.i("${tag()}onLocalVideoSettingsChanged(isEnabled: $isLocalVideoEnabled)")
                if (isOngoing) {
                    listener?.onLocalVideoSettingsChanged(this)
                }
            }
            DirectCallEventType.REMOTE_AUDIO_SETTINGS_CHANGED -> SendBirdCall.runOnThreadOption {
                Logger.i("${tag()}onRemoteAudioSettingsChanged(isEnabled: $isRemoteAudioEnabled)")
                if (isOngoing) {
                    listener?.onRemoteAudioSettingsChanged(this)
                }
            }
            DirectCallEventType.REMOTE_RECORDING_STATUS_CHANGED -> SendBirdCall.runOnThreadOption {
                // Unlike the media events, this has no isOngoing check. The reset done by the
                // endResult setter still reaches the listener after the call ends.
                Logger.i("${tag()}onRemoteRecordingStatusChanged(remoteRecordingStatus: $remoteRecordingStatus)")
                listener?.onRemoteRecordingStatusChanged(this)
            }
            else -> {}
        }
    }

    internal fun findPeerConnectionClientById(id: String?): PeerConnectionClient? {
        return peerConnectionClients.firstOrNull { client ->
            when {
                // A null id and an empty id match each other. Example: looking up "" finds a
                // client whose peerConnectionId is null.
                id.isNullOrEmpty() -> client.peerConnectionId.isNullOrEmpty()
                else -> id == client.peerConnectionId
            }
        }
    }

    internal fun findPeerConnectionClientByStatus(status: PeerConnectionClientStatus): PeerConnectionClient? {
        // When more than one client has this status, the first in insertion order wins.
        return peerConnectionClients.firstOrNull { client ->
            client.status == status
        }
    }

    internal val activeRecorder: Recorder?
        get() = when {
            // Always null below API level 18, where no recorders are created.
            Build.VERSION.SDK_INT >= 18 -> {
                recorders.firstOrNull { it.state == Recorder.State.RECORDING }
            }
            else -> null
        }

    /**
     * Returns a set of available audio devices.
     */
    val availableAudioDevices: Set<AudioDevice>
        get() {
            // Empty when there is no active client, and likewise for the video devices below.
            val audioDevices = getActivePeerConnectionClient()?.getAvailableAudioDevices() ?: setOf()
            Logger.v("${tag()}getAvailableAudioDevices() => $audioDevices")
            return audioDevices
        }

    /**
     * Returns a list of available video devices.
     */
    val availableVideoDevices: List<VideoDevice>
        get() {
            val videoDevices = getActivePeerConnectionClient()?.getAvailableVideoDevices() ?: listOf()
            Logger.v("${tag()}getAvailableVideoDevices() => $videoDevices")
            return videoDevices
        }

    /**
     * Returns the current audio device.
     */
    val currentAudioDevice: AudioDevice?
        get() {
            val currentAudioDevice = getActivePeerConnectionClient()?.getCurrentAudioDevice()
            Logger.v("${tag()}getCurrentAudioDevice() => $currentAudioDevice")
            return currentAudioDevice
        }

    val customItems: Map<String, String>
        get() {
            // Returns a copy, so callers cannot change the cache. It is an empty map when no items
            // are set.
            return _customItems?.toMap() ?: mapOf()
        }

    /**
     * Returns the current video device.
     */
    val currentVideoDevice: VideoDevice?
        get() {
            val currentVideoDevice = getActivePeerConnectionClient()?.getCurrentVideoDevice()
            Logger.v("${tag()}getCurrentVideoDevice() => $currentVideoDevice")
            return currentVideoDevice
        }

    private fun initSoundManager() {
        // Called once from init, before the state manager exists.
        soundManager.init()
    }

    internal fun dispatchEvent(type: DirectCallEventType) {
        // Convenience form for events that carry no custom item keys.
        dispatchEvent(type, null)
    }

    /**
     * Ends the call from the current user, regardless of whether the call is outgoing/incoming or has been answered or not.
     */
    fun end() {
        Logger.i("${tag()}end()")
        // The current state decides what ending means, for example declining, canceling or ending
        // a connected call.
        stateManager.end()
    }

    internal fun getActivePeerConnectionClient(): PeerConnectionClient? {
        return findPeerConnectionClientByStatus(PeerConnectionClientStatus.ACTIVE)
    }

    internal fun tag(): String {
        return when {
            // The callee's tag leaves out the callId. The caller's tag includes it, even while it
            // is still null.
            amICallee -> "[DirectCall][Callee] "
            else -> "[DirectCall][Caller][$callId] "
        }
    }

    /**
     * Mutes the microphone of the current user.
     *
     * @return `true` if the microphone is muted. Otherwise, it returns `false`.
     */
    fun muteMicrophone(): Boolean {
        Logger.i("${tag()}muteMicrophone()")
        // False when there is no active client or the client refuses. Only a true result changes
        // the flag and notifies the server.
        val status = getActivePeerConnectionClient()?.setAudioEnabled(false) ?: false
        if (status) {
            isLocalAudioEnabled = false
            val currentCallId = callId
            if (currentCallId != null) {
                commandSender.send(AudioStatusRequest(currentCallId, false), null)
            } else {
                // With no callId yet, the change is queued and sent later by
                // sendPendingStatusRequests.
                pendingStatusRequests.setLocalAudioEnabled(false)
            }
        }
        return status
    }

    fun onAudioDeviceChanged(currentAudioDevice: AudioDevice?,
                             availableAudioDevices: Set<AudioDevice>) {
        SendBirdCall.runOnThreadOption {
            Logger.i("${tag()}onAudioDeviceChanged(currentAudioDevice: $currentAudioDevice, availableAudioDevices: $availableAudioDevices)")
            // The listener gets a mutable copy of the device set. audioDeviceChangeListener is not
            // invoked here.
            listener?.onAudioDeviceChanged(this, currentAudioDevice, availableAudioDevices.toMutableSet())
        }
    }

    internal fun onCancelReceivedWithoutCall(command: CancelPushCommand) {
        Logger.v("[DirectCall] onCancelReceivedWithoutCall()")
        // With a log, the media type and users come from it. setEndedCall below assigns the same
        // users again.
        val callLog = command.endedCallLog
        if (callLog != null) {
            isVideoCall = callLog.isVideoCall
            caller = callLog.caller
            callee = callLog.callee
        }
        // A null log leaves caller, callee and endedBy null and the duration 0.
        setEndedCall(DirectCallEndResult.CANCELED, command.endedCallLog)
        amICallee = true
        myRole = DirectCallUserRole.CALLEE
        // The role is set to callee and the state manager restarts directly in the canceled state.
        stateManager = DirectCallStateManager(this, DirectCallCanceledState())
        stateManager.onCreate()
    }

    internal fun onDialFailed() {
        Logger.v("${tag()}onDialFailed()")
        // Ends locally with DIAL_FAILED, building a local log, then closes.
        setLocalEndedCall(DirectCallEndResult.DIAL_FAILED)
        close()
    }

    /**
     * Sets up the callee side from the dial push: users, media type, items, remote constraints and
     * capabilities. The state manager restarts in DirectCallRingingState with the push's TURN
     * credential.
     */
    internal fun onDialReceived(command: DialPushCommand) {
        Logger.v("[DirectCall] onDialReceived()")
        isVideoCall = command.isVideoCall
        amICallee = true
        myRole = DirectCallUserRole.CALLEE
        caller = command.caller
        callee = command.callee
        _customItems = command.customItems?.toMap()
        setRemoteConstraints(command.constraints)
        remoteCapabilities = command.capabilities
        stateManager = DirectCallStateManager(this, DirectCallRingingState(command.turnCredential))
        stateManager.onCreate()
        val deliveryInfo = command.deliveryInfo
        val shortLivedToken = command.shortLivedToken
        // The ringing acknowledgement needs both values, and sendRingingAck also needs a callId.
        // Otherwise nothing is sent.
        if (deliveryInfo != null && shortLivedToken != null) {
            sendRingingAck(deliveryInfo, shortLivedToken)
        }
    }

    internal fun onEvent(command: Command) {
        Logger.v("${tag()}onEvent(command: ${command.javaClass.simpleName})")
        // Remote media and recording pushes update fields directly, and those setters dispatch the
        // events. A TURN change goes to onTurnChangedReceived. Any command not listed is passed to
        // the state manager.
        when (command) {
            is VideoStatusPushCommand -> isRemoteVideoEnabled = command.isEnabled
            is AudioStatusPushCommand -> isRemoteAudioEnabled = command.isEnabled
            is RecordingStatusPushCommand -> remoteRecordingStatus = command.recordingStatus
            is UpdateCustomItemsPushCommand -> {
                // A push with no item map or no changed keys is ignored. The delete branch below
                // uses the same check.
                val isValid = command.customItems != null && !(command.updatedKeys.isNullOrEmpty())
                if (isValid) {
                    setCustomItems(command.customItems, command.affectedAt)
                    dispatchEvent(DirectCallEventType.UPDATE_CUSTOM_ITEMS, command.updatedKeys)
                }
            }
            is DeleteCustomItemsPushCommand -> {
                val isValid = command.customItems != null && !(command.deletedKeys.isNullOrEmpty())
                if (isValid) {
                    setCustomItems(command.customItems, command.affectedAt)
                    dispatchEvent(DirectCallEventType.DELETE_CUSTOM_ITEMS, command.deletedKeys)
                }
            }
            is OtherDeviceDeclinedPushCommand -> stateManager.handleReceivedCommand(command.declineResponse)
            is TurnChangedPushCommand -> onTurnChangedReceived(command.turnCredential, command.eventId)
            is DialReceivedPushCommand -> statsManager.setPostDialDelay()
            else -> stateManager.handleReceivedCommand(command)
        }
    }

    internal fun onSnapshotReceived(snapshot: DirectCallSnapshot?) {
        if (snapshot == null) {
            return
        }

        // These setters dispatch change events only when a value actually differs.
        isRemoteAudioEnabled = snapshot.isAudioEnabled
        isRemoteVideoEnabled = snapshot.isVideoEnabled
        applyCustomItemSnapshot(snapshot.customItemSnapshot)

        val recordingStatus = when {
            // Any recording snapshot counts as RECORDING. A missing one resets the status to NONE.
            snapshot.recordingSnapshot != null -> RecordingStatus.RECORDING
            else -> RecordingStatus.NONE
        }
        remoteRecordingStatus = recordingStatus
    }

    internal fun onTurnChangedReceived(turnCredential: TurnCredential?, eventId: String) {
        Logger.d("${tag()}onTurnChangedReceived(turnUrl: ${turnCredential?.turnUrls}, eventId: $eventId)")
        // Both sides must announce TURN_CHANGED. Otherwise the push is ignored and no state
        // changes.
        if (!localCapabilities.contains(Capability.TURN_CHANGED) ||
            !remoteCapabilities.contains(Capability.TURN_CHANGED)) {
            Logger.d("${tag()}turn_changed is not supported. local capabilities: $localCapabilities, remote capabilities: $remoteCapabilities")
            return
        }
        // Stored even when null. A null credential then creates no client and sends no offer.
        this.turnCredential = turnCredential
        turnCredential?.let {
            // The client keyed by the event id is new, and PREPARING when an active client exists.
            // The caller then offers on it.
            val peerConnectionClient = createOrGetPeerConnectionClient(eventId)
            peerConnectionClient.setConfiguration(createIceServers(), it.transportPolicy)
            if (!amICallee) {
                peerConnectionClient.createOffer()
            }
        }
    }

    /**
     * Plays the specified sound.
     */
    internal fun playSound(soundType: SendBirdCall.SoundType) {
        // Delegates to the shared sound manager, as stopSound and releaseSoundManager do.
        soundManager.playSound(soundType)
    }

    internal fun releaseSoundManager() {
        soundManager.release()
    }

    internal fun removeRemoteIceCandidates(iceCandidates: Array<IceCandidate>, peerConnectionId: String?) {
        // Same lookup as addRemoteIceCandidate. An unknown id creates a client.
        val peerConnectionClient = findPeerConnectionClientById(peerConnectionId) ?: createOrGetPeerConnectionClient(peerConnectionId)
        peerConnectionClient.removeRemoteIceCandidates(iceCandidates)
    }

    /**
     * Selects an audio device.
     */
    fun selectAudioDevice(audioDevice: AudioDevice, handler: CompletionHandler?) {
        Logger.i("${tag()}selectAudioDevice(audioDevice: $audioDevice, handler: $handler)")
        // Runs on the UI thread. The action receives this call and reports through the handler.
        SendBirdCall.runOnUIThread {
            SelectAudioDeviceAction(this, audioDevice, handler)()
        }
    }

    /**
     * Selects a video device to which the current video output will be switched.
     */
    fun selectVideoDevice(videoDevice: VideoDevice, handler: CompletionHandler?) {
        Logger.i("${tag()}selectVideoDevice(videoDevice: $videoDevice, handler: $handler)")
        val activePeerConnectionClient = getActivePeerConnectionClient()
        if (activePeerConnectionClient != null) {
            // The switch result is wrapped so the handler receives it through
            // SelectVideoDeviceHandler.
            activePeerConnectionClient.switchCamera(videoDevice) { exception ->
                SelectVideoDeviceHandler(handler).onResult(exception)
            }
        } else {
            // With no active client, the handler is told of a camera switch error.
            SendBirdCall.runOnThreadOption {
                SelectVideoDeviceNoClientAction(handler)()
            }
        }
    }

    internal fun sendAcceptRequest() {
        Logger.v("${tag()}sendAcceptRequest()")
        // Does nothing without call options or a callId. accept stores the options before the
        // state manager can reach this.
        val options = callOptions ?: return
        val id = callId ?: return
        val request = AcceptRequest(id, options.audioEnabled, options.videoEnabled, localCapabilities)
        // A failed accept reaches the state manager as an empty response with the error.
        commandSender.send(request, AcceptRequestResultAction(options, this))
    }

    internal fun sendAnswerRequest(sdp: String, peerConnectionId: String?) {
        Logger.v("${tag()}sendAnswerRequest()")
        // Drops initial answers, meaning those without an id, while ignoreInitialSdp is set.
        // Without a callId nothing is sent either.
        if (ignoreInitialSdp && peerConnectionId.isNullOrEmpty()) {
            Logger.e("${tag()} answer ignored")
            return
        }
        callId?.let { commandSender.send(AnswerRequest(it, sdp, peerConnectionId), null) }
    }

    /**
     * Marks the call ended locally before sending, so isEnded is true at once. A server reply goes
     * to the state manager as is. On failure, an empty response of the matching type is sent there
     * with the error. Example: a failed EndRequest yields EndResponse() plus the exception.
     */
    internal fun sendBaseEndRequest(request: BaseEndRequest) {
        Logger.v("${tag()}sendBaseEndRequest() ${request.javaClass.simpleName}")
        setLocalEndedCall(endResult = request.endResult)
        commandSender.send(request) { resCommand, e ->
            if (resCommand != null && e == null) {
                stateManager.handleReceivedCommand(resCommand)
            } else {
                var endResponse: BaseEndResponse? = null
                when (request) {
                    is CancelRequest -> {
                        endResponse = CancelResponse()
                    }
                    is DeclineRequest -> {
                        endResponse = DeclineResponse()
                    }
                    is NoAnswerRequest -> {
                        endResponse = NoAnswerResponse()
                    }
                    is EndRequest -> {
                        endResponse = EndResponse()
                    }
                    is UnknownEndRequest -> {
                        endResponse = UnknownEndResponse()
                    }
                    is TimeoutRequest -> {
                        endResponse = TimeoutResponse()
                    }
                    is ConnectionLostRequest -> {
                        endResponse = ConnectionLostResponse()
                    }
                }
                // A request type not listed above yields no response, so the state manager hears
                // nothing on failure.
                endResponse?.let {
                    stateManager.handleReceivedCommand(it, e)
                }
            }
        }
    }

    internal fun sendCandidateRequest(candidate: IceCandidate, peerConnectionId: String?) {
        Logger.v("${tag()}sendCandidateRequest()")
        // Converts the WebRTC candidate to the wire model. Nothing is sent while callId is null.
        callId?.let {
            val iceCandidate = Candidate(candidate.sdp, candidate.sdpMLineIndex, candidate.sdpMid)
            commandSender.send(CandidateRequest(it, iceCandidate, peerConnectionId), null)
        }
    }

    internal fun sendDialRequest(calleeId: String) {
        Logger.v("${tag()}sendDialRequest(calleeId: $calleeId)")
        // Needs call options, which dial sets. Unlike other requests, it does not need a callId.
        val options = callOptions ?: return
        commandSender.send(DialRequest(calleeId,
            isVideoCall,
            options.audioEnabled,
            options.videoEnabled,
            _customItems,
            localCapabilities,
            sendBirdChatOptions)) { resCommand, e ->
            if (resCommand != null && e == null) {
                stateManager.handleReceivedCommand(resCommand)
            } else {
                // On failure the state manager gets an empty DialResponse with the error, so it
                // handles both outcomes through one path.
                stateManager.handleReceivedCommand(DialResponse(), e)
            }
        }
    }

    /**
     * Reads the real video state from the active peer connection, sends it or queues it, stores it
     * and notifies the listener. With no active client nothing happens.
     */
    internal fun sendLocalVideoStatus() {
        getActivePeerConnectionClient()?.let {
            val enabled = it.peerConnection.isVideoEnabled
            val currentCallId = callId
            if (currentCallId != null) {
                commandSender.send(VideoStatusRequest(currentCallId, enabled), null)
            } else {
                pendingStatusRequests.setLocalVideoEnabled(enabled)
            }
            isLocalVideoEnabled = enabled
            dispatchEvent(DirectCallEventType.LOCAL_VIDEO_SETTINGS_CHANGED)
        }
    }

    internal fun sendOfferRequest(sdp: String, peerConnectionId: String?) {
        Logger.v("${tag()}sendOfferRequest()")
        // Same initial-SDP rule as sendAnswerRequest.
        if (ignoreInitialSdp && peerConnectionId.isNullOrEmpty()) {
            Logger.e("${tag()} offer ignored")
            return
        }
        callId?.let { commandSender.send(OfferRequest(it, sdp, peerConnectionId), null) }
    }

    internal fun sendPendingStatusRequests() {
        val options = callOptions ?: return
        // The current callId, possibly null, and the options' media flags are passed to the queue,
        // which decides what to send.
        pendingStatusRequests.send(commandSender, callId, options.videoEnabled, options.audioEnabled)
    }

    internal fun sendRemoveCandidatesRequest(removeCandidates: Array<out IceCandidate>, peerConnectionId: String?) {
        Logger.v("${tag()}sendRemoveCandidatesRequest()")
        val candidates: MutableList<Candidate> = mutableListOf()
        // Each candidate is converted to the wire model before the single removal request is sent.
        for (removeCandidate in removeCandidates) {
            candidates.add(Candidate(removeCandidate.sdp, removeCandidate.sdpMLineIndex, removeCandidate.sdpMid))
        }
        callId?.let { commandSender.send(RemoveCandidatesRequest(it, candidates, peerConnectionId), null) }
    }

    internal fun sendRingingAck(deliveryInfo: DeliveryInfo, shortLivedToken: String) {
        // Acknowledges that the dial push reached this device. It is skipped while callId is null.
        callId?.let {
            commandSender.send(
                DialReceivedRequest(
                    it,
                    deliveryInfo,
                    shortLivedToken
                ),
                null
            )
        }
    }

    internal fun setCallOptions(peerConnectionClient: PeerConnectionClient?) {
        // Posted to the UI thread. callOptions is read when the block runs, not when it is posted.
        SendBirdCall.runOnUIThread {
            peerConnectionClient?.setCallOptions(callOptions)
        }
    }

    internal fun setCallUser(caller: DirectCallUser?, callee: DirectCallUser?) {
        // Uses the setters, so the stats receive both user ids.
        this.caller = caller
        this.callee = callee
    }

    internal fun setCustomVideoCapturer(videoCapturer: VideoCapturer?) {
        // Goes to the active client only. With none, the capturer is ignored.
        getActivePeerConnectionClient()
            ?.setCustomVideoCapturer(videoCapturer)
    }

    /**
     * Overwrites the ending details from the server log. A null log clears the users and endedBy
     * and sets the duration to 0.
     */
    internal fun setEndedCall(endResult: DirectCallEndResult, callLog: DirectCallLog?) {
        Logger.v("${tag()}setEndedCall(endResult: $endResult, duration: ${callLog?.duration})")
        callLogField = callLog
        this.endResult = endResult
        endedBy = callLog?.endedBy
        // A stored non-zero duration makes the duration getter return it instead of a live value.
        duration = callLog?.duration ?: 0
        caller = callLog?.caller
        callee = callLog?.callee
    }

    fun setListener(listener: DirectCallListener?) {
        Logger.i("${tag()}setListener(listener: $listener)")
        this.listener = listener
    }

    /**
     * Records that this side ended the call, and builds a local call log when none exists.
     */
    internal fun setLocalEndedCall(endResult: DirectCallEndResult) {
        Logger.v("${tag()}setLocalEndedCall(endResult: $endResult)")
        this.endResult = endResult
        endedBy = localUser
        // A call that never started gets start and end set to now and duration 0. Example: ending
        // while still ringing logs a zero-length call. For a started call, endedAt and duration
        // are left as they are.
        if (startedAt == 0L) {
            updateStartedAt()
            endedAt = startedAt
            duration = 0
        }
        // Read through the getter, which now returns the field because endResult was just set.
        if (callLog == null) {
            callLogField = DirectCallLog(
                callId,
                startedAt,
                endedAt,
                duration,
                myRole,
                endedBy?.userId ?: "",
                arrayListOf<DirectCallUser>().apply {
                    // The participants list puts the callee first, then the caller, and skips
                    // whichever is null.
                    callee?.let { add(it) }
                    caller?.let { add(it) }
                },
                this.endResult,
                isVideoCall,
                _customItems,
                false
            )
        }
    }

    fun setLocalVideoView(videoView: SendBirdVideoView?) {
        Logger.i("${tag()}setLocalVideoView(videoView: $videoView)")
        // The active client is looked up when the block runs on the UI thread, as in
        // setRemoteVideoView.
        SendBirdCall.runOnUIThread {
            getActivePeerConnectionClient()?.setLocalVideoView(videoView)
        }
    }

    internal fun setPeerConnectionClientConfiguration(turnCredential: TurnCredential?) {
        this.turnCredential = turnCredential
        // Without a credential, every transport is allowed. The test flag overrides this with
        // RELAY.
        val transportPolicy = turnCredential?.transportPolicy ?: TransportPolicy.ALL
        val enforceTurn = when {
            TURN_ONLY_MODE_FOR_TEST -> TransportPolicy.RELAY
            else -> transportPolicy
        }
        getActivePeerConnectionClient()?.setConfiguration(createIceServers(), enforceTurn)
    }

    internal fun setRemoteConstraints(constraints: Constraints?) {
        // A null constraints object leaves both remote flags unchanged.
        constraints?.run {
            isRemoteAudioEnabled = audioConstraints
            isRemoteVideoEnabled = videoConstraints
        }
    }

    internal fun setRemoteDescription(type: SessionDescription.Type, sdp: String?, peerConnectionId: String?) {
        Logger.d("${tag()}setRemoteDescription(type: ${type.canonicalForm()})")
        // A null or empty SDP is ignored. Otherwise the client is found or created by id, as for
        // candidates.
        if (!sdp.isNullOrEmpty()) {
            val sessionDescription = SessionDescription(type, sdp)
            val peerConnectionClient = findPeerConnectionClientById(peerConnectionId) ?: createOrGetPeerConnectionClient(peerConnectionId)
            peerConnectionClient.setRemoteDescription(sessionDescription)
        }
    }

    fun setRemoteVideoView(videoView: SendBirdVideoView?) {
        Logger.i("${tag()}setRemoteVideoView(videoView: $videoView)")
        SendBirdCall.runOnUIThread {
            getActivePeerConnectionClient()?.setRemoteVideoView(videoView)
        }
    }

    internal fun setStateTimerDelay(delay: Long) {
        // Restarts the state timer with the new delay. Stopping first leaves only one timer
        // running.
        stateManager.stopStateTimer()
        stateManager.startStateTimer(delay)
    }

    /**
     * Re-feeds the current credential, trimmed to its first URL, as a TURN change. It returns
     * false when no credential is stored.
     */
    internal fun simulateTurnChanged(eventId: String): Boolean {
        Logger.d("${tag()}simulateTurnChanged(eventId: $eventId)")
        return turnCredential?.let {
            onTurnChangedReceived(
                TurnCredential(
                    listOf(it.turnUrls.first()),
                    it.userName,
                    it.password,
                    it.transportPolicy
                ),
                eventId
            )
            true
        } ?: false
    }

    internal fun startAliveTimer() {
        Logger.v("${tag()}startAliveTimer($ALIVE_INTERVAL)")
        // A new Timer each start, since a cancelled one cannot be reused. The first AliveRequest
        // is sent at once, and later ones every ALIVE_INTERVAL.
        aliveTimer = Timer()
        aliveTimer.schedule(object : TimerTask() {
            override fun run() {
                // While callId is null, ticks send nothing.
                callId?.let { commandSender.send(AliveRequest(it), null) }
            }
        }, 0, ALIVE_INTERVAL)
    }

    internal fun startAudioManager() {
        SendBirdCall.runOnUIThread {
            // Posted to the UI thread, matching how the audio manager is stopped in
            // closePeerConnectionClient.
            StartAudioManagerAction(this)()
        }
    }

    /**
     * Starts the recording of the call.
     */
    fun startRecording(options: RecordingOptions, handler: RecordingStartedHandler?) {
        Logger.i("${tag()}startRecording(options: $options, handler: $handler)")

        // Checks run in this order: OS level, a connection at least once, no recording in
        // progress, recording type against media type. Each failure posts its own error action.
        if (Build.VERSION.SDK_INT < 18) {
            SendBirdCall.runOnThreadOption {
                StartRecordingUnsupportedOsAction(handler)()
            }
            return
        }

        if (isIceConnectedOnce.not()) {
            SendBirdCall.runOnThreadOption {
                StartRecordingNotConnectedAction(handler)()
            }
            return
        }

        // Only one recording may run at a time. Every rejection path reports its own error.
        if (recorders.any { it.state == Recorder.State.RECORDING }) {
            SendBirdCall.runOnThreadOption {
                StartRecordingAlreadyInProgressAction(handler)()
            }
            return
        }

        // Recording types that require video are refused on audio calls.
        if (options.recordingType.isVideoCallRequired() && isVideoCall.not()) {
            SendBirdCall.runOnThreadOption {
                StartRecordingWrongTypeAction(handler)()
            }
            return
        }

        val currentCallId = callId
        if (currentCallId != null) {
            // handled is true when a recorder started, and also when startRecording threw, since
            // the exception action already told the handler.
            val handled: Boolean? = try {
                getActivePeerConnectionClient()?.startRecording(currentCallId, options, recordingListener)?.let { recorder ->
                    recorders.add(recorder)
                    // The server learns of the recording before the success action is posted to
                    // the handler.
                    commandSender.send(
                        RecordingStatusRequest(
                            currentCallId,
                            recorder.recordingId,
                            recorder.recordingOptions.recordingType,
                            RecordingStatus.RECORDING),
                        null
                    )
                    SendBirdCall.runOnThreadOption {
                        StartRecordingSucceededAction(recorder, currentCallId, this, options, handler)()
                    }
                    true
                }
            } catch (e: SendBirdException) {
                SendBirdCall.runOnThreadOption {
                    StartRecordingExceptionAction(e, this, options, handler)()
                }
                true
            }
            // handled is null when there is no active client or startRecording returned no
            // recorder. That case falls through to a failure below.
            if (handled != null) {
                return
            }
        }

        // Reached when callId is null or no recorder was produced. The handler gets a generic
        // failure.
        SendBirdCall.runOnThreadOption {
            StartRecordingFailedAction(handler)()
        }
    }

    /**
     * Starts the screen sharing with the result data of the media projection permission request.
     */
    fun startScreenShare(mediaProjectionPermissionResultData: Intent, handler: CompletionHandler?) {
        Logger.v("${tag()}startScreenShare(intent: $mediaProjectionPermissionResultData)")
        // Checks run in this order: API level 21, a video call, not already sharing, an active
        // client connected at least once. Each failure passes its error to a matching action.
        if (Build.VERSION.SDK_INT < 21) {
            val e = SendBirdException.getSendBirdException(SendBirdError.ERR_NOT_SUPPORTED_OS_VERSION_FOR_SCREEN_SHARE)
            SendBirdCall.runOnThreadOption(StartScreenShareUnsupportedOsAction(handler, e))
            return
        }
        if (!isVideoCall) {
            val e = SendBirdException.getSendBirdException(SendBirdError.ERR_SCREEN_SHARE_RESTRICTED_FROM_AUDIO_CALL)
            SendBirdCall.runOnThreadOption(StartScreenShareOnAudioCallAction(handler, e))
            return
        }
        if (isLocalScreenShareEnabled) {
            val e = SendBirdException.getSendBirdException(SendBirdError.ERR_SCREEN_SHARE_ALREADY_IN_PROGRESS)
            SendBirdCall.runOnThreadOption(StartScreenShareAlreadyInProgressAction(handler, e))
            return
        }
        val peerConnectionClient = getActivePeerConnectionClient()
        if (peerConnectionClient == null || !isIceConnectedOnce) {
            val e = SendBirdException.getSendBirdException(SendBirdError.ERR_CALL_NOT_CONNECTED_YET)
            SendBirdCall.runOnThreadOption(StartScreenShareNotConnectedAction(handler, e))
            return
        }
        peerConnectionClient.startScreenShare(mediaProjectionPermissionResultData) { e ->
            if (e == null) {
                // The flag is set only when the client reports success. A failed start leaves it
                // false so it can be retried.
                isLocalScreenShareEnabled = true
            }
            SendBirdCall.runOnThreadOption(StartScreenShareResultAction(handler, e))
        }
    }

    internal fun startStatsTimer(isReconnected: Boolean) {
        // Any previous timer is stopped first, so only one stats timer runs.
        stopStatsTimer()
        statsManager.isReconnected = isReconnected
        statsTimer = Timer()
        // The first collection happens at once, then every statsMeasureInterval seconds. Example:
        // 5 becomes a period of 5000 ms. Reports go to statsManager as the getStats observer.
        statsTimer?.schedule(object : TimerTask() {
            override fun run() {
                getActivePeerConnectionClient()?.peerConnection?.getStats(statsManager)
            }
        }, 0, statsMeasureInterval * 1000L)
    }

    /**
     * Enables the video of the local user.
     */
    fun startVideo() {
        Logger.i("${tag()}startVideo()")
        // Ignored on audio calls. The local video flag is not changed here.
        if (isVideoCall) {
            getActivePeerConnectionClient()?.setVideoEnabled(true, false)
        }
    }

    internal fun stopAliveTimer() {
        Logger.v("${tag()}stopAliveTimer()")
        // The timer is replaced rather than reused on the next startAliveTimer.
        aliveTimer.cancel()
    }

    /**
     * Stops the current recording.
     */
    fun stopRecording(recordingId: String): Boolean {
        Logger.i("${tag()}stopRecording(recordingId: $recordingId)")
        // Tells the active client to stop, then stops the recorder found by activeRecorder. It
        // returns false when none is recording, and otherwise reports status NONE to the server.
        getActivePeerConnectionClient()?.stopRecording()
        val activeRecorder = activeRecorder ?: return false
        activeRecorder.stop()
        commandSender.send(
            RecordingStatusRequest(
                activeRecorder.callId,
                activeRecorder.recordingId,
                activeRecorder.recordingOptions.recordingType,
                RecordingStatus.NONE),
            null
        )
        return true
    }

    /**
     * Stops the screen sharing.
     */
    fun stopScreenShare(handler: CompletionHandler?) {
        Logger.v("${tag()}stopScreenShare()")
        if (Build.VERSION.SDK_INT < 21) {
            val e = SendBirdException.getSendBirdException(SendBirdError.ERR_NOT_SUPPORTED_OS_VERSION_FOR_SCREEN_SHARE)
            SendBirdCall.runOnThreadOption(StopScreenShareUnsupportedOsAction(handler, e))
            return
        }
        if (!isVideoCall) {
            val e = SendBirdException.getSendBirdException(SendBirdError.ERR_SCREEN_SHARE_RESTRICTED_FROM_AUDIO_CALL)
            SendBirdCall.runOnThreadOption(StopScreenShareOnAudioCallAction(handler, e))
            return
        }
        if (!isLocalScreenShareEnabled) {
            val e = SendBirdException.getSendBirdException(SendBirdError.ERR_NO_SCREEN_SHARE_EXISTS)
            SendBirdCall.runOnThreadOption(StopScreenShareNotSharingAction(handler, e))
            return
        }
        val peerConnectionClient = getActivePeerConnectionClient()
        if (peerConnectionClient == null || !isIceConnectedOnce) {
            val e = SendBirdException.getSendBirdException(SendBirdError.ERR_CALL_NOT_CONNECTED_YET)
            SendBirdCall.runOnThreadOption(StopScreenShareNotConnectedAction(handler, e))
            return
        }
        // The client stops sharing first. Then the flag is cleared and success is posted.
        peerConnectionClient.stopScreenShare()
        isLocalScreenShareEnabled = false
        SendBirdCall.runOnThreadOption(StopScreenShareSucceededAction(handler))
    }

    /**
     * Stops the specified sound.
     */
    internal fun stopSound(soundType: SendBirdCall.SoundType) {
        soundManager.stopSound(soundType)
    }

    internal fun stopStatsTimer() {
        // Clearing the reference makes a second stop do nothing.
        statsTimer?.run {
            cancel()
            statsTimer = null
        }
    }

    /**
     * Disables the video of the local user.
     */
    fun stopVideo() {
        Logger.i("${tag()}stopVideo()")
        // Ignored on audio calls, like startVideo.
        if (isVideoCall) {
            getActivePeerConnectionClient()?.setVideoEnabled(false, false)
        }
    }

    /**
     * Switches the camera which is used for a local video source to the camera not currently in use (front vs. back).
     */
    fun switchCamera(handler: CompletionHandler?) {
        Logger.v("${tag()}switchCamera(handler: $handler)")
        val activePeerConnectionClient = getActivePeerConnectionClient()
        // Camera switching is refused after the call has ended. The handler then gets a camera
        // switch error.
        if (activePeerConnectionClient != null && !isEnded) {
            // The result is wrapped in SwitchCameraHandler before it reaches the caller's handler.
            activePeerConnectionClient.switchCamera(SwitchCameraHandler(handler))
        } else {
            SendBirdCall.runOnThreadOption {
                SwitchCameraAction(handler)()
            }
        }
    }

    /**
     * Unmutes the microphone of the current user.
     *
     * @return `true` if the microphone is unmuted. Otherwise, it returns `false`.
     */
    fun unmuteMicrophone(): Boolean {
        Logger.i("${tag()}unmuteMicrophone()")
        // Mirrors muteMicrophone: only a true result from an active client changes the flag and
        // sends or queues the status.
        val status = getActivePeerConnectionClient()?.setAudioEnabled(true) ?: false
        if (status) {
            isLocalAudioEnabled = true
            val currentCallId = callId
            if (currentCallId != null) {
                commandSender.send(AudioStatusRequest(currentCallId, true), null)
            } else {
                pendingStatusRequests.setLocalAudioEnabled(true)
            }
        }
        return status
    }

    fun updateCustomItems(customItems: Map<String, String>, handler: CustomItemsHandler?) {
        Logger.i("${tag()}updateCustomItems(customItems: $customItems, handler: $handler)")

        // Without a callId, the handler receives an error and no request is sent.
        val currentCallId = callId ?: run {
            SendBirdCall.runOnThreadOption {
                UpdateCustomItemsAction(handler)()
            }
            return
        }

        val request = UpdateCustomItemsRequest(currentCallId, customItems)
        // The response updates the cached items and reaches the handler.
        commandSender.send(request, UpdateCustomItemsResultAction(this, handler))
    }

    fun deleteAllCustomItems(handler: CustomItemsHandler?) {
        Logger.i("${tag()}deleteAllCustomItems(handler: $handler)")
        // A null key set asks the server to delete every item.
        deleteCustomItems(null, handler)
    }

    fun deleteCustomItems(customItemKeys: Set<String>?, handler: CustomItemsHandler?) {
        Logger.i("${tag()}deleteCustomItems(customItemKeys: $customItemKeys, handler: $handler)")

        // As with updating items, a missing callId posts an error to the handler and sends
        // nothing.
        val currentCallId = callId ?: run {
            SendBirdCall.runOnThreadOption {
                DeleteCustomItemsAction(handler)()
            }
            return
        }

        val request = DeleteCustomItemsRequest(currentCallId, customItemKeys)
        // The result action receives this call, so it can apply the server's response before
        // reporting to the handler.
        commandSender.send(request, DeleteCustomItemsResultAction(this, handler))
    }

    internal fun updateEndedAt() {
        // The duration is computed only if the call started. Example: startedAt 10000 and endedAt
        // 25000 give 15000. The max keeps a clock change from making it negative.
        endedAt = System.currentTimeMillis()
        if (startedAt > 0) {
            duration = max(endedAt - startedAt, 0L)
        }
        Logger.v("${tag()}updateEndedAt() => duration: $duration")
    }

    internal fun updateStartedAt() {
        Logger.v("${tag()}updateStartedAt()")
        // Wall-clock start that the duration getter, setLocalEndedCall and updateEndedAt measure
        // from.
        startedAt = System.currentTimeMillis()
    }
}
