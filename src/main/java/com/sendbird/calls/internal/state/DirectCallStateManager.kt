/*
 * Runs the state machine of one direct call. Public events (accept, end, unknownEnd and
 * peer-connection changes) are queued on one worker thread. Received commands run on the caller's
 * thread, and timer expiries run on each timer's own thread. All of these reach the current state
 * through doStateAction, so their handlers never overlap. A handler may call changeState, which
 * swaps states, and reaching DirectCallEndedState stops the queue. Signaling pushes that carry a
 * connection id and SDP, and all candidate pushes, go to the call directly instead of to the
 * state.
 */
package com.sendbird.calls.internal.state

import com.sendbird.calls.DirectCall
import com.sendbird.calls.SendBirdCall
import com.sendbird.calls.SendBirdException
import com.sendbird.calls.internal.command.AcceptPushCommand
import com.sendbird.calls.internal.command.AcceptRequest
import com.sendbird.calls.internal.command.AcceptResponse
import com.sendbird.calls.internal.command.AnswerPushCommand
import com.sendbird.calls.internal.command.BaseEndPushCommand
import com.sendbird.calls.internal.command.BaseEndResponse
import com.sendbird.calls.internal.command.CandidatePushCommand
import com.sendbird.calls.internal.command.Command
import com.sendbird.calls.internal.command.DialResponse
import com.sendbird.calls.internal.command.OfferPushCommand
import com.sendbird.calls.internal.command.OtherDeviceAcceptedPushCommand
import com.sendbird.calls.internal.command.RemoveCandidatesPushCommand
import com.sendbird.calls.internal.command.SignalingPushCommand
import com.sendbird.calls.internal.util.Logger
import com.sendbird.calls.internal.util.uncompress
import org.webrtc.IceCandidate
import org.webrtc.SessionDescription
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executors

/**
 * Holds the current state for one call. The state passed in gets no onCreate until onCreate() is
 * called.
 */
internal class DirectCallStateManager(
    val directCall: DirectCall,
    currentState: DirectCallState
) {
    /**
     * A single thread, so queued events run one after another in the order they were submitted.
     */
    private val singleThreadExecutor = Executors.newSingleThreadExecutor()
    /**
     * Each Timer has its own background thread. Cancelling and replacing the timer keeps at most
     * one pending task per timer.
     */
    private var stateTimer: Timer? = null
    private var connectionTimer: Timer? = null

    /**
     * Changed only by changeState, and read by every handler inside doStateAction.
     */
    var currentState = currentState
        private set

    /**
     * Locks on the manager instance, so executor tasks, timer callbacks and handleReceivedCommand
     * never run state code at once. The lock is reentrant, so a handler that calls changeState or
     * starts a timer on the same thread does not block itself.
     */
    @Synchronized
    internal fun doStateAction(runnable: Runnable) {
        runnable.run()
    }

    private fun runOnSingleThreadExecutor(runnable: Runnable) {
        // Once the ended state has shut the executor, late events are dropped instead of being
        // submitted to it.
        if (singleThreadExecutor.isShutdown) {
            return
        }
        singleThreadExecutor.execute(runnable)
    }

    private fun tag(): String {
        return if (directCall.amICallee) "[DirectCallStateManager][Callee]" else "[DirectCallStateManager][Caller]"
    }

    fun accept() {
        runOnSingleThreadExecutor(Runnable {
            doStateAction(Runnable { currentState.accept(this) })
        })
    }

    fun changeState(nextState: DirectCallState) {
        Logger.v("${tag()} changeState(). ${currentState.stateName} => ${nextState.stateName}")

        // States are compared by name, so switching to a state with the same name does nothing and
        // onDestroy/onCreate do not run again.
        if (currentState.stateName == nextState.stateName) {
            return
        }

        // The old state is torn down while it is still current. The new state is assigned before
        // its onCreate, so timers it starts log the new name.
        currentState.onDestroy(this)
        currentState = nextState
        currentState.onCreate(this)
        // The ended state is final, so the thread ends once the tasks already queued have run.
        if (nextState is DirectCallEndedState) singleThreadExecutor.shutdown()
    }

    fun end() {
        runOnSingleThreadExecutor(Runnable {
            doStateAction(Runnable { currentState.end(this) })
        })
    }

    /**
     * Calls the initial state's onCreate directly, outside the executor and the lock.
     */
    fun onCreate() {
        currentState.onCreate(this)
    }

    fun onPeerConnectionClosed() {
        runOnSingleThreadExecutor(Runnable {
            doStateAction(Runnable { currentState.onPeerConnectionClosed(this) })
        })
    }

    fun onPeerConnectionConnected() {
        runOnSingleThreadExecutor(Runnable {
            doStateAction(Runnable { currentState.onPeerConnectionConnected(this) })
        })
    }

    fun onPeerConnectionReconnecting() {
        runOnSingleThreadExecutor(Runnable {
            doStateAction(Runnable { currentState.onPeerConnectionReconnecting(this) })
        })
    }

    fun startConnectionTimer() {
        // The option is in seconds and is widened before multiplying, e.g. 60 becomes 60000 ms.
        val timeoutMs: Long = SendBirdCall.Options.callConnectionTimeoutSec.toLong() * 1000

        Logger.v("${tag()}[${currentState.stateName}] => startConnectionTimer($timeoutMs)")

        // A cancelled Timer cannot schedule again, so restarting means cancelling the old one and
        // making a fresh Timer, which also resets the countdown.
        connectionTimer?.cancel()
        connectionTimer = Timer()
        connectionTimer?.schedule(object : TimerTask() {
            override fun run() {
                // The state that is current when the timer fires gets the timeout, which is not
                // necessarily the state that started it.
                doStateAction(Runnable {
                    currentState.onConnectionTimeout(this@DirectCallStateManager)
                })
            }
        }, timeoutMs)
    }

    fun startStateTimer(timeoutMs: Long) {
        Logger.v("${tag()}[${currentState.stateName}] => startStateTimer($timeoutMs)")

        // Works like the connection timer, but takes its delay from the caller and fires
        // onStateTimeout.
        stateTimer?.cancel()
        stateTimer = Timer()
        stateTimer?.schedule(object : TimerTask() {
            override fun run() {
                doStateAction(Runnable {
                    currentState.onStateTimeout(this@DirectCallStateManager)
                })
            }
        }, timeoutMs)
    }

    fun stopConnectionTimer() {
        Logger.v("${tag()}[${currentState.stateName}] => stopConnectionTimer()")

        // Setting the field to null lets later stop calls and restarts skip cancelling.
        connectionTimer?.cancel()
        connectionTimer = null
    }

    fun stopStateTimer() {
        Logger.v("${tag()}[${currentState.stateName}] => stopStateTimer()")

        stateTimer?.cancel()
        stateTimer = null
    }

    fun unknownEnd() {
        runOnSingleThreadExecutor(Runnable {
            doStateAction(Runnable { currentState.unknownEnd(this) })
        })
    }

    /**
     * Gives Java callers a one-argument overload with e set to null.
     */
    @JvmOverloads
    fun handleReceivedCommand(
        command: Command,
        e: SendBirdException? = null
    ) {
        Logger.v("${tag()} handleCommand(command: $command, e: $e)")

        // Runs at once under the lock on the calling thread, not on the executor. An AcceptRequest
        // therefore reaches accept ahead of any events still queued.
        doStateAction {
            when (command) {
                is DialResponse ->
                    currentState.onDialAckReceived(this, command, e)

                is AcceptRequest ->
                    currentState.accept(this)

                is AcceptResponse ->
                    currentState.onAcceptAckReceived(this, command, e)

                is AcceptPushCommand ->
                    currentState.onAcceptReceived(this, command)

                is OtherDeviceAcceptedPushCommand ->
                    currentState.onOtherDeviceAccepted(this)

                is BaseEndResponse ->
                    currentState.onEndAckReceived(this, command, e)

                is BaseEndPushCommand ->
                    currentState.onEndReceived(this, command)

                is SignalingPushCommand -> {
                    when (command) {
                        is OfferPushCommand -> {
                            val peerConnectionId = command.peerConnectionId
                            val sdp = command.sdp
                            // A compressed SDP is applied directly; otherwise the state handles the offer
                            if (peerConnectionId != null && sdp != null) {
                                sdp.uncompress { description ->
                                    directCall.setRemoteDescription(
                                        SessionDescription.Type.OFFER,
                                        description,
                                        peerConnectionId
                                    )
                                }
                                // Returns only from the lambda, so onOfferReceived is skipped for
                                // this offer.
                                return@doStateAction
                            }
                            currentState.onOfferReceived(this, command)
                        }

                        is AnswerPushCommand -> {
                            val peerConnectionId = command.peerConnectionId
                            val sdp = command.sdp
                            // The same routing as for offers: with an id and SDP present, the
                            // decompressed answer is set on the call and the state is bypassed.
                            if (peerConnectionId != null && sdp != null) {
                                sdp.uncompress { description ->
                                    directCall.setRemoteDescription(
                                        SessionDescription.Type.ANSWER,
                                        description,
                                        peerConnectionId
                                    )
                                }
                                return@doStateAction
                            }
                            currentState.onAnswerReceived(this, command)
                        }

                        is CandidatePushCommand -> {
                            val candidate = command.candidate
                            // A push without a candidate is ignored and the state is not told.
                            if (candidate != null) {
                                val iceCandidate = candidate.let {
                                    IceCandidate(it.sdpMid, it.sdpMLineIndex, it.sdp)
                                }
                                directCall.addRemoteIceCandidate(
                                    iceCandidate,
                                    command.peerConnectionId
                                )
                            }
                        }

                        is RemoveCandidatesPushCommand -> {
                            val candidates = command.candidates
                            // A null or empty list is skipped, so removeRemoteIceCandidates never
                            // gets an empty array.
                            if (candidates != null && candidates.isNotEmpty()) {
                                val iceCandidates = candidates.map {
                                    IceCandidate(it.sdpMid, it.sdpMLineIndex, it.sdp)
                                }
                                directCall.removeRemoteIceCandidates(
                                    iceCandidates.toTypedArray(),
                                    command.peerConnectionId
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
