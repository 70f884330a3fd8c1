package com.sendbird.calls.internal.pc

/**
 * ACTIVE carries the call's media, PREPARING is being connected to replace it after a TURN change,
 * and INACTIVE is closed or discarded.
 */
internal enum class PeerConnectionClientStatus {
    ACTIVE,
    PREPARING,
    INACTIVE
}
