package com.garreria.melanin

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.base.network.model.UserResponseFields
import com.garreria.melanin.sendbirdChat.SendBirdChatActivity
import com.garreria.melanin.sendbirdChat.SendBirdUtils
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.utils.PreferenceHelper
import com.garreria.melanin.views.home.HomeActivity
import com.garreria.melanin.views.home.UserProfileActivity
import com.google.gson.Gson
import com.sendbird.android.SendBird
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.Accounts

/** Signs a new user in as the app stores a login, and connects the chat as after sign-in. */
fun signIn(name: String): Accounts.User {
    val user = TestServer.server.accounts.create("+1", "chat" + System.nanoTime(), "pw")
    user.fields.addProperty("vName", name)
    CommonUtils.saveLoginData(Gson().fromJson(user.fields, UserResponseFields::class.java), PreferenceHelper.getCustomPrefs(RuntimeEnvironment.getApplication()))
    SendBirdUtils.connectSendBird(RuntimeEnvironment.getApplication())
    TestServer.waitFor { SendBird.getCurrentUser()?.userId == user.id.toString() }
    return user
}

fun partner(name: String): Accounts.User {
    val user = TestServer.server.accounts.create("+1", "chat" + System.nanoTime(), "pw")
    TestServer.server.chat.updateUser(user.id.toString(), name, "")
    return user
}

@RunWith(RobolectricTestRunner::class)
class ChatTest {
    private val server = TestServer.server
    private val app = RuntimeEnvironment.getApplication()

    private fun texts(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(ViewIds.txtMsg)?.text.toString() }
    }

    @Test
    fun sendAndReceive() {
        val me = signIn("Me")
        val pat = partner("Pat")
        val url = server.chat.createDistinctChannel(me.id.toString(), pat.id.toString(), "Pat", "", pat.id.toString())
        server.chat.sendMessage(url, pat.id.toString(), "hello")
        val chat = openChat(url, pat)
        val list = chat.findViewById<RecyclerView>(R.id.rvChat)
        TestServer.waitFor { texts(list) == listOf("hello") }
        send(chat, "hi Pat")
        TestServer.waitFor { texts(list) == listOf("hi Pat", "hello") }
        server.chat.setTyping(url, pat.id.toString(), true)
        TestServer.waitFor { chat.findViewById<TextView>(R.id.textTypingStatus).text == chat.getString(R.string.typing) }
        chat.findViewById<View>(R.id.textTitle).performClick()
        val profile = shadowOf(chat).nextStartedActivity
        assertEquals(UserProfileActivity::class.java.name, profile.component!!.className)
        assertEquals("pat-slug", profile.getStringExtra("v_slug"))
        server.chat.sendMessage(url, pat.id.toString(), "how are you")
        TestServer.waitFor { texts(list) == listOf("how are you", "hi Pat", "hello") }
        // what was sent is stored: the screen opened again shows it
        chat.finish()
        TestServer.waitFor { texts(openChat(url, pat).findViewById(R.id.rvChat)) == listOf("how are you", "hi Pat", "hello") }
    }

    private fun rows(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(ViewIds.tvName).text.toString() + ":" + list.getChildAt(it).findViewById<TextView>(ViewIds.tvMsg).text }
    }

    @Test
    fun listOrdersByLatestAndLeaves() {
        val me = signIn("Me")
        val ann = partner("Ann")
        val bob = partner("Bob")
        val withAnn = server.chat.createDistinctChannel(ann.id.toString(), me.id.toString(), "x", "", "")
        val withBob = server.chat.createDistinctChannel(bob.id.toString(), me.id.toString(), "x", "", "")
        server.chat.sendMessage(withAnn, ann.id.toString(), "from Ann")
        server.chat.sendMessage(withBob, bob.id.toString(), "from Bob")
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java).putExtra("is_from", 3)).setup().get()
        val list = home.findViewById<RecyclerView>(R.id.rvMessages)
        TestServer.waitFor { rows(list) == listOf("Bob:from Bob", "Ann:from Ann") }
        server.chat.sendMessage(withAnn, ann.id.toString(), "again")
        TestServer.waitFor { rows(list) == listOf("Ann:again", "Bob:from Bob") }
        list.getChildAt(0).performClick()
        assertEquals(withAnn, shadowOf(home).nextStartedActivity.getStringExtra("OPEN_CHANNEL_URL"))
        swipeLeft(list, list.getChildAt(1))
        TestServer.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestServer.waitFor { rows(list) == listOf("Ann:again") }
    }

    /** A finger drawn leftwards across the row, as ItemTouchHelper reads a swipe. */
    private fun swipeLeft(list: RecyclerView, row: View) {
        val y = row.top + row.height / 2f
        val start = SystemClock.uptimeMillis()
        fun event(action: Int, x: Float, t: Long) = MotionEvent.obtain(start, start + t, action, x, y, 0).also { list.dispatchTouchEvent(it) }
        event(MotionEvent.ACTION_DOWN, 1000f, 0)
        for (i in 1..10) event(MotionEvent.ACTION_MOVE, 1000f - i * 100f, i * 16L)
        event(MotionEvent.ACTION_UP, 0f, 176)
    }

    private fun openChat(url: String, partner: Accounts.User) = Robolectric.buildActivity(SendBirdChatActivity::class.java,
        Intent(app, SendBirdChatActivity::class.java).putExtra("OPEN_CHANNEL_URL", url)
            .putExtra("USER_ID", partner.id.toString()).putExtra("USER_NAME", "Pat").putExtra("USER_PROFILE", "").putExtra("SLUG", "pat-slug")).setup().get()

    private fun send(chat: SendBirdChatActivity, text: String) {
        chat.findViewById<TextView>(R.id.edtMessage).text = text
        chat.findViewById<View>(R.id.fabSend).performClick()
    }

    @Test
    fun blockStopsSendingAndAFailedSendIsRetried() {
        val me = signIn("Me")
        val pat = partner("Pat")
        val url = server.chat.createDistinctChannel(me.id.toString(), pat.id.toString(), "Pat", "", pat.id.toString())
        server.chat.sendMessage(url, pat.id.toString(), "hello")
        val chat = openChat(url, pat)
        val list = chat.findViewById<RecyclerView>(R.id.rvChat)
        TestServer.waitFor { texts(list) == listOf("hello") }
        shadowOf(chat).clickMenuItem(R.id.menu_item_block)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestServer.waitFor { chat.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_item_block).title == chat.getString(R.string.lbl_unblock) }
        send(chat, "hi")
        assertEquals(chat.getString(R.string.unblock_msg), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txt_title).text.toString())
        shadowOf(chat).clickMenuItem(R.id.menu_item_block)
        TestServer.waitFor { chat.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_item_block).title == chat.getString(R.string.lbl_block) }

        server.chat.block(pat.id.toString(), me.id.toString())
        send(chat, "hi")
        TestServer.waitFor { texts(list) == listOf("hi", "hello") }
        val failed = list.getChildAt(0).findViewById<View>(ViewIds.tvMessageFailed)
        assertEquals(View.VISIBLE, failed.visibility)
        server.chat.unblock(pat.id.toString(), me.id.toString())
        failed.performClick()
        TestServer.waitFor { texts(list) == listOf("hi", "hello") && list.getChildAt(0).findViewById<View>(ViewIds.tvMessageFailed).visibility == View.GONE }
    }

    @Test
    fun scrollingUpLoadsOlderMessages() {
        val me = signIn("Me")
        val pat = partner("Pat")
        val url = server.chat.createDistinctChannel(me.id.toString(), pat.id.toString(), "Pat", "", pat.id.toString())
        for (i in 1..25) server.chat.sendMessage(url, pat.id.toString(), "m$i")
        val chat = openChat(url, pat)
        val list = chat.findViewById<RecyclerView>(R.id.rvChat)
        TestServer.waitFor { list.adapter!!.itemCount == 20 }
        list.smoothScrollToPosition(19)
        TestServer.waitFor { list.adapter!!.itemCount == 25 }
    }
}
