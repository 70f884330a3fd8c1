package com.sendbird.calls.internal.room.endpoint.state

import com.sendbird.calls.internal.util.Logger

/**
 * A state of an endpoint's connection. The defaults only log; each state overrides what it handles.
 */
internal interface EndpointState {
    val stateName: String

    fun onCreate() {
        Logger.v("[EndpointState] $stateName onCreate()")
    }

    fun close(shouldDeleteEndpoint: Boolean) {
        Logger.v("[EndpointState] $stateName close(shouldDeleteEndpoint: $shouldDeleteEndpoint)")
    }

    fun connect(isReconnecting: Boolean) {
        Logger.v("[EndpointState] $stateName connect(isReconnecting: $isReconnecting)")
    }
}
