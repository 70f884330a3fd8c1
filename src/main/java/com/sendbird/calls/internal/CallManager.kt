/*
 * CallManager keeps the direct calls of a session and routes server commands to them. Commands
 * enter through eventListener: dial pushes, and cancels for unknown calls, create and register a
 * new call, other per-call commands go to the call found in callMap, and a socket connection
 * triggers a request for pending commands. An outgoing call waits in tempCallMap under a random
 * key until the dial result arrives, then moves into callMap under its assigned id. Every call
 * built here gets shared ringing, audio-device and recording callbacks that fan out to the
 * registered listener maps, and the number of ongoing calls in both maps decides whether the
 * socket reports itself alive.
 */
package com.sendbird.calls.internal

import android.content.Context
import com.sendbird.calls.AudioDevice
import com.sendbird.calls.DialParams
import com.sendbird.calls.DirectCall
import com.sendbird.calls.SendBirdCall
import com.sendbird.calls.SendBirdException
import com.sendbird.calls.User
import com.sendbird.calls.handler.DialHandler
import com.sendbird.calls.handler.RecordingListener
import com.sendbird.calls.handler.SendBirdCallListener
import com.sendbird.calls.internal.client.CommandSender
import com.sendbird.calls.internal.client.WebSocketClient
import com.sendbird.calls.internal.command.CancelPushCommand
import com.sendbird.calls.internal.command.Command
import com.sendbird.calls.internal.command.DialPushCommand
import com.sendbird.calls.internal.command.DirectCallPushCommand
import com.sendbird.calls.internal.command.DirectCallSnapshotCommand
import com.sendbird.calls.internal.command.OtherDeviceDeclinedPushCommand
import com.sendbird.calls.internal.command.UploadLogsPushCommand
import com.sendbird.calls.internal.command.WebSocketConnectedCommand
import com.sendbird.calls.internal.util.Logger
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

internal class CallManager(private val context: Context, private val commandSender: CommandSender) :
    WebSocketClient.AliveDelegate {
    init {
        Logger.v("[CallManager] CallManager()")
    }

    internal val soundManager: SoundManager = SoundManager(context)
    /**
     * Keyed by call id; putCall skips calls whose id is still null, so such calls never land here.
     */
    private val callMap: MutableMap<String, DirectCall> = ConcurrentHashMap()
    /**
     * Holds dialed calls under a random UUID while their id is still null, so getOngoingCallCount
     * can count them before the server assigns one.
     */
    private val tempCallMap: MutableMap<String, DirectCall> = ConcurrentHashMap()
    internal val sendBirdCallListeners: MutableMap<String, SendBirdCallListener> = ConcurrentHashMap()
    private val recordingListeners: MutableMap<String, RecordingListener> = ConcurrentHashMap()
    /**
     * Both intervals are passed by value when a call is created, so changing statsInterval later
     * only affects calls created afterward.
     */
    private val callSummaryMeasureInterval = 1
    internal var statsInterval = 3
    /**
     * Command types not matched by any branch are ignored.
     */
    internal val eventListener: (Command) -> Unit = { command: Command ->
        when (command) {
            is DialPushCommand -> {
                Logger.v("[CallManager] onEvent(command: DialPushCommand)")
                onDialReceived(command)
            }
            is DirectCallPushCommand -> {
                val callId = command.callId
                val call = getCall(callId)
                // A cancel for an unknown call still builds and registers a call so that call can
                // process it; any other command for an unknown id is dropped by the safe call.
                if (call == null && command is CancelPushCommand) {
                    Logger.v("[CallManager] onEvent(command: CancelPushCommand, callId: $callId)")
                    onCancelReceivedWithoutCall(command)
                } else {
                    Logger.v("[CallManager] onEvent(command: ${command::class.java.simpleName}, callId: $callId)")
                    call?.onEvent(command)
                }
            }
            is DirectCallSnapshotCommand -> {
                val callId = command.callId
                val snapshot = command.snapshot
                getCall(callId)?.onSnapshotReceived(snapshot)
            }

            is WebSocketConnectedCommand -> {
                Logger.v("[CallManager] ${command::class.java.simpleName} received.")
                // Passes the ids of ongoing calls to the sender each time the socket connects.
                retrieveCommands()
            }

            is OtherDeviceDeclinedPushCommand -> {
                val callId = command.callId
                getCall(callId)?.onEvent(command)
            }

            is UploadLogsPushCommand -> {
                Logger.sendLogsToServer(command.logLevel)
            }
        }
    }

    /**
     * Only ongoing calls in callMap are told of device changes; a call still waiting in
     * tempCallMap is not notified.
     */
    private val audioDeviceChangeListener = { currentAudioDevice: AudioDevice?, availableAudioDevices: Set<AudioDevice> ->
        Logger.v("[CallManager] onAudioDeviceChanged(currentAudioDevice: $currentAudioDevice, availableAudioDevices: $availableAudioDevices)")
        callMap.values.forEach { call ->
            if (call.isOngoing) {
                call.onAudioDeviceChanged(currentAudioDevice, availableAudioDevices)
            }
        }
    }

    private fun createDirectCall(callId: String?): DirectCall {
        return DirectCall.createDirectCall(context, commandSender, soundManager, callId, callSummaryMeasureInterval, statsInterval).apply {
            ringingListener = this@CallManager.ringingListener
            audioDeviceChangeListener = this@CallManager.audioDeviceChangeListener
            // An error takes precedence over a file path; when both are null nothing is
            // dispatched. Inside apply, this is the new call, so listeners receive the call that
            // recorded.
            recordingListener = { recordingId, recordingOption, filePath, e ->
                when {
                    e != null -> {
                        Logger.i("[CallManager] onRecordingFailed. recordingId: $recordingId")
                        SendBirdCall.runOnThreadOption {
                            for (entry in recordingListeners) {
                                entry.value.onRecordingFailed(this, recordingId, e)
                            }
                        }
                    }
                    filePath != null -> {
                        Logger.i("[CallManager] onRecordingSucceeded. recordingId: $recordingId")
                        SendBirdCall.runOnThreadOption {
                            for (entry in recordingListeners) {
                                entry.value.onRecordingSucceeded(this, recordingId, recordingOption, filePath)
                            }
                        }
                    }
                    else -> {
                        Logger.v("[CallManager] Weird behavior. SendBirdException is null but there is no file path")
                    }
                }
            }
        }
    }

    private fun onCancelReceivedWithoutCall(command: CancelPushCommand) {
        Logger.v("[CallManager] onCancelReceivedWithoutCall()")
        val call = createDirectCall(command.callId)
        putCall(call)
        call.onCancelReceivedWithoutCall(command)
    }

    private fun onDialReceived(command: DialPushCommand) {
        Logger.v("[CallManager] onDialReceived(callId: ${command.callId})")
        // A repeated dial push for an id already in callMap is ignored, so the call is not created
        // or started twice.
        if (getCall(command.callId) == null) {
            val call = createDirectCall(command.callId)
            putCall(call)
            call.onDialReceived(command)
        }
    }

    private fun putCall(call: DirectCall) {
        Logger.v("[CallManager] putCall(callId: ${call.callId})")
        call.callId?.also {
            callMap[it] = call
        }
    }

    private fun putTempCall(tempCallId: String, call: DirectCall) {
        Logger.v("[CallManager] putTempCall(tempCallId: $tempCallId)")
        // Calls that already have an id are not stored, because putCall handles them.
        if (call.callId == null) {
            tempCallMap[tempCallId] = call
        }
    }

    private fun removeCall(call: DirectCall) {
        Logger.v("[CallManager] removeCall(callId: ${call.callId})")
        call.callId?.also {
            callMap.remove(it)
        }
    }

    private fun removeTempCall(tempCallId: String) {
        Logger.v("[CallManager] removeTempCall(tempCallId: $tempCallId)")
        tempCallMap.remove(tempCallId)
    }

    /**
     * Each listener gets its own runOnThreadOption block; the map lookup can return null if the
     * listener was removed during iteration, hence the safe call.
     */
    private val ringingListener: (DirectCall) -> Unit = { call ->
        sendBirdCallListeners.keys.forEach { key ->
            val listener = sendBirdCallListeners[key]
            SendBirdCall.runOnThreadOption {
                Logger.i("[CallManager] onRinging(callId: ${call.callId})")
                listener?.onRinging(call)
            }
        }
    }

    internal fun addRecordingListener(identifier: String, listener: RecordingListener) {
        Logger.v("[CallManager] addRecordingListener($identifier, $listener)")
        recordingListeners[identifier] = listener
    }

    internal fun addSendBirdCallListener(identifier: String, listener: SendBirdCallListener) {
        Logger.v("[CallManager] addListener(identifier: $identifier)")
        sendBirdCallListeners[identifier] = listener
    }

    /**
     * Detaches listeners and forgets the calls without ending them, unlike endAllCalls; calls in
     * tempCallMap are left untouched.
     */
    fun clearAllCalls() {
        callMap.values.forEach { call ->
            call.setListener(null)
        }
        callMap.clear()
    }

    internal fun dial(currentUser: User, params: DialParams, handler: DialHandler?): DirectCall {
        Logger.v("[CallManager] dial(calleeId: ${params.calleeId})")
        return createDirectCall(null).apply {
            // This key only links the call to tempCallMap until the dial result arrives.
            val tempCallId = UUID.randomUUID().toString()
            putTempCall(tempCallId, this)
            dial(currentUser, params, object : DialHandler {
                // The temporary entry is dropped once the server answers; a dialed call is kept under its assigned id.
                override fun onResult(call: DirectCall?, e: SendBirdException?) {
                    removeTempCall(tempCallId)
                    // If the result carries neither an error nor a call, the caller's handler is
                    // never invoked.
                    if (e != null) {
                        SendBirdCall.runOnThreadOption {
                            handler?.onResult(null, e)
                        }
                    } else if (call != null) {
                        putCall(call)
                        SendBirdCall.runOnThreadOption {
                            handler?.onResult(call, null)
                        }
                    }
                }
            })
        }
    }

    internal fun endAllCalls() {
        Logger.v("[CallManager] endAllCalls() calls = ${callMap.size}")
        // The values are copied before the map is cleared so the loop still sees every call.
        // Example: with three calls of which two are ongoing, the latch starts at 3, one count
        // drops at once, and the method waits for the two end callbacks.
        val values = ArrayList(callMap.values)
        val latch = CountDownLatch(values.size)
        callMap.clear()
        values.forEach { call ->
            if (call.isOngoing) {
                // Replaces any endListener the call already had.
                call.endListener = { latch.countDown() }
                call.end()
            } else {
                latch.countDown()
            }
        }
        try {
            // Blocks the calling thread for up to 10 seconds; the result of await is ignored, so a
            // timeout returns just as a completed end does.
            latch.await(10, TimeUnit.SECONDS)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    /**
     * A null id returns null without touching the map.
     */
    internal fun getCall(callId: String?): DirectCall? {
        return if (callId != null) {
            callMap[callId].also {
                Logger.v("[CallManager] getCall(callId: $callId) => ${it != null}")
            }
        } else null
    }

    /**
     * Counts both maps. Example: one ongoing call in callMap plus one call still dialing in
     * tempCallMap gives 2, so isAlive returns true.
     */
    internal fun getOngoingCallCount(): Int {
        var count = 0
        callMap.values.forEach { call -> if (call.isOngoing) count++ }
        tempCallMap.values.forEach { call -> if (call.isOngoing) count++ }
        return count
    }

    override fun isAlive(): Boolean = getOngoingCallCount() > 0

    internal fun removeAllRecordingListeners() {
        recordingListeners.clear()
    }

    internal fun removeAllSendBirdCallListeners() {
        Logger.v("[CallManager] removeAllListeners()")
        // Removing entries while walking the keys of a ConcurrentHashMap does not throw, since its
        // iterators are weakly consistent.
        sendBirdCallListeners.keys.forEach { identifier -> removeSendBirdCallListener(identifier) }
    }

    internal fun removeRecordingListener(identifier: String): RecordingListener? {
        Logger.v("[CallManager] removeRecordingListener($identifier)")
        return recordingListeners.remove(identifier)
    }

    internal fun removeSendBirdCallListener(identifier: String): SendBirdCallListener? {
        Logger.v("[CallManager] removeListener(identifier: $identifier)")
        return sendBirdCallListeners.remove(identifier)
    }

    internal fun retrieveCommands() {
        // With no ongoing calls an empty list is still sent to the sender.
        val ongoingCallIds = callMap.values.filter { it.isOngoing }.mapNotNull { it.callId }
        commandSender.retrieveCommands(ongoingCallIds)
    }
}
