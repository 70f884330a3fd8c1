/*
 * Starting state of each endpoint and the state a failed connection falls back to. Connect begins
 * a new offer, and close moves to closing even before any endpointId exists.
 */
package com.sendbird.calls.internal.room.endpoint.state

internal class EndpointIdleState(private val context: EndpointStateContext) : EndpointState {
    override val stateName: String = EndpointIdleState::class.java.simpleName

    override fun onCreate() {
        super.onCreate()
    }

    override fun close(shouldDeleteEndpoint: Boolean) {
        super.close(shouldDeleteEndpoint)
        context.setCurrentState(EndpointClosingState(context, shouldDeleteEndpoint))
    }

    override fun connect(isReconnecting: Boolean) {
        super.connect(isReconnecting)
        context.setCurrentState(EndpointOfferingState(context, isReconnecting))
    }
}
