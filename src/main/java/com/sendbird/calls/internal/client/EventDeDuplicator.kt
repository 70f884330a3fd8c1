/*
 * Remembers the ids of push messages already seen so each is acted on once. It keeps at most
 * MAX_MESSAGE_ID_SIZE ids in insertion order and persists the set through PrefManager when a
 * Context is given. isProcessed both checks and records an id. The set is restored from
 * preferences at construction, so duplicates are caught across restarts.
 */
package com.sendbird.calls.internal.client

import android.content.Context
import com.sendbird.calls.internal.util.Logger
import com.sendbird.calls.internal.util.PrefManager
import java.util.Collections
import java.util.LinkedHashSet

internal class EventDeDuplicator(private val context: Context?) {

    /**
     * LinkedHashSet keeps insertion order, so the iterator's first element is the oldest id.
     */
    private val messageIds: MutableSet<String>

    internal val messageIdsSize: Int
        get() {
            return messageIds.size
        }

    @Synchronized
    internal fun isProcessed(messageId: String): Boolean {
        Logger.v("[EventDeDuplicator] [Start] isProcessed() => mMessageIds(size: ${messageIds.size})")
        if (messageId.isEmpty())
            return false
        var result = false
        if (messageIds.contains(messageId)) {
            result = true
        } else {
            // At the limit the oldest id is evicted first: with 100 stored, a new id removes the
            // first, and the size stays 100.
            if (messageIds.size >= MAX_MESSAGE_ID_SIZE) {
                val firstMessageId = messageIds.iterator().next()
                if (messageIds.remove(firstMessageId)) {
                    Logger.v("[EventDeDuplicator] isProcessed() => RemovedFirstMessageId: $firstMessageId")
                }
            }
            messageIds.add(messageId)
            Logger.v("[EventDeDuplicator] isProcessed() => AddedMessageId: $messageId")
        }
        // The whole set is written back on every call, including repeats.
        context?.run {
            PrefManager.getInstance(this).setMessageIds(messageIds)
        }
        Logger.v("[EventDeDuplicator] isProcessed() => $result")
        Logger.v("[EventDeDuplicator] [End] isProcessed() => mMessageIds(size: ${messageIds.size})")
        return result
    }

    companion object {
        internal var MAX_MESSAGE_ID_SIZE = 100
            private set
    }

    init {
        // Without a Context the set starts empty and is never persisted.
        messageIds = if (context != null) {
            val messageIds: Set<String>? = PrefManager.getInstance(context).getMessageIds()
            if (messageIds != null) {
                Collections.synchronizedSet(LinkedHashSet(messageIds))
            } else Collections.synchronizedSet(
                LinkedHashSet()
            )
        } else Collections.synchronizedSet(LinkedHashSet())
    }
}
