/*
 * Typed extension functions that set a RecyclerView's adapter; JvmName fixes the facade class name
 * Java callers use.
 */
@file:JvmName("RecyclerViewAdaptersKt")

package com.garreria.melanin.utils

import androidx.recyclerview.widget.RecyclerView
import com.garreria.melanin.sendbirdChat.ChatAdapter
import com.garreria.melanin.sendbirdChat.RecentUsersChatAdapter

fun RecyclerView.setChatAdapter(adapter: ChatAdapter) {
    this.adapter = adapter
}
fun RecyclerView.setRecentUsersAdapter(adapter: RecentUsersChatAdapter) {
    this.adapter = adapter
}
