package com.sendbird.calls.internal.command

/**
 * Commands of one identifier (a call id) are delivered in sequenceNumber order from 0; -1 means
 * deliver at once.
 */
internal interface Sequential {
    val identifier: String
    val sequenceNumber: Int
}
