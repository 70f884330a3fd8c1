/*
 * Models one room on the client. It holds the server's snapshot of the room and its participants,
 * sends enter, exit and periodic keep-alive requests through the command sender, and turns server
 * push commands into listener callbacks. A successful enter stores the local participant, merges
 * the returned room with update, builds a participant manager chosen by room type, and starts a
 * repeating alive timer. Exiting or losing the connection undoes these steps. Whether the room
 * counts as entered depends only on the participant manager being non-null, so participant events
 * are dropped until enter succeeds and after exit.
 */
package com.sendbird.calls.internal.room

import android.content.Context
import com.sendbird.calls.AudioDevice
import com.sendbird.calls.EnterParams
import com.sendbird.calls.LocalParticipant
import com.sendbird.calls.Participant
import com.sendbird.calls.RemoteParticipant
import com.sendbird.calls.Room
import com.sendbird.calls.RoomListener
import com.sendbird.calls.RoomState
import com.sendbird.calls.RoomType
import com.sendbird.calls.SendBirdCall
import com.sendbird.calls.SendBirdError
import com.sendbird.calls.SendBirdException
import com.sendbird.calls.handler.CompletionHandler
import com.sendbird.calls.internal.client.CommandSender
import com.sendbird.calls.internal.command.RoomPushCommand
import com.sendbird.calls.internal.command.room.EnterRoomRequest
import com.sendbird.calls.internal.command.room.EnterRoomResponse
import com.sendbird.calls.internal.command.room.ExitRoomRequest
import com.sendbird.calls.internal.command.room.ParticipantAudioStatusChangedPushCommand
import com.sendbird.calls.internal.command.room.ParticipantConnectedPushCommand
import com.sendbird.calls.internal.command.room.ParticipantDisconnectedPushCommand
import com.sendbird.calls.internal.command.room.ParticipantEnteredPushCommand
import com.sendbird.calls.internal.command.room.ParticipantExitedPushCommand
import com.sendbird.calls.internal.command.room.ParticipantVideoStatusChangedPushCommand
import com.sendbird.calls.internal.command.room.RoomAliveRequest
import com.sendbird.calls.internal.model.room.RoomObject
import com.sendbird.calls.internal.util.Logger
import com.sendbird.calls.internal.util.removeIfExists
import java.util.Timer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.timer

/**
 * Built from a RoomObject snapshot. The identity fields are copied once, while state, updatedAt
 * and the participant collection are refreshed later by update and onEvent.
 */
internal class RoomImpl(
    private val context: Context,
    private val commandSender: CommandSender,
    roomObject: RoomObject
) : Room {

    override val roomId: String = roomObject.roomId
    override val createdAt: Long = roomObject.createdAt
    override val createdBy: String = roomObject.createdBy
    /**
     * Mutable because update overwrites it with each newer room snapshot.
     */
    override var state: RoomState = roomObject.state
    override val type: RoomType = RoomType.from(roomObject.roomType)

    internal var updatedAt: Long = roomObject.updatedAt
    /**
     * Seeded with the snapshot's participants. update and onEvent dispatch events only when this
     * collection's insert, update or remove call returns a participant.
     */
    internal val participantCollection: ParticipantCollection = ParticipantCollection(roomObject.participants)
    /**
     * Keyed by a caller-chosen identifier, so adding twice with the same identifier replaces the
     * earlier listener. The concurrent map lets dispatch iterate while listeners are added or
     * removed.
     */
    private val roomListeners: MutableMap<String, RoomListener> = ConcurrentHashMap()
    /**
     * True while an enter request is in flight, so a second enter call is rejected instead of
     * sending a duplicate request.
     */
    private val isEntering: AtomicBoolean = AtomicBoolean(false)
    /**
     * Non-null only while the local participant is in the room; isEntered reads this.
     */
    internal var participantManager: ParticipantManager? = null

    /**
     * Receives callbacks from whichever participant manager is active and forwards them to the
     * room listeners.
     */
    private val participantManagerListener = object : ParticipantManagerListener {
        override fun onAttached(participant: RemoteParticipant) {
            // Goes through dispatchParticipantEvent, so a stream start reported while not entered
            // is dropped.
            dispatchParticipantEvent(ParticipantEventType.STREAM_STARTED, participant)
        }

        override fun onAudioDeviceChanged(device: AudioDevice?, availableAudioDevices: Set<AudioDevice>) {
            // Unlike participant events, audio device changes are forwarded without checking
            // isEntered.
            SendBirdCall.runOnThreadOption {
                roomListeners.forEach { (_, roomListener) ->
                    roomListener.onAudioDeviceChanged(device, availableAudioDevices)
                }
            }
        }
    }

    /**
     * Bundles the room's shared state into a RoomContext, so the manager works on the same
     * participant collection that this room updates.
     */
    private fun createParticipantManager(
        localParticipant: LocalParticipant,
        roomType: RoomType
    ): ParticipantManager {
        val context = RoomContext(
            this.context,
            commandSender,
            roomId,
            localParticipant,
            participantCollection
        )
        // This when has no else branch and is used as an expression, so it covers every RoomType;
        // a new room type needs a branch here.
        return when (roomType) {
            RoomType.LARGE_ROOM_FOR_AUDIO_ONLY -> {
                AudioMcuParticipantManager(
                    context,
                    participantManagerListener
                )
            }
            RoomType.SMALL_ROOM_FOR_VIDEO -> {
                FullMeshParticipantManager(
                    context,
                    participantManagerListener
                )
            }
        }
    }

    /**
     * Reports the error to every registered listener, along with the participant it concerns or
     * null.
     */
    private fun dispatchErrorEvent(
        e: SendBirdException,
        participant: Participant?
    ) {
        Logger.v("[${tag()}] dispatchErrorEvent(e: $e, participant: ${participant?.participantId})")
        SendBirdCall.runOnThreadOption {
            roomListeners.forEach { (_, roomListener) ->
                roomListener.onError(e, participant)
            }
        }
    }

    /**
     * Selects which RoomListener callback dispatchParticipantEvent invokes.
     */
    private enum class ParticipantEventType {
        ENTERED, EXITED, STREAM_STARTED, AUDIO, VIDEO
    }

    private fun dispatchParticipantEvent(
        eventType: ParticipantEventType,
        participant: RemoteParticipant
    ) {
        Logger.v("[${tag()}] dispatchParticipantEvent(eventType: $eventType, participant: ${participant.participantId})")
        // Events that arrive before enter has created the participant manager, or after exit has
        // cleared it, are logged and dropped.
        if (isEntered.not()) {
            Logger.v("[${tag()}] dispatchParticipantEvent(). Not entered yet.")
            return
        }
        SendBirdCall.runOnThreadOption {
            when (eventType) {
                ParticipantEventType.ENTERED -> {
                    roomListeners.forEach { (_, roomListener) ->
                        roomListener.onRemoteParticipantEntered(participant)
                    }
                }
                ParticipantEventType.EXITED -> {
                    roomListeners.forEach { (_, roomListener) ->
                        roomListener.onRemoteParticipantExited(participant)
                    }
                }
                ParticipantEventType.STREAM_STARTED -> {
                    roomListeners.forEach { (_, roomListener) ->
                        roomListener.onRemoteParticipantStreamStarted(participant)
                    }
                }
                ParticipantEventType.AUDIO -> {
                    roomListeners.forEach { (_, roomListener) ->
                        roomListener.onRemoteAudioSettingsChanged(participant)
                    }
                }
                ParticipantEventType.VIDEO -> {
                    roomListeners.forEach { (_, roomListener) ->
                        roomListener.onRemoteVideoSettingsChanged(participant)
                    }
                }
            }
        }
    }

    /**
     * Derived rather than stored. enter sets the manager after a successful response, and
     * onLocalParticipantExited clears it.
     */
    internal val isEntered: Boolean
        get() = participantManager != null

    /**
     * Tears down local membership in three steps: notify the manager, clear it so isEntered
     * becomes false, and clear the local participant. Does nothing when there is no local
     * participant, so repeated calls have no further effect.
     */
    private fun onLocalParticipantExited(isUnexpectedExit: Boolean) {
        Logger.v("[${tag()}] onLocalParticipantExited() localParticipant: $localParticipant")
        val exitedParticipant = participantCollection.localParticipant
        if (exitedParticipant != null) {
            // The manager is notified before its reference is cleared; afterwards it can no longer
            // be reached.
            participantManager?.onLocalParticipantExited(exitedParticipant)
            participantManager = null
            participantCollection.localParticipant = null
            // Only the connection-loss paths (alive failure or a disconnect push) pass true. A
            // deliberate exit passes false and dispatches no error.
            if (isUnexpectedExit) {
                dispatchErrorEvent(
                    e = SendBirdException.getSendBirdException(SendBirdError.ERR_LOCAL_PARTICIPANT_LOST_CONNECTION),
                    participant = exitedParticipant
                )
            }
        }
    }

    /**
     * Lets the manager handle the departure before listeners hear of it.
     */
    private fun onRemoteParticipantExited(participant: RemoteParticipant) {
        Logger.v("[${tag()}] onRemoteParticipantExited(participant: $participant)")
        participantManager?.onRemoteParticipantExited(participant)
        dispatchParticipantEvent(ParticipantEventType.EXITED, participant)
    }

    /**
     * Kept so the keep-alive timer can be cancelled on re-entry, exit or connection loss.
     */
    private var aliveTimer: Timer? = null

    private fun startAliveTimer(roomId: String, participantId: String) {
        Logger.v("[${tag()}] startAliveTimer(roomId: $roomId, participantId: $participantId)")
        // Counts consecutive failed alive requests and resets on any success. With requests sent
        // every 5000 ms and a limit of 8, eight failures in a row end membership. A single success
        // in between restarts the count at zero.
        var retryCount = 0
        // Cancels any previous timer first, so re-entering never leaves two timers sending
        // requests.
        aliveTimer?.cancel()
        // Fires immediately, then every ALIVE_INTERVAL ms, on a non-daemon thread.
        aliveTimer = timer(name = "AliveTimer", daemon = false, initialDelay = 0L, period = ALIVE_INTERVAL) {
            commandSender.send(RoomAliveRequest(roomId, participantId)) { _, error ->
                error?.let {
                    ++retryCount
                    // Leave the room on error 1400121 or after too many failed alive requests in a row.
                    if (it.code == SendBirdError.ERR_INVALID_PARTICIPANT_ID || retryCount >= ALIVE_RETRY_COUNT) {
                        onLocalParticipantExited(isUnexpectedExit = true)
                        // Cancels the timer from inside its own task, so no further alive requests
                        // are sent.
                        stopAliveTimer()
                    }
                } ?: run {
                    retryCount = 0
                }
            }
        }
    }

    private fun stopAliveTimer() {
        Logger.v("[${tag()}] stopAliveTimer()")
        aliveTimer?.cancel()
        aliveTimer = null
    }

    /**
     * Includes the instance's toString, so log lines from different room objects can be told
     * apart.
     */
    private fun tag() = "${RoomImpl::class.simpleName}, $this"

    override val localParticipant: LocalParticipant?
        get() = participantCollection.localParticipant

    override val participants: List<Participant>
        get() = participantCollection.getParticipants()

    /**
     * Copies the list under a lock on the collection, so callers get a list that later inserts or
     * removals don't change.
     */
    override val remoteParticipants: List<RemoteParticipant>
        get() = synchronized(participantCollection) { participantCollection.remoteParticipants.toList() }

    /**
     * Empty identifiers are ignored, matching removeListener, which returns null for them.
     */
    override fun addListener(identifier: String, listener: RoomListener) {
        if (identifier.isNotEmpty()) {
            roomListeners[identifier] = listener
        }
    }

    /**
     * Rejects an overlapping or repeated enter through the handler. Otherwise it sends
     * EnterRoomRequest and asks the sender to connect its web socket; the request callback does
     * all the setup.
     */
    override fun enter(params: EnterParams, handler: CompletionHandler?) {
        Logger.i("[${tag()}] enter(params: $params)")
        if (isEntering.get()) {
            SendBirdCall.runOnThreadOption {
                handler?.onResult(SendBirdException.getSendBirdException(SendBirdError.ERR_ENTERING_ROOM_STILL_IN_PROGRESS))
            }
            return
        }
        if (isEntered) {
            SendBirdCall.runOnThreadOption {
                handler?.onResult(SendBirdException.getSendBirdException(SendBirdError.ERR_PARTICIPANT_ALREADY_IN_ROOM))
            }
            return
        }
        // Set before sending, so a call that arrives while the request is pending hits the check
        // above.
        isEntering.set(true)
        commandSender.send(
            EnterRoomRequest(roomId, params.audioEnabled, params.videoEnabled),
            { command, error ->
                isEntering.set(false)
                // Setup runs only on an EnterRoomResponse. Any other result just clears the flag
                // and passes the error to the handler.
                if (command is EnterRoomResponse) {
                    val localParticipant = command.localParticipant.toLocalParticipant()
                    Logger.v("[${tag()}] enter() succeeded. localParticipantId: ${localParticipant.participantId}")
                    // Set before update, so update recognizes this participant's entry in the
                    // snapshot and updates it instead of inserting it as a remote participant.
                    participantCollection.localParticipant = localParticipant
                    update(command.room)
                    // Created after update, so isEntered is still false while update runs. Remote
                    // participants already listed in the enter snapshot are therefore not
                    // announced as ENTERED.
                    participantManager = createParticipantManager(localParticipant, type)
                    participantManager?.onLocalParticipantEntered(localParticipant)
                    startAliveTimer(roomId, localParticipant.participantId)
                }
                // Called on both outcomes, with whatever error the sender reported.
                SendBirdCall.runOnThreadOption {
                    handler?.onResult(error)
                }
            }
        )
        // Called right after queuing the request, not from its callback.
        commandSender.connectWebSocket()
    }

    /**
     * Throws synchronously when not in the room. Otherwise it sends ExitRoomRequest with no reply
     * handler and tears down local state at once.
     */
    @Throws(SendBirdException::class)
    override fun exit() {
        Logger.i("[${tag()}] exit()")
        val localParticipant = participantCollection.localParticipant ?: run {
            throw SendBirdException.getSendBirdException(SendBirdError.ERR_PARTICIPANT_NOT_IN_ROOM).also {
                Logger.e("[${tag()}] exit() failed. $it")
            }
        }
        commandSender.send(
            ExitRoomRequest(roomId, localParticipant.participantId),
            null
        )
        // Passes false, so no lost-connection error is dispatched for a deliberate exit.
        onLocalParticipantExited(false)
        stopAliveTimer()
    }

    override val currentAudioDevice: AudioDevice?
        get() = participantManager?.getCurrentAudioDevice()

    /**
     * Returns an empty set rather than null when not in the room.
     */
    override val availableAudioDevices: Set<AudioDevice>
        get() = participantManager?.getAvailableAudioDevices() ?: emptySet()

    override fun removeAllListeners() {
        roomListeners.clear()
    }

    override fun removeListener(identifier: String): RoomListener? {
        return if (identifier.isEmpty()) {
            null
        } else {
            roomListeners.remove(identifier)
        }
    }

    /**
     * Delegates to the manager when entered; otherwise reports ERR_PARTICIPANT_NOT_IN_ROOM through
     * the handler.
     */
    override fun selectAudioDevice(audioDevice: AudioDevice, handler: CompletionHandler?) {
        Logger.v("[${tag()}] selectAudioDevice(audioDevice: $audioDevice)")
        participantManager?.let {
            it.selectAudioDevice(audioDevice, handler)
        } ?: run {
            SendBirdCall.runOnThreadOption {
                handler?.onResult(SendBirdException.getSendBirdException(SendBirdError.ERR_PARTICIPANT_NOT_IN_ROOM))
            }
        }
    }

    /**
     * Merges a fresh server snapshot into the collection. Say the collection holds remotes A and B
     * and the snapshot lists A and C. Then C is inserted and announced as ENTERED, and A is
     * updated and struck from the working copy. B, left in the copy, is removed and announced as
     * EXITED.
     */
    internal fun update(roomObject: RoomObject) {
        Logger.v("[${tag()}] update() roomId: $roomId")
        updatedAt = roomObject.updatedAt
        state = roomObject.state
        // A copy of the current remote participants. Entries still in it after the loop are the
        // ones the snapshot no longer lists.
        val remoteParticipants = synchronized(participantCollection) { participantCollection.remoteParticipants.toMutableList() }
        roomObject.participants.forEach { participantObject ->
            if (participantObject.participantId == participantCollection.localParticipant?.participantId) {
                participantCollection.localParticipant?.update(participantObject)
            } else {
                // A null result from insert means the participant is already known, so it is
                // updated instead.
                participantCollection.insertRemoteParticipant(participantObject)?.let {
                    dispatchParticipantEvent(ParticipantEventType.ENTERED, it)
                } ?: run {
                    participantCollection.updateRemoteParticipant(participantObject)?.let {
                        // Only participants whose update returned non-null are struck from the
                        // copy.
                        remoteParticipants.removeIfExists { remoteParticipant ->
                            remoteParticipant.participantId == it.participantId
                        }
                    }
                }
            }
        }
        // EXITED is dispatched only when the removal returns the participant.
        remoteParticipants.forEach {
            participantCollection.removeRemoteParticipant(it)?.let { exitedParticipant ->
                dispatchParticipantEvent(ParticipantEventType.EXITED, exitedParticipant)
            }
        }
    }

    private companion object {
        /**
         * Period of alive requests, in milliseconds.
         */
        private const val ALIVE_INTERVAL = 5000L
        /**
         * Number of consecutive alive failures that ends local membership.
         */
        private const val ALIVE_RETRY_COUNT = 8
    }

    /**
     * Applies one server push to the participant collection, then forwards it to the manager and
     * listeners. Each branch acts only when the collection call returns a participant.
     */
    internal fun onEvent(command: RoomPushCommand) {
        Logger.v("[${tag()}] onEvent(command: ${command.javaClass.simpleName})")
        when (command) {
            is ParticipantEnteredPushCommand -> {
                // A newly inserted participant goes to the manager and the listeners. A repeat
                // announcement for a known one only refreshes its data, with no event.
                participantCollection.insertRemoteParticipant(command.participant)?.let { remoteParticipant ->
                    participantManager?.onRemoteParticipantEntered(remoteParticipant)
                    dispatchParticipantEvent(ParticipantEventType.ENTERED, remoteParticipant)
                } ?: run {
                    participantCollection.updateRemoteParticipant(command.participant)
                }
            }
            is ParticipantExitedPushCommand -> {
                participantCollection.removeRemoteParticipant(command.participant)?.let {
                    onRemoteParticipantExited(it)
                }
            }
            is ParticipantConnectedPushCommand -> {
                // Only the manager is notified here; no listener event is dispatched.
                participantCollection.updateRemoteParticipant(command.participant)?.let {
                    participantManager?.onRemoteParticipantConnected(it)
                }
            }
            is ParticipantAudioStatusChangedPushCommand -> {
                participantCollection.updateRemoteParticipant(command.participant)?.let {
                    dispatchParticipantEvent(ParticipantEventType.AUDIO, it)
                } ?: run {
                    Logger.v("[${tag()}] Failed to update remote participant because it doesn't exist.")
                }
            }
            is ParticipantVideoStatusChangedPushCommand -> {
                participantCollection.updateRemoteParticipant(command.participant)?.let {
                    dispatchParticipantEvent(ParticipantEventType.VIDEO, it)
                } ?: run {
                    Logger.v("[${tag()}] Failed to update remote participant because it doesn't exist.")
                }
            }
            is ParticipantDisconnectedPushCommand -> {
                // A disconnect for the local participant ends local membership as an unexpected
                // exit, the same way repeated alive failures do. For anyone else it is handled as
                // a remote exit.
                if (command.participant.participantId == participantCollection.localParticipant?.participantId) {
                    // Updated first, so the participant passed to the listeners' onError carries
                    // the disconnect data.
                    participantCollection.localParticipant?.update(command.participant)
                    onLocalParticipantExited(isUnexpectedExit = true)
                    stopAliveTimer()
                } else {
                    participantCollection.removeRemoteParticipant(command.participant)?.let {
                        onRemoteParticipantExited(it)
                    }
                }
            }
        }
    }
}
