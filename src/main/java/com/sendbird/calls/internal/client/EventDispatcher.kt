/*
 * Fans each command out to every registered listener, synchronously on the caller's thread and in
 * registration order, holding the list's lock so listen cannot interleave with a dispatch.
 */
package com.sendbird.calls.internal.client

import com.sendbird.calls.internal.command.Command

internal class EventDispatcher {

    private val listeners = mutableListOf<((Command) -> Unit)>()

    internal fun dispatch(command: Command) {
        synchronized(listeners) {
            listeners.forEach {
                it(command)
            }
        }
    }

    internal fun listen(listener: (Command) -> Unit) {
        synchronized(listeners) {
            listeners.add(listener)
        }
    }
}
