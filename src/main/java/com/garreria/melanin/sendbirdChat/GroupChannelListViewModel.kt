/*
 * Keeps the user's group channels in one list that backs a RecyclerView adapter. The list is
 * filled page by page from a SendBird query and kept current by a channel handler. startListening
 * sets loading, fetches the first page (replacing the list) and registers the handler;
 * loadMoreChannels appends further pages from that same query. Every path re-sorts newest first
 * with ChatRecencyComparator, notifies the adapter and updates the two observable flags. Opening a
 * chat unregisters the handler, and leaving a channel hides it and drops its row.
 */
package com.garreria.melanin.sendbirdChat

import android.annotation.SuppressLint
import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel
import com.sendbird.android.BaseChannel
import com.sendbird.android.BaseMessage
import com.sendbird.android.GroupChannel
import com.sendbird.android.GroupChannelListQuery
import com.sendbird.android.SendBird

/**
 * updateCountCallback runs after each received message and when leaving empties the list.
 */
class GroupChannelListViewModel(private val updateCountCallback: () -> Unit,): ViewModel() {
    /**
     * Stays null until loadFirstPage runs, and loadMoreChannels does nothing while it is null.
     */
    private var channelListQuery: GroupChannelListQuery? = null
    private val recentChats = ArrayList<GroupChannel>()

    @SuppressLint("NotifyDataSetChanged")
    private fun updateChatList(
            newChatList : ArrayList<GroupChannel>,
            queryList : Boolean
    ) {
        // Read before any clearing, so the notify choice depends on whether rows were showing. For
        // example, an empty list that gets a first page of 20 calls notifyItemRangeInserted(0,
        // 20).
        val hasChats = recentChats.isNotEmpty()

        if (!queryList){
            recentChats.clear()
        }

        recentChats.addAll(newChatList)

        // This is the same list object, not a copy, so sorting reorders what the adapter shows.
        val recentChatsList: MutableList<GroupChannel> = recentChats
        if (recentChatsList.size > 1) recentChatsList.sortWith(ChatRecencyComparator())

        if (hasChats){
            recentChatsAdapter.notifyDataSetChanged()

        }else{
            recentChatsAdapter.notifyItemRangeInserted(0 , recentChats.size)
        }

        _hasChats.set(recentChats.isNotEmpty())
        _loading.set(false)
    }

    fun leaveChannel(channel: GroupChannel, position: Int, callback: () -> Unit){

        // The row is removed only when the hide call succeeds, and position must still match that
        // row.
        channel.hide(true, true
        ) { e ->
            if (e == null) {
                callback()
                recentChats.remove(channel)
                recentChatsAdapter.notifyItemRemoved(position)
                // Emptying the list clears both flags, so the view shows its empty state rather
                // than a spinner.
                if(recentChats.isEmpty()){
                    _hasChats.set(false)
                    _loading.set(false)
                    updateCountCallback()
                }
            }

        }
    }

    fun removeChannelHandler() {
        SendBird.removeChannelHandler("CHANNEL_HANDLER_GROUP_CHANNEL_LIST")
    }

    fun getRecentChats() = recentChats

    private val _hasChats = ObservableBoolean(false)
    /**
     * This is true while the list holds at least one channel.
     */
    val isMatchesLoading : ObservableBoolean get() =_hasChats

    fun getRecentChat(position: Int) = recentChats[position]

    private val _loading = ObservableBoolean(false)
    val isRecentLoading : ObservableBoolean get() = _loading

    /**
     * Reused buffer for each page; it is cleared before every copy, so only the newest page passes
     * to updateChatList.
     */
    private val queryResults = ArrayList<GroupChannel>()

    /**
     * The adapter is given recentChats itself, so changes made here appear on the next notify
     * call.
     */
    val recentChatsAdapter: RecentUsersChatAdapter =
        RecentUsersChatAdapter(recentChats, object : RecentUsersChatAdapter.OpenChatListener{
            override fun openChat(
                context: Context,
                channelUrl: String,
                userId: String,
                userName: String,
                userProfile: String,
                isPremium : Boolean,
                userBlocked : Boolean
            ) {
                // The handler is unregistered, so the list gets no live updates until
                // startListening registers it again.
                removeChannelHandler()
                SendBirdChatActivity.launcher.launch(
                    context,
                    channelUrl,
                    userId,
                    userName,
                    userProfile,
                    isBlockUser = isPremium,
                    isUserBlockMe = userBlocked
                )
            }

        })

    fun getRecentUsersAdapter() = recentChatsAdapter

    fun loadMoreChannels() {
        channelListQuery?.let { query ->
                _loading.set(true)
                query.next { list, e ->
                    if (e != null) {
                        e.printStackTrace()
                        _loading.set(false)
                        return@next
                    }

                    queryResults.clear()
                    // The !! throws if the query returns neither a list nor an error.
                    queryResults.addAll(list!!)
                    updateChatList(queryResults, true)
                }

        }
    }

    fun loadFirstPage() {
        channelListQuery = GroupChannel.createMyGroupChannelListQuery()
        // The server sends pages ordered by latest message, 20 at a time, including channels that
        // have no messages.
        channelListQuery!!.setOrder(GroupChannelListQuery.Order.LATEST_LAST_MESSAGE)
        channelListQuery!!.setIncludeEmpty(true)
        channelListQuery!!.setLimit(20)
        channelListQuery!!.next { list, e ->
            if (e != null) {
                e.printStackTrace()
                _loading.set(false)
                return@next
            }
            queryResults.clear()
            queryResults.addAll(list!!)
            updateChatList(queryResults, false)
        }
    }

    fun startListening(userId: String) {
        _loading.set(true)
        loadFirstPage()

        SendBird.addChannelHandler(
            "CHANNEL_HANDLER_GROUP_CHANNEL_LIST",
            object : SendBird.ChannelHandler() {
                override fun onMessageReceived(baseChannel: BaseChannel, baseMessage: BaseMessage) {
                    // Matches by url; a known channel is replaced in place, an unknown one
                    // appended, but only when it is a group channel.
                    var newChannel = true
                    for (i in recentChats.indices) {
                        val channel = recentChats[i]
                        if (baseChannel.isGroupChannel) {
                            if (channel.url == baseChannel.url) {
                                newChannel = false
                                recentChats[i] = baseChannel as GroupChannel
                            }
                        }
                    }
                    // Only group channels are added; other channel types are ignored.
                    if (newChannel || recentChats.isEmpty()) {
                        if (baseChannel.isGroupChannel) {
                            recentChats.add(baseChannel as GroupChannel)
                        }
                    }

                    val recentChatsList: MutableList<GroupChannel> = recentChats
                    if (recentChatsList.size > 1) recentChatsList.sortWith(ChatRecencyComparator())

                    // A full refresh is used because the sort can move any row.
                    recentChatsAdapter.notifyDataSetChanged()

                    // This only ever sets the flag to true.
                    if (recentChats.isNotEmpty()) _hasChats.set(true)
                    updateCountCallback()
                }

                // Typing changes redraw only the matching row, with no re-sort.
                override fun onTypingStatusUpdated(channel: GroupChannel) {
                    for (i in recentChats.indices) {
                        val chan = recentChats[i]
                        if (channel.isGroupChannel) {
                            if (chan.url == channel.url) {
                                recentChatsAdapter.notifyItemChanged(i)
                            }
                        }
                    }
                }
            })
    }
}
