/*
 * Reorders incoming Sequential commands so the listener receives numbered ones in ascending order
 * starting at 0. insert buffers each numbered command in a map, then flush drains every
 * consecutive successor through next until a gap appears. Commands numbered -1 skip the buffer.
 */
package com.sendbird.calls.internal.client

import com.sendbird.calls.internal.command.Sequential
import com.sendbird.calls.internal.util.Logger
import java.util.concurrent.ConcurrentHashMap

internal class SequenceManager {

    companion object {
        private const val TAG = "[SequenceManager]"
    }

    internal var listener: ((Sequential) -> Unit)? = null

    private val sequentialMap = ConcurrentHashMap<Int, Sequential>()
    /**
     * Number of the last delivered command; starting at -1 makes 0 the first number expected.
     */
    private var lastSequenceNumber = -1

    @Synchronized
    internal fun insert(sequential: Sequential) {
        Logger.v(
            "$TAG id: ${sequential.identifier}, insert: ${sequential::class.java.simpleName}, seq: ${sequential.sequenceNumber}, lastSeq: $lastSequenceNumber"
        )
        // Commands without a sequence number are delivered right away.
        if (sequential.sequenceNumber == -1) {
            listener?.invoke(sequential)
            return
        }
        // A repeated number replaces the buffered command, so only the later one is delivered.
        sequentialMap[sequential.sequenceNumber] = sequential
        flush()
    }

    private fun flush() {
        var next = next()
        while (next != null) {
            Logger.v("$TAG flush() next: ${next::class.java.simpleName}, seq: ${next.sequenceNumber}")
            listener?.invoke(next)
            next = next()
        }
    }

    @Synchronized
    private fun next(): Sequential? {
        var sequential: Sequential? = null
        // Example: with lastSequenceNumber -1 and only 1 buffered, 0 is missing and the counter
        // returns to -1; once 0 arrives, 0 and then 1 are delivered and the counter rests at 1.
        val number = ++lastSequenceNumber
        if (sequentialMap.containsKey(number)) {
            sequential = sequentialMap.remove(lastSequenceNumber)
        } else {
            // The expected command has not arrived yet; step back.
            lastSequenceNumber--
        }
        return sequential
    }

    internal fun clear() {
        sequentialMap.clear()
    }
}
