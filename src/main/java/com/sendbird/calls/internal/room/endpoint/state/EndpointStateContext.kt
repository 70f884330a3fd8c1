/*
 * Owns an endpoint's current state and runs connect, close and every state switch on one
 * single-thread executor, so transitions and onCreate calls never overlap. setCurrentState queues
 * both the swap and the new state's onCreate. Reaching EndpointClosedState shuts the executor
 * down, and from then on execute drops any work it is given. A failure falls back to idle and
 * schedules a delayed reconnect on a renewed peer connection client.
 */
package com.sendbird.calls.internal.room.endpoint.state

import com.sendbird.calls.internal.room.RoomContext
import com.sendbird.calls.internal.room.endpoint.Endpoint
import com.sendbird.calls.internal.util.Logger
import com.sendbird.calls.internal.util.runDelayed

import java.util.concurrent.Executors

internal class EndpointStateContext(
    val endpoint: Endpoint,
    val roomContext: RoomContext
) {
    private var current: EndpointState = EndpointIdleState(this)
    private val executor = Executors.newSingleThreadExecutor()
    internal val currentState: EndpointState get() = current

    internal fun connect() {
        execute { currentState.connect(false) }
    }

    internal fun close(shouldDeleteEndpoint: Boolean) =
        execute { currentState.close(shouldDeleteEndpoint) }

    internal fun setCurrentState(value: EndpointState) {
        // The log runs at call time, so the "from" name is the state current now. It can differ
        // from the state actually replaced if other tasks are still queued.
        Logger.v("[EndpointStateContext] change state ${currentState.stateName} >> ${value.stateName}")
        execute {
            current = value
            currentState.onCreate()
            // The closed state is final, so the thread ends once the tasks already queued have run.
            if (value is EndpointClosedState) executor.shutdown()
        }
    }

    internal fun execute(runnable: Runnable) {
        if (!executor.isShutdown) {
            executor.execute(runnable)
        }
    }

    internal fun onConnectionFailed() {
        Logger.e("[EndpointStateContext] onConnectionFailed() currentState: ${currentState.stateName}")
        // setCurrentState queues its own task, so the idle state's onCreate runs behind any tasks
        // already queued.
        execute { setCurrentState(EndpointIdleState(this)) }

        // retry after the base interval plus up to one second of random jitter
        runDelayed((CONNECTION_RETRY_INTERVAL + (0..1000).random())) {
            endpoint.onReconnecting?.invoke(endpoint)
            endpoint.renewPeerConnectionClient()
            execute { currentState.connect(true) }
        }
    }

    internal fun isConnected(): Boolean {
        // Reads current outside the executor, so it reflects the last applied transition, not
        // those still queued.
        return current is EndpointConnectedState
    }

    private companion object {
        private const val CONNECTION_RETRY_INTERVAL = 5_000L
    }
}
