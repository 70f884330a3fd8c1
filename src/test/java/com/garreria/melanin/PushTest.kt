/*
 * Drives the push service under Robolectric and checks which notifications it posts. It reuses the
 * chat tests' sign-in, partner and connect helpers, and the test server's chat backend, to make
 * real messages. push turns string pairs into one delivered messaging intent. chatPayload first
 * stores a message on the server and then wraps its id in the JSON the service reads under the
 * sendbird key. Every assertion reads the shadow notification manager's list of posted
 * notifications after one or more pushes.
 */
package com.garreria.melanin

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.garreria.melanin.ChatTest.Companion.connect
import com.garreria.melanin.ChatTest.Companion.partner
import com.garreria.melanin.ChatTest.Companion.signIn
import com.garreria.melanin.fcm.MyFirebaseMessagingService
import com.garreria.melanin.sendbirdChat.SendBirdChatActivity
import com.garreria.melanin.utils.PreferenceHelper
import com.garreria.melanin.views.home.UserProfileActivity
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The shadow records every notification posted through the application's manager, so the sizes
     * checked below count all posts made so far in the test.
     */
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /** Hands the service a message as the system delivers it. */
    private fun push(vararg data: Pair<String, String>) {
        // Each pair becomes a string extra, which together form the data map of the message the
        // service receives.
        val intent = Intent("com.google.firebase.MESSAGING_EVENT")
        data.forEach { intent.putExtra(it.first, it.second) }
        // A new service instance is built and started for every push, so nothing held in the
        // service object carries from one push to the next.
        Robolectric.buildService(MyFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
    }

    /** A chat message's payload as the chat server's push carries it. */
    private fun chatPayload(url: String, from: server.Accounts.User, text: String): Pair<String, String> {
        // The message is stored on the server first, so the payload's message_id names a real
        // message that the chat screen can later load from history.
        val message = TestServer.server.chat.sendMessage(url, from.id.toString(), text)
        // The sender name is fixed and profile_url is empty whatever user is passed; only the
        // channel URL, sender id, message id and text vary.
        return "sendbird" to JSONObject().put("channel", JSONObject().put("channel_url", url))
            .put("sender", JSONObject().put("id", from.id.toString()).put("name", "Pat").put("profile_url", ""))
            .put("message_id", message.get("message_id").asString).put("message", text).toString()
    }

    @Test
    fun chatPushIsShownAndOpensTheChatButNotWhileItIsOpen() {
        val me = signIn("Me")
        val pat = partner("Pat")
        // The channel is created as distinct between the two users, and its URL is what both the
        // payload and the opened chat refer to.
        val url = TestServer.server.chat.createDistinctChannel(pat.id.toString(), me.id.toString(), "Me", "", "")
        val hello = chatPayload(url, pat, "hello")
        // No chat screen is open yet, so this first push must produce exactly one notification;
        // single() fails on zero or several.
        connect(me)
        push(hello)
        val shown = notifications.allNotifications.single()
        // The title must come from the payload's sender name and the body text from its message.
        assertEquals(listOf("Pat", "hello"), listOf(shown.extras.getString("android.title"), shown.extras.getString("android.text")))

        // The notification's content intent is replayed as the chat activity's launch intent,
        // which is what tapping it would start.
        val chat = Robolectric.buildActivity(SendBirdChatActivity::class.java, shadowOf(shown.contentIntent).savedIntent).setup()
        val list = chat.get().findViewById<RecyclerView>(R.id.rvChat)
        // One row means the history with the first message has loaded for this channel.
        TestServer.waitFor { list.adapter!!.itemCount == 1 }
        // Opening the chat must also remove the notification that was posted for it.
        assertEquals(0, notifications.allNotifications.size)
        // This push arrives while the channel is on screen; its result is checked together with
        // the next one at the end.
        push(chatPayload(url, pat, "are you there"))
        // also once the chat is back from another screen
        chat.pause().resume()
        push(chatPayload(url, pat, "still there?"))
        // Zero covers both pushes sent while the chat was open, before and after the pause and
        // resume.
        assertEquals(0, notifications.allNotifications.size)
    }

    @Test
    fun appPushOpensItsScreenAndNoneShowsWithPushOff() {
        signIn("Me")
        // An app push carries a type, a title and a body, plus the ids the target screen needs:
        // here the numeric id and vSlug.
        push("type" to "user-like", "title" to "New like", "body" to "Pat likes you", "id" to "7", "vSlug" to "pat")
        val intent = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
        assertEquals(UserProfileActivity::class.java.name, intent.component!!.className)
        // The string id "7" must arrive parsed as an int extra, and vSlug must be renamed to
        // v_slug.
        assertEquals(listOf(7, "pat"), listOf(intent.getIntExtra("JABBER_USER_ID", 0), intent.getStringExtra("v_slug")))

        // Storing 0 under is_accept_push turns pushes off, so the next push must add nothing and
        // the count stays at the one earlier notification.
        PreferenceHelper.setPreference(PreferenceHelper.getCustomPrefs(app), "is_accept_push", 0)
        push("type" to "match-profile", "title" to "New match", "body" to "You and Pat", "id" to "8")
        assertEquals(1, notifications.allNotifications.size)
    }
}
