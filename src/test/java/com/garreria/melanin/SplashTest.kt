package com.garreria.melanin

import androidx.appcompat.app.AlertDialog
import com.garreria.melanin.views.LoginSelectionActivity
import com.garreria.melanin.views.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private val server = TestServer.server

    @Before
    fun versions() {
        server.currentVersion = "1.0"
        server.minimumVersion = "1.0"
    }

    @After
    fun reset() = versions()

    @Test
    fun loggedOutStartChecksTheVersionAndOpensLoginSelection() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        TestServer.waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(LoginSelectionActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun versionBelowTheMinimumShowsTheUpdateDialog() {
        server.currentVersion = "3.0"
        server.minimumVersion = "2.0"
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        TestServer.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(splash.getString(R.string.lbl_update), dialog.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        assertEquals(null, shadowOf(splash).peekNextStartedActivity())
    }
}
