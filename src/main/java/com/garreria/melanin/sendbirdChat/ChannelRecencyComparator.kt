package com.garreria.melanin.sendbirdChat

import com.sendbird.android.GroupChannel

// Orders channels newest first, by last message time or else by the channel's own time.
internal class ChannelRecencyComparator<T> : Comparator<T> {

    override fun compare(a: T, b: T): Int {
        // Arguments are read swapped, b then a, so the larger value sorts first.
        val aTimestamp = (b as GroupChannel).lastMessage?.n() ?: b.e()
        val bTimestamp = (a as GroupChannel).lastMessage?.n() ?: a.e()
        return compareValues(aTimestamp, bTimestamp)
    }
}
