/*
 * Holds the chat state for one SendBird group channel on a screen. connect registers a connection
 * handler and, once the connection is open, calls refresh. refresh fetches or refreshes the
 * channel, loads the newest messages and registers a channel handler for incoming messages and
 * typing updates. Messages live newest-first in one list shared with ChatAdapter, so inserts go to
 * index 0 and paging appends older items at the end. The stored channel gates sending, typing,
 * blocking, calling and loading until refresh sets it, and disconnect clears it together with both
 * handlers.
 */
package com.garreria.melanin.sendbirdChat

import android.app.Activity
import android.content.Context
import android.util.Log

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.garreria.melanin.R
import com.garreria.melanin.sendbirdChat.call.CallService
import com.sendbird.android.BaseChannel
import com.sendbird.android.BaseMessage
import com.sendbird.android.GroupChannel
import com.sendbird.android.SendBird
import com.sendbird.android.SendBirdException
import com.sendbird.android.User
import com.sendbird.android.UserMessage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SendBirdChatViewModel(private val updateCallback: (position: Int) -> Unit) : ViewModel() {
    private var channel: GroupChannel? = null
    /**
     * Remembers that startTyping was sent, so repeated true calls to setTyping send it only once.
     */
    private var isTyping = false
    /**
     * Set before each refresh call and left set afterwards, so connect and the reconnect callback
     * don't start a second refresh until something resets it.
     */
    var isRefreshing = false
    /**
     * Changed only when blockUser or unblockUser succeeds; while true, sendMessage reports
     * R.string.unblock_msg instead of sending.
     */
    var isBlocked = false
    var isDisabled = false
    var isReconnecting = false
    /**
     * Newest message at index 0; the adapter reads this same list, so every change here must be
     * followed by a notify call on the adapter.
     */
    val messages = ArrayList<BaseMessage>()
    /**
     * A resend from the adapter sends the tapped message's text again with its position, and
     * forwards to updateCallback whatever sendMessage passes to its callback: 0 or a string
     * resource id.
     */
    val adapter: ChatAdapter = ChatAdapter(messages) { baseMessage, position ->
        sendMessage(baseMessage.message, position) { updateCallback(it) }
    }
    /**
     * loadLatestMessages posts here, and the observer registered in init then refreshes the
     * adapter.
     */
    private val mutableMessages = MutableLiveData<ArrayList<BaseMessage>>()
    private val liveMessages: LiveData<ArrayList<BaseMessage>> = mutableMessages
    val loadingState = ObservableBoolean(false)
    val typingText = ObservableField("")

    init {
        // observeForever needs no lifecycle owner, so every value posted to mutableMessages
        // reaches this observer.
        liveMessages.observeForever(object : Observer<ArrayList<BaseMessage>> {
            override fun onChanged(value: ArrayList<BaseMessage>) {
                adapter.notifyDataSetChanged()
            }

        })
    }

    /**
     * Temporary means messageId is 0. Failed also needs the FAILED state, so every failed message is
     * also temporary.
     */
    private fun isTemporary(message: BaseMessage): Boolean {
        return message.messageId == 0L
    }

    /**
     * Example: messageId 0 with status FAILED counts as failed; messageId 0 with status PENDING is
     * only temporary.
     */
    private fun isFailed(message: BaseMessage): Boolean {
        return isTemporary(message) && message.sendingStatus == BaseMessage.SendingStatus.FAILED
    }

    /**
     * Replaces the whole list with the newest page from the stored channel, and carries over the
     * messages that haven't been sent yet.
     */
    private fun loadLatestMessages() {
        val ch = channel ?: return
        // Offset Long.MAX_VALUE with a limit of 20. loadPreviousMessages passes the oldest item's
        // createdAt instead, together with a different second flag.
        ch.getPreviousMessagesByTimestamp(Long.MAX_VALUE, true, 20, true, BaseChannel.MessageTypeFilter.ALL, null) { list, e ->
            if (e != null) {
                e.printStackTrace()
                return@getPreviousMessagesByTimestamp
            }
            if (list.size > 0) {
                // Runs only when the page isn't empty; an empty page leaves the current list
                // untouched.
                ch.markAsRead()
                // keep unsent and failed messages on top of the reloaded list
                for (message in messages) {
                    // Each match is inserted at index 0 in turn, so temporaries A then B in the
                    // old list end up as B, A above the loaded page.
                    if (isTemporary(message) || isFailed(message)) {
                        list.add(0, message)
                    }
                }
                messages.clear()
                messages.addAll(list)
                // postValue can be called from any thread; the observer set up in init does the
                // adapter refresh.
                mutableMessages.postValue(messages)
                updateCallback(0)
            }
        }
    }

    fun loadPreviousMessages() {
        val ch = channel ?: return
        // The last item is the oldest because the list is newest-first, so paging continues from
        // its timestamp; with an empty list it starts from 0.
        val offsetStart =
            if (messages.size > 0) messages[messages.size - 1].createdAt
            else 0L
        // The lambda's messages parameter shadows the field, which is reached as this.messages
        // below. isInclusive false leaves out messages at exactly offsetStart, so the oldest
        // loaded item isn't fetched again.
        ch.getPreviousMessagesByTimestamp(offsetStart, false, 20, true, BaseChannel.MessageTypeFilter.ALL, null) { messages, e ->
            if (e != null) {
                e.printStackTrace()
                return@getPreviousMessagesByTimestamp
            }
            if (messages.size > 0) {
                ch.markAsRead()
                // Older messages go to the end, which keeps the newest-first order.
                this.messages.addAll(messages)
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Undoes connect and refresh, using the same handler identifiers they register. Clearing
     * isRefreshing lets the next connect or reconnect refresh again, and with channel null that
     * refresh fetches the channel anew.
     */
    fun disconnect() {
        SendBird.removeConnectionHandler("CONNECTION_HANDLER_GROUP_CHANNEL_LIST")
        SendBird.removeChannelHandler("MESSAGE_LIST")
        channel = null
        isRefreshing = false
    }


    /**
     * position -1 means a new message; any other value is the adapter index of a message being
     * resent. callBack receives R.string.unblock_msg when blocked, 0 after an insert at the top,
     * or R.string.no_internet_msg when a resend fails. With no stored channel nothing is sent and
     * callBack is not called.
     */
    fun sendMessage(messageTxt: String, position: Int = -1, callBack: (resourceId: Int) -> Unit) {
        // Send a message to the group channel
        if (isBlocked) {
            callBack(R.string.unblock_msg)
            return
        }
        // Captured before the asynchronous send so that the success path can find this same object
        // by identity; null when position is -1 or out of range.
        val resendTarget = messages.getOrNull(position)
        channel?.sendUserMessage(messageTxt, object : BaseChannel.SendUserMessageHandler {
            override fun onSent(
                sentMessage: UserMessage, e: SendBirdException?,
            ) {
                if (e != null) { // An error occurred.
                    // The loop clears this only when position isn't -1 and the list holds at least
                    // one item. In every other case the failed message is inserted at the top.
                    var dontAddMessage = true
                    messages.apply {
                        forEach {
                            if (position != -1) {
                                // trying to resend
                                dontAddMessage = false
                                return@forEach
                            }
                        }
                    }
                    if (dontAddMessage) {
                        messages.add(0, sentMessage)
                        adapter.notifyItemInserted(0)
                        callBack(0)
                    } else {
                        if (position != -1)
                            callBack(R.string.no_internet_msg)
                    }
                } else {
                    // Message Sent successfully
                    if (position != -1) {
                        // The tapped message is looked up again, since the list may have changed
                        // since the tap.
                        val index = messages.indexOfFirst { it === resendTarget }
                        // If the target is no longer in the list, the sent message is not added at
                        // all.
                        if (index != -1) {
                            // Replaces the temporary entry in place, so the sent message keeps the
                            // tapped position.
                            messages[index] = sentMessage
                            adapter.notifyDataSetChanged()
                        }
                    } else {
                        messages.add(0, sentMessage)
                        adapter.notifyItemInserted(0)
                        callBack(0)
                    }
                }
                if (e != null) {
                    Log.e("SendBird", e.toString())
                }
            }
        })
    }

    /**
     * Sends startTyping only when typing changes from false to true; every false call sends
     * endTyping, even when no typing was signalled.
     */
    fun setTyping(typing: Boolean) {
        val ch = channel ?: return
        if (!isTyping && typing) {
            isTyping = true
            Log.e("Chat", "startTyping")
            ch.startTyping()
        }
        if (!typing) {
            isTyping = false
            Log.e("Chat", "endTyping")
            ch.endTyping()
        }
    }

    /**
     * Requires a stored channel even though the call doesn't use it. On error isBlocked stays
     * unchanged and callBack is not called.
     */
    fun blockUser(userId: String, callBack: () -> Unit) {
        if (channel == null) return
        SendBird.blockUserWithUserId(userId, object : SendBird.UserBlockHandler {
            override fun onBlocked(user: User?, e: SendBirdException?) {
                if (e == null) {
                    isBlocked = true
                    callBack()
                }
            }

        })
    }

    /**
     * Mirrors blockUser: only success clears isBlocked and calls callBack.
     */
    fun unblockUser(userId: String, callBack: () -> Unit) {
        if (channel == null) return
        SendBird.unblockUserWithUserId(userId, object : SendBird.UserUnblockHandler {
            override fun onUnblocked(e: SendBirdException?) {
                if (e == null) {
                    isBlocked = false
                    callBack()
                }
            }

        })
    }

    /**
     * Tells the adapter who the current user is, registers the reconnect handler and then starts a
     * refresh in whatever way the connection state allows. Only OPEN and CLOSED are handled here;
     * in any other state nothing starts, and only the handler callbacks can refresh.
     */
    fun connect(activity: Activity, userId: String, channelUrl: String) {
        adapter.setCurrentUserId(userId)
        // The same identifier that disconnect removes.
        val CONNECTION_HANDLER_ID = "CONNECTION_HANDLER_GROUP_CHANNEL_LIST"
        SendBird.addConnectionHandler(CONNECTION_HANDLER_ID, object : SendBird.ConnectionHandler() {
            override fun onReconnectFailed() {
                isReconnecting = false
                refresh(activity, channelUrl, userId)
            }

            // onReconnectStarted clears isRefreshing so that the next onReconnectSucceeded refreshes
            // again. onReconnectFailed refreshes whatever the flag is.
            override fun onReconnectStarted() {
                isReconnecting = true
                isRefreshing = false
            }

            override fun onReconnectSucceeded() {
                isReconnecting = false
                // Only onReconnectStarted and disconnect reset isRefreshing, so later OPEN connects
                // skip refreshing until one of them has run.
                if (!isRefreshing) {
                    isRefreshing = true
                    refresh(activity, channelUrl, userId)
                }
            }

        })
        if (SendBird.getConnectionState() == SendBird.ConnectionState.OPEN) {
            if (!isRefreshing) {
                isRefreshing = true
                refresh(activity, channelUrl, userId)
            }
        } else if (SendBird.getConnectionState() == SendBird.ConnectionState.CLOSED) {
            // Refreshes only after a successful connect; on a connect error isRefreshing stays
            // false and no refresh runs.
            SendBird.connect(userId, object : SendBird.ConnectHandler {
                override fun onConnected(
                    user: User?,
                    e: SendBirdException?,
                ) {
                    if (e == null) {
                        if (!isRefreshing) {
                            isRefreshing = true
                            refresh(activity, channelUrl, userId)
                        }
                    }
                }

            })
        }


    }

    /**
     * Creates a group channel with exactly the two users, or reuses an existing one because
     * isDistinct is true. userName is the name, profileUrl the cover and userId the data. callBack
     * gets the channel URL only on success.
     */
    fun createChannel(
        loggedInUserId: String,
        userId: String,
        userName: String,
        profileUrl: String,
        callBack: (channelUrl: String) -> Unit
    ) {
        val userIds = ArrayList<String>()
        userIds.add(loggedInUserId)
        userIds.add(userId)

        adapter.setCurrentUserId(loggedInUserId)
        GroupChannel.createChannelWithUserIds(
            userIds, true, userName,
            profileUrl, userId, null
        ) { groupChannel, e ->
            if (e == null) {
                // A group channel has been created.
                callBack(groupChannel.url)
            }
        }
    }

    fun startCall(context: Context, userId: String, userName: String) {
        // Does nothing before refresh has stored a channel, or after disconnect.
        val ch = channel ?: return
        CallService.start(context, userId, true, ch.url, userName)
    }

    /**
     * The first call fetches the channel by URL and stores it; later calls refresh the stored one.
     * Both paths end in loadLatestMessages. The channel handler is registered on every call under
     * the same identifier, right after the launch and without waiting for it.
     */
    private fun refresh(activity: Activity, channelUrl: String, userId: String) {

        // The coroutine only starts the request; the results arrive in the SendBird handlers
        // below.
        GlobalScope.launch(Dispatchers.IO) {
            if (channel == null) {
                GroupChannel.getChannel(channelUrl, object : GroupChannel.GroupChannelGetHandler {
                    override fun onResult(groupChannel: GroupChannel?, e: SendBirdException?) {
                        if (e != null) {
                            // Error!
                            e.printStackTrace()
                            return
                        }
                        // Set before loadLatestMessages, which returns early while channel is
                        // null.
                        channel = groupChannel
                        SendBirdUtils.setAuthKey(channelUrl)
                        loadLatestMessages()
                    }

                })
            } else {
                channel?.refresh(object : GroupChannel.GroupChannelRefreshHandler {
                    override fun onResult(e: SendBirdException?) {
                        if (e != null) {
                            // Error!
                            e.printStackTrace()
                            return
                        }
                        loadLatestMessages()
                    }

                })
            }
        }

        val OPEN_CHANNEL_LIST = "MESSAGE_LIST"

        SendBird.addChannelHandler(OPEN_CHANNEL_LIST, object : SendBird.ChannelHandler() {
            override fun onMessageReceived(channel: BaseChannel, message: BaseMessage) {
                // Messages from other channels are ignored, and nothing is added while no channel
                // is stored.
                if (channel.url == channelUrl) {
                    Log.e("SendBird", "onReadReceiptUpdated")
                    // Inside apply, markAsRead belongs to the stored channel, while messages and
                    // adapter are this object's fields.
                    this@SendBirdChatViewModel.channel?.apply {
                    markAsRead()
                    messages.add(0, message)
                    adapter.notifyItemInserted(0)
                    updateCallback(0)
                    }

                }
            }

            override fun onReadReceiptUpdated(channel: GroupChannel?) {
                super.onReadReceiptUpdated(channel)
                Log.e("SendBird", "onReadReceiptUpdated")

            }

            override fun onTypingStatusUpdated(channel: GroupChannel) {
                if (channel.url == channelUrl) {
//                typing
                    if (channel.typingUsers.isNotEmpty())
                        typingText.set(activity.getString(R.string.typing))
                    if (channel.typingUsers.isEmpty())
                        typingText.set("")

                }

            }

        })
    }

}
