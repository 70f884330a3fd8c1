/*
 * Drives the app's video calls end to end against TestServer's server, with a CallsPeer speaking
 * the calls signalling for the other user. Each test makes its users on the server and signs the
 * app's user in: the login is stored, chat and calls are connected, and the test waits until the
 * calls library reports that user. The test then either dials from the chat screen's menu or has
 * the peer dial in. The peer's messages go out with send and are awaited by type, while the app's
 * side runs as Robolectric activities and services built from intents the app started or put in
 * its notifications.
 */
package com.garreria.melanin

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garreria.melanin.sendbirdChat.SendBirdChatActivity
import com.garreria.melanin.sendbirdChat.SendBirdUtils
import com.garreria.melanin.sendbirdChat.call.CallActivity
import com.garreria.melanin.sendbirdChat.call.CallService
import com.sendbird.calls.BuildConfig
import com.sendbird.calls.DirectCallLog
import com.sendbird.calls.SendBirdCall
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.Accounts
import java.util.UUID

/**
 * Video calls between the signed-in user of the app (its chat screen, CallService, CallActivity and
 * the calls library it carries) and another user, played by [CallsPeer].
 */
@RunWith(RobolectricTestRunner::class)
class VideoCallTest {
    private val server = TestServer.server
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The first eight characters of a random UUID, made anew for each test instance, so phone
     * numbers never meet accounts already on the server, which the whole run shares; user()
     * appends a suffix, so "1a2b3c4d" with suffix "1" gives "1a2b3c4d1".
     */
    private val number = UUID.randomUUID().toString().take(8)

    @Before
    fun noEarlierSession() {
        BuildConfig.isRunningOnTest.set(true)
        // Drops any calls session an earlier test left signed in, so signIn's wait below can only
        // be met by this test's user.
        SendBirdCall.deauthenticate(null)
    }

    private fun user(name: String, suffix: String, premium: Int): Accounts.User =
        server.accounts.create("+7", number + suffix, "pw").apply {
            fields.addProperty("vName", name)
            fields.addProperty("tiIsPremiumUser", premium)
            fields.addProperty("tiIsVideoCallPurchased", 0)
        }

    /** Signs the user in as the app stores a login, then connects chat and calls as the app's start does. */
    private fun signIn(user: Accounts.User) {
        TestServer.signIn(user)
        SendBirdUtils.connectSendBird(app)
        // The calls library's user id is a string, so the numeric account id is compared in string
        // form.
        TestServer.waitFor { SendBirdCall.currentUser?.userId == "${user.id}" }
    }

    /** The chat screen with [peer], its channel loaded (the peer has said hello). */
    private fun chatWith(me: Accounts.User, peer: Accounts.User): SendBirdChatActivity {
        val url = server.chat.createDistinctChannel("${me.id}", "${peer.id}", "Bea", "", "")
        // The peer's message gives the chat at least one item, which is what the wait below takes
        // as the channel being loaded.
        server.chat.sendMessage(url, "${peer.id}", "hello")
        val intent = Intent(app, SendBirdChatActivity::class.java).putExtra("OPEN_CHANNEL_URL", url)
            .putExtra("USER_ID", "${peer.id}").putExtra("USER_NAME", "Bea").putExtra("USER_PROFILE", "")
        val chat = Robolectric.buildActivity(SendBirdChatActivity::class.java, intent).setup().get()
        TestServer.waitFor { (chat.findViewById<RecyclerView>(R.id.rvChat).adapter?.itemCount ?: 0) > 0 }
        return chat
    }

    /** Bea's calls client dialling Ada, who is signed in; [suffix] keeps each test's numbers apart. */
    private fun incoming(suffix: Int): CallsPeer {
        // For example, incoming(3) makes Ada with number + "3" and Bea with number + "4".
        val me = user("Ada", "$suffix", premium = 0)
        val peer = CallsPeer(user("Bea", "${suffix + 1}", premium = 0))
        signIn(me)
        // The peer dials only after Ada is signed in and connected, so the app is there to receive
        // the call.
        peer.dial(me)
        return peer
    }

    /** The CallService the app started for the ringing call, created and started. */
    private fun ringingService() = Robolectric.buildService(CallService::class.java, startedService()).create().startCommand(0, 1).get()

    /** The service the app started (CallService, for a ringing or dialed call). */
    private fun startedService(): Intent {
        // Peeks first so that waiting leaves the intent in place; nextStartedService then takes it
        // off the queue.
        TestServer.waitFor { shadowOf(app).peekNextStartedService() != null }
        return shadowOf(app).nextStartedService
    }

    /** The call rows the chat shows, once its list is laid out. */
    private fun callRows(chat: SendBirdChatActivity): List<String> {
        val list = chat.findViewById<RecyclerView>(R.id.rvChat)
        // Measures and lays out the list at an exact 1080 by 1920, so its children are built for
        // the current items before they are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Only children whose call-detail view is shown are kept, so the plain "hello" message row
        // drops out.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(ViewIds.tvCallDetail) }.filter { it.isShown }.map { it.text.toString() }
    }

    /**
     * Takes the last call-log broadcast the app sent, or null if there was none.
     */
    private fun callLogBroadcast(): DirectCallLog? = shadowOf(app).broadcastIntents
        .lastOrNull { it.action == "com.sendbird.calls.quickstart.intent.action.ADD_CALL_LOG" }
        ?.getSerializableExtra("call_log") as DirectCallLog?

    @Test
    fun theChatMenuDialsThePeerAcceptsTheCallConnectsAndThePeerEndsIt() {
        val me = user("Ada", "1", premium = 1)
        val peer = CallsPeer(user("Bea", "2", premium = 0))
        signIn(me)
        val chat = chatWith(me, peer.user)
        // Both permissions are granted before the menu click, so the call screen opens with camera
        // and microphone.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

        shadowOf(chat).clickMenuItem(R.id.menu_item_call)
        val call = Robolectric.buildActivity(CallActivity::class.java, shadowOf(chat).nextStartedActivity).setup().get()
        val dial = peer.await("dial")["payload"].asJsonObject
        // The peer keeps the call id from the dial; the end and call-log checks below compare
        // against it.
        peer.callId = dial["call_id"].asString
        assertEquals("${me.id}", dial["caller"].asJsonObject["user_id"].asString)
        assertTrue(dial["is_video_call"].asBoolean)
        assertEquals(CallService::class.java.name, startedService().component!!.className)

        peer.send("CALL", "accept", peer.media())
        peer.await("offer")
        peer.send("SGNL", "answer", CallsPeer.sdp("answer"))
        // The call screen's status text empties once the offer and answer are exchanged, which the
        // test takes as connected.
        TestServer.waitFor { call.findViewById<TextView>(R.id.text_view_status).text.isEmpty() }

        peer.send("CALL", "end")
        TestServer.waitFor { call.isFinishing }
        val ended = peer.await("end_ack")["payload"].asJsonObject["ended_call"].asJsonObject
        assertEquals("completed", ended["end_result"].asString)
        // The broadcast call log must name the same call the peer ended.
        assertEquals(peer.callId, callLogBroadcast()!!.callId)

        // the call's record reaches the chat: its row in the caller's open chat and in the callee's
        val duration = ended["duration"].asLong
        // For a duration of 125000 ms this gives 125000 / 60000 = 2 minutes and 125000 / 1000 % 60
        // = 5 seconds, formatted by time_format_ms.
        val row = "Video call ended " + app.getString(R.string.time_format_ms, duration / 60_000, duration / 1000 % 60)
        TestServer.waitFor { callRows(chat) == listOf(row) }
        // The peer signs in on the same app and opens its chat with Ada, where the same row must
        // appear.
        signIn(peer.user)
        val peerChat = chatWith(peer.user, me)
        TestServer.waitFor { callRows(peerChat) == listOf(row) }
    }

    @Test
    fun anIncomingCallRingsWithAcceptAndDeclineAndAcceptingConnectsUntilTheAppEndsIt() {
        val peer = incoming(3)
        // A snapshot of executor threads while ringing, so the last check counts only threads
        // started after it.
        val ringing = TestServer.executorThreads()
        val notification = shadowOf(ringingService()).lastForegroundNotification
        // Decline comes first and Accept second, which is why actions[1] is used below.
        assertEquals(listOf("Decline", "Accept"), notification.actions.map { it.title.toString() })
        peer.await("dial_rcv")

        // The intent saved in Accept's PendingIntent is opened as the call screen, as a tap on the
        // action would.
        val accept = shadowOf(notification.actions[1].actionIntent).savedIntent
        val call = Robolectric.buildActivity(CallActivity::class.java, accept).setup().get()
        peer.await("accept")
        // Here the app is the callee, so the peer sends the offer and the app answers, the reverse
        // of the first test.
        peer.send("SGNL", "offer", CallsPeer.sdp("offer"))
        peer.await("answer")
        TestServer.waitFor { call.findViewById<TextView>(R.id.text_view_status).text.isEmpty() }
        assertEquals(View.GONE, call.findViewById<View>(R.id.button_accept).visibility)

        call.findViewById<View>(R.id.button_end).performClick()
        // Ending from the app sends the peer an "end" whose ended call is completed.
        assertEquals("completed", peer.await("end")["payload"].asJsonObject["ended_call"].asJsonObject["end_result"].asString)
        TestServer.waitFor { call.isFinishing }
        // the threads the call started end with it
        TestServer.waitFor { (TestServer.executorThreads() - ringing).isEmpty() }
    }

    @Test
    fun theCallerCancelsWhileTheRingScreenIsOpenAndTheMissedCallNotificationIsPosted() {
        val peer = incoming(7)
        // The notification's full-screen intent opens the ringing screen.
        val ringing = shadowOf(shadowOf(ringingService()).lastForegroundNotification.fullScreenIntent).savedIntent
        val screen = Robolectric.buildActivity(CallActivity::class.java, ringing).setup().get()
        assertTrue(screen.findViewById<View>(R.id.button_accept).isShown)

        peer.send("CALL", "cancel")
        TestServer.waitFor { screen.isFinishing }
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val missed = app.getString(R.string.calls_notification_missed_video_calling_content, "Bea")
        // Any posted notification is searched, not only the last, for the missed-call text.
        TestServer.waitFor { notifications.allNotifications.any { shadowOf(it).contentText == missed } }
    }

    @Test
    fun aCallTheAppUserDidNotAnswerLeavesTheMissedCallNotification() {
        val peer = incoming(5)
        // Waits for CallService to be started but does not create it, so no ring screen is opened
        // in this test.
        startedService()
        peer.send("CALL", "no_answer")
        peer.await("no_answer_ack")

        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        TestServer.waitFor { notifications.allNotifications.isNotEmpty() }
        // The missed-call notification is taken as the last one posted.
        val missed = notifications.allNotifications.last()
        assertEquals("Bea", shadowOf(missed).contentTitle)
        assertEquals(app.getString(R.string.calls_notification_missed_video_calling_content, "Bea"), shadowOf(missed).contentText)
        assertEquals(peer.callId, callLogBroadcast()!!.callId)
    }
}
