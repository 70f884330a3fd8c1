/*
 * Sits between CommandRouter and EventDispatcher. Push commands are filtered through
 * EventDeDuplicator by message id so a repeat is dropped, while internal and other commands pass
 * straight through.
 */
package com.sendbird.calls.internal.client

import android.content.Context
import com.sendbird.calls.internal.command.Command
import com.sendbird.calls.internal.command.InternalCommand
import com.sendbird.calls.internal.command.PushCommand
import com.sendbird.calls.internal.util.Logger

internal class EventReceiver(context: Context, private val eventDispatcher: EventDispatcher) {

    private val deDuplicator: EventDeDuplicator = EventDeDuplicator(context)

    internal fun dispatch(command: Command) {
        Logger.v("[EventReceiver] command: ${command.javaClass.simpleName}")
        eventDispatcher.dispatch(command)
    }

    internal fun dispatchInternalCommand(command: InternalCommand) {
        eventDispatcher.dispatch(command)
    }

    internal fun onPushCommandReceived(command: PushCommand) {
        // A PushCommand with an empty messageId is never treated as a duplicate.
        if (deDuplicator.isProcessed(command.messageId)) {
            Logger.v("[EventReceiver] onPushCommandReceived() => Ignored")
        } else {
            eventDispatcher.dispatch(command)
        }
    }
}
