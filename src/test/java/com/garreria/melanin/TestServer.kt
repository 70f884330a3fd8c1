package com.garreria.melanin

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.base.network.model.UserResponseFields
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.utils.PreferenceHelper
import com.google.gson.Gson
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.Accounts
import server.StandInServer
import java.time.Duration

/**
 * One server stand-in for the whole test run; the app reaches it through melanin.api.url.
 * Retrofit and OkHttp tell Android from the VM's name: named as on a device, Retrofit hands its
 * replies to the main looper there, as the app expects.
 */
object TestServer {
    val server: StandInServer by lazy {
        System.setProperty("java.vm.name", "Dalvik")
        StandInServer.start().also {
            System.setProperty("melanin.api.url", it.baseUrl())
            System.setProperty("sendbird.api", it.chatBaseUrl())
            System.setProperty("storage.upload.url", it.preferences.filesUrl())
            System.setProperty("sendbird.calls.api", it.calls.apiBaseUrl())
            System.setProperty("sendbird.calls.ws", it.calls.webSocketUrl())
        }
    }

    /** Stores [user]'s login as the app does after sign-in. */
    fun signIn(user: Accounts.User): Accounts.User = user.also {
        CommonUtils.saveLoginData(Gson().fromJson(it.fields, UserResponseFields::class.java),
            PreferenceHelper.getCustomPrefs(RuntimeEnvironment.getApplication()))
    }

    /** A finger's tap on [view], scrolled into sight, dispatched from its window's root as a touch is. */
    fun tap(view: View) {
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the list's item at [position], scrolled to once the list has it. */
    fun tapItem(list: RecyclerView, position: Int) {
        waitFor { (list.adapter?.itemCount ?: 0) > position }
        list.scrollToPosition(position)
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** The live workers of executors made with the default thread factory. */
    fun executorThreads(): Set<Thread> = Thread.getAllStackTraces().keys.filterTo(HashSet()) { it.name.startsWith("pool-") }

    /** Runs the main looper until [done] holds, letting replies from the server arrive. */
    fun waitFor(timeoutMillis: Long = 30_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }
}
