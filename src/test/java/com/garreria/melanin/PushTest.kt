package com.garreria.melanin

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.garreria.melanin.fcm.MyFirebaseMessagingService
import com.garreria.melanin.sendbirdChat.SendBirdChatActivity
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
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /** Hands the service a message as the system delivers it. */
    private fun push(vararg data: Pair<String, String>) {
        val intent = Intent("com.google.firebase.MESSAGING_EVENT")
        data.forEach { intent.putExtra(it.first, it.second) }
        Robolectric.buildService(MyFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
    }

    private fun chatPayload(from: server.Accounts.User, text: String) = "sendbird" to JSONObject()
        .put("channel", JSONObject().put("channel_url", "group_channel_x"))
        .put("sender", JSONObject().put("id", from.id.toString()).put("name", "Pat").put("profile_url", ""))
        .put("message_id", System.nanoTime().toString()).put("message", text).toString()

    @Test
    fun chatPushIsShownUnlessItsChatIsOpen() {
        signIn("Me")
        val pat = partner("Pat")
        push(chatPayload(pat, "hello"))
        val shown = notifications.allNotifications.single()
        assertEquals("hello", shown.extras.getString("android.text"))
        assertEquals(SendBirdChatActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component!!.className)

        Robolectric.buildActivity(SendBirdChatActivity::class.java, Intent(app, SendBirdChatActivity::class.java)
            .putExtra("USER_ID", pat.id.toString()).putExtra("USER_NAME", "Pat").putExtra("USER_PROFILE", "")).setup()
        push(chatPayload(pat, "are you there"))
        assertEquals(0, notifications.allNotifications.size)
    }
}
