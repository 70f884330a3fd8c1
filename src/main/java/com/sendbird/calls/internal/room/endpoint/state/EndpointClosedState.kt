/*
 * Terminal endpoint state: entering it notifies the endpoint's onClosed listener with the
 * endpoint, and it adds no behavior of its own to later close or connect calls.
 */
package com.sendbird.calls.internal.room.endpoint.state

internal class EndpointClosedState(private val context: EndpointStateContext) : EndpointState {
    override val stateName: String = EndpointClosedState::class.java.simpleName

    override fun onCreate() {
        super.onCreate()
        context.endpoint.onClosed?.invoke(context.endpoint)
    }

    override fun close(shouldDeleteEndpoint: Boolean) {
        super.close(shouldDeleteEndpoint)
    }

    override fun connect(isReconnecting: Boolean) {
        super.connect(isReconnecting)
    }
}
