package com.garreria.melanin

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.garreria.melanin.sendbirdChat.SendBirdChatActivity
import com.garreria.melanin.sendbirdChat.SendBirdUtils
import com.garreria.melanin.views.SplashActivity
import com.garreria.melanin.views.home.HomeActivity
import com.garreria.melanin.views.home.UserProfileActivity
import com.garreria.melanin.views.profile.AccountSettingsActivity
import com.sendbird.android.SendBird
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.Accounts
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ChatTest {
    companion object {
        /** Signs a new user in as the app stores a login. */
        fun signIn(name: String): Accounts.User = TestServer.signIn(
            TestServer.server.accounts.create("+1", "chat" + System.nanoTime(), "pw").also { it.fields.addProperty("vName", name) })

        /**
         * Connects the chat as after sign-in. What happened before (the history a test sets up) is
         * loaded by the screens, not delivered as live events.
         */
        fun connect(user: Accounts.User) {
            // The connect call can return before the session is up, so the wait holds until the
            // chat client names this user as current; screens opened after connect() then query as
            // this user.
            SendBirdUtils.connectSendBird(RuntimeEnvironment.getApplication())
            TestServer.waitFor { SendBird.getCurrentUser()?.userId == user.id.toString() }
        }

        /** Another user, known to the chat server by name. */
        fun partner(name: String): Accounts.User {
            // The same name goes both into the account fields and onto the chat server's user, so
            // rows and titles drawn from either source show it.
            val user = TestServer.server.accounts.create("+1", "chat" + System.nanoTime(), "pw")
            user.fields.addProperty("vName", name)
            TestServer.server.chat.updateUser(user.id.toString(), name, "")
            return user
        }
    }

    private val server = TestServer.server
    private val app = RuntimeEnvironment.getApplication()

    /** The rows' texts under these ids, top to bottom, once the list is laid out. */
    private fun lines(list: RecyclerView, vararg ids: Int): List<String> {
        // Measuring and laying out at a fixed 1080x1920 makes childCount count the rows that fit.
        // Only those laid-out children are read, not every adapter item.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Each row's texts are joined with ':', so ids tvName, tvMsg and tvCount give e.g.
        // "Bob:from Bob:1".
        return (0 until list.childCount).map { i -> ids.joinToString(":") { list.getChildAt(i).findViewById<TextView>(it).text } }
    }

    /**
     * In these tests the newest message is on top: after Pat's "hello" and my "hi Pat" the list
     * reads ["hi Pat", "hello"].
     */
    private fun texts(list: RecyclerView) = lines(list, ViewIds.txtMsg)

    /** Me, signed in, in an open chat with Pat, who has said hello. */
    private inner class ChatWithPat {
        val me = signIn("Me")
        val pat = partner("Pat")
        val url = server.chat.createDistinctChannel(me.id.toString(), pat.id.toString(), "Pat", "", pat.id.toString())
        // The argument runs before openChat. Pat's hello is stored and the chat connected before
        // the screen opens, so the hello arrives as history, not as a live event.
        val screen = openChat(url.also { server.chat.sendMessage(it, pat.id.toString(), "hello"); connect(me) }, pat)
        val chat: SendBirdChatActivity = screen.get()
        // Waiting for the hello means each test starts from a loaded list.
        val list: RecyclerView = chat.findViewById<RecyclerView>(R.id.rvChat).also { TestServer.waitFor { texts(it) == listOf("hello") } }
    }

    @Test
    fun sendAndReceive() = with(ChatWithPat()) {
        send(chat, "hi Pat")
        TestServer.waitFor { texts(list) == listOf("hi Pat", "hello") }
        server.chat.setTyping(url, pat.id.toString(), true)
        // A typing flag set on the server for Pat must reach the open screen's status line.
        TestServer.waitFor { chat.findViewById<TextView>(R.id.textTypingStatus).text == chat.getString(R.string.typing) }
        // Tapping the title starts the profile screen with the slug the chat screen was opened
        // with.
        chat.findViewById<View>(R.id.textTitle).performClick()
        val profile = shadowOf(chat).nextStartedActivity
        assertEquals(UserProfileActivity::class.java.name, profile.component!!.className)
        assertEquals("pat-slug", profile.getStringExtra("v_slug"))
        server.chat.sendMessage(url, pat.id.toString(), "how are you")
        TestServer.waitFor { texts(list) == listOf("how are you", "hi Pat", "hello") }
        // what was sent is stored: the screen, closed and opened again, shows it
        screen.pause().stop().destroy()
        // A fresh screen on the same channel must load all three messages from storage.
        val again = openChat(url, pat).get().findViewById<RecyclerView>(R.id.rvChat)
        TestServer.waitFor { texts(again) == listOf("how are you", "hi Pat", "hello") }
    }

    /** Each row: the partner, the last message, the unread count. */
    private fun rows(list: RecyclerView) = lines(list, ViewIds.tvName, ViewIds.tvMsg, ViewIds.tvCount)

    @Test
    fun listOrdersByLatestAndLeaves() {
        val me = signIn("Me")
        val ann = partner("Ann")
        val bob = partner("Bob")
        val withAnn = server.chat.createDistinctChannel(ann.id.toString(), me.id.toString(), "x", "", "")
        val withBob = server.chat.createDistinctChannel(bob.id.toString(), me.id.toString(), "x", "", "")
        server.chat.sendMessage(withAnn, ann.id.toString(), "from Ann")
        server.chat.sendMessage(withBob, bob.id.toString(), "from Bob")
        connect(me)
        // The extra "is_from" = 3 is passed as given when building the home screen.
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java).putExtra("is_from", 3)).setup().get()
        val list = home.findViewById<RecyclerView>(R.id.rvMessages)
        // Bob wrote last, so his row comes first. Each row shows one unread message.
        TestServer.waitFor { rows(list) == listOf("Bob:from Bob:1", "Ann:from Ann:1") }
        assertTrue(list.getChildAt(0).isShown)
        server.chat.sendMessage(withAnn, ann.id.toString(), "again")
        // Ann's new message moves her row to the top and raises her unread count to 2.
        TestServer.waitFor { rows(list) == listOf("Ann:again:2", "Bob:from Bob:1") }
        server.chat.setTyping(withBob, bob.id.toString(), true)
        // Only Bob's row shows typing; Ann's row reads "".
        TestServer.waitFor { lines(list, ViewIds.tvTyping) == listOf("", "Bob is typing") }
        list.requestLayout() // back to the screen's size from the one lines() lays out
        // Tap and swipe work on view positions, so the test waits until the real layout is done.
        TestServer.waitFor { !list.isLayoutRequested }
        TestServer.tap(list.getChildAt(0))
        assertEquals(withAnn, shadowOf(home).nextStartedActivity.getStringExtra("OPEN_CHANNEL_URL"))
        // Swiping Bob's row asks for confirmation. Confirming removes his channel and leaves only
        // Ann's row.
        swipeLeft(list, list.getChildAt(1))
        TestServer.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestServer.waitFor { rows(list) == listOf("Ann:again:2") }
    }

    /** A finger drawn leftwards across the row, as ItemTouchHelper reads a swipe. */
    private fun swipeLeft(list: RecyclerView, row: View) {
        // The swipe is drawn along the row's vertical centre.
        val y = row.top + row.height / 2f
        val start = SystemClock.uptimeMillis()
        // Every event shares the same down time and is sent straight to the list, where
        // ItemTouchHelper's touch listener reads it.
        fun event(action: Int, x: Float, t: Long) = MotionEvent.obtain(start, start + t, action, x, y, 0).also { list.dispatchTouchEvent(it) }
        event(MotionEvent.ACTION_DOWN, 1000f, 0)
        // Ten moves step x from 1000 down to 0 in steps of 100, spaced 16 ms apart, so x reaches 0
        // at 160 ms.
        for (i in 1..10) event(MotionEvent.ACTION_MOVE, 1000f - i * 100f, i * 16L)
        // The finger lifts at x 0, 176 ms after the down event.
        event(MotionEvent.ACTION_UP, 0f, 176)
    }

    /**
     * The name and slug extras are fixed as "Pat" and "pat-slug" whatever partner is passed; only
     * the user id follows the partner.
     */
    private fun openChat(url: String, partner: Accounts.User) = Robolectric.buildActivity(SendBirdChatActivity::class.java,
        Intent(app, SendBirdChatActivity::class.java).putExtra("OPEN_CHANNEL_URL", url)
            .putExtra("USER_ID", partner.id.toString()).putExtra("USER_NAME", "Pat").putExtra("USER_PROFILE", "").putExtra("SLUG", "pat-slug")).setup()

    private fun send(chat: SendBirdChatActivity, text: String) {
        // Sending fills the message box and clicks the send button, as a user would.
        chat.findViewById<TextView>(R.id.edtMessage).text = text
        chat.findViewById<View>(R.id.fabSend).performClick()
    }

    @Test
    fun blockStopsSendingAndAFailedSendIsRetried() = with(ChatWithPat()) {
        // Blocking from the menu asks for confirmation. Once confirmed, the menu item's title
        // turns to the unblock label.
        shadowOf(chat).clickMenuItem(R.id.menu_item_block)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestServer.waitFor { chat.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_item_block).title == chat.getString(R.string.lbl_unblock) }
        send(chat, "hi")
        // While Pat is blocked, sending shows a dialog with the unblock message in place of
        // sending.
        assertEquals(chat.getString(R.string.unblock_msg), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txt_title).text.toString())
        // Unblocking from the menu is checked without a confirmation dialog; the title turns back
        // to the block label.
        shadowOf(chat).clickMenuItem(R.id.menu_item_block)
        TestServer.waitFor { chat.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_item_block).title == chat.getString(R.string.lbl_block) }

        // Here Pat blocks me on the server. The app still adds my "hi" to the list, but marks it
        // failed.
        server.chat.block(pat.id.toString(), me.id.toString())
        send(chat, "hi")
        TestServer.waitFor { texts(list) == listOf("hi", "hello") }
        val failed = list.getChildAt(0).findViewById<View>(ViewIds.tvMessageFailed)
        assertEquals(View.VISIBLE, failed.visibility)
        server.chat.unblock(pat.id.toString(), me.id.toString())
        // After the server-side block is lifted, tapping the failed marker resends. The same two
        // texts remain and the marker is hidden.
        failed.performClick()
        TestServer.waitFor { texts(list) == listOf("hi", "hello") && list.getChildAt(0).findViewById<View>(ViewIds.tvMessageFailed).visibility == View.GONE }
    }

    @Test
    fun scrollingUpLoadsOlderMessages() {
        val me = signIn("Me")
        val pat = partner("Pat")
        val url = server.chat.createDistinctChannel(me.id.toString(), pat.id.toString(), "Pat", "", pat.id.toString())
        // Twenty-five messages are stored, more than the first page the screen loads.
        for (i in 1..25) server.chat.sendMessage(url, pat.id.toString(), "m$i")
        connect(me)
        val chat = openChat(url, pat).get()
        val list = chat.findViewById<RecyclerView>(R.id.rvChat)
        // The first page holds 20 items. The list must be laid out before a scroll can move it.
        TestServer.waitFor { list.adapter!!.itemCount == 20 && list.childCount > 0 && !list.isLayoutRequested }
        // Scrolling to position 19, the last loaded item, makes the screen fetch the 5 older
        // messages.
        list.smoothScrollToPosition(19)
        TestServer.waitFor { list.adapter!!.itemCount == 25 }
    }

    @Test
    fun aMatchOpensANewChat() {
        val me = signIn("Me")
        val pat = partner("Pat")
        // Each user likes the other through the app server's form endpoint, which makes them a
        // match.
        for ((by, whom) in listOf(me to pat, pat to me)) {
            val like = URL(server.baseUrl() + "user/user-like").openConnection() as HttpURLConnection
            like.requestMethod = "POST"
            like.doOutput = true
            like.setRequestProperty("authorization", "Bearer " + by.token)
            like.outputStream.use { it.write("iProfileId=${whom.id}&tiIsLike=1".toByteArray()) }
            assertEquals(200, like.responseCode)
        }
        // Pat writes first: the distinct channel is one, whichever side makes it first
        server.chat.sendMessage(server.chat.createDistinctChannel(pat.id.toString(), me.id.toString(), "Me", "", ""), pat.id.toString(), "hello")
        connect(me)
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java).putExtra("is_from", 3)).setup().get()
        val matches = home.findViewById<RecyclerView>(R.id.rvNewMatches)
        // Pat shows as the single new match.
        TestServer.waitFor { matches.adapter!!.itemCount == 1 && matches.childCount == 1 }
        matches.getChildAt(0).performClick()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(pat.id.toString(), opened.getStringExtra("USER_ID"))
        // The chat is built from the intent the match tap started, so its extras are the ones the
        // home screen supplies.
        val chat = Robolectric.buildActivity(SendBirdChatActivity::class.java, opened).setup().get()
        TestServer.waitFor { texts(chat.findViewById(R.id.rvChat)) == listOf("hello") }
        send(chat, "hi")
        TestServer.waitFor { texts(chat.findViewById(R.id.rvChat)) == listOf("hi", "hello") }
    }

    @Test
    fun reportFromTheMenu() {
        val me = signIn("Me")
        val pat = partner("Pat")
        connect(me)
        val chat = openChat(server.chat.createDistinctChannel(me.id.toString(), pat.id.toString(), "Pat", "", ""), pat).get()
        shadowOf(chat).clickMenuItem(R.id.menu_item_report)
        val dialog = ShadowDialog.getLatestDialog()
        val reasons = dialog.findViewById<RecyclerView>(R.id.rvReasonList)
        // The report dialog lists six reasons. The second row is reason id 2 in the stored report.
        TestServer.waitFor { reasons.childCount == 6 }
        reasons.getChildAt(1).performClick()
        TestServer.waitFor { !dialog.isShowing }
        val report = server.discover.reports.last()
        assertEquals(listOf(me.id, pat.id, 2), listOf("iUserId", "iPartnerUserId", "iReasonId").map { report.get(it).asInt })
    }

    @Test
    fun connectsOnStartAndDisconnectsOnLogOut() {
        val me = signIn("Me")
        // The splash screen connects the chat from the stored login with no call to connect().
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        TestServer.waitFor { SendBird.getCurrentUser()?.userId == me.id.toString() }
        val settings = Robolectric.buildActivity(AccountSettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.txt_logout).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Confirming log-out must close the chat connection and clear its current user.
        TestServer.waitFor { SendBird.getConnectionState() == SendBird.ConnectionState.CLOSED && SendBird.getCurrentUser() == null }
    }
}
