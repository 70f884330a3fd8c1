package com.garreria.melanin.sendbirdChat

import com.sendbird.android.GroupChannel

// Orders channels newest first, by last message time or else by the channel's own time.
internal class ChannelRecencyComparator<T> : Comparator<T> {

    override fun compare(a: T, b: T): Int {
        // Arguments are read swapped, b then a, so the larger value sorts first.
        val aTimestamp = (b as GroupChannel).lastMessage?.createdAt ?: b.createdAt
        val bTimestamp = (a as GroupChannel).lastMessage?.createdAt ?: a.createdAt
        return compareValues(aTimestamp, bTimestamp)
    }
}
