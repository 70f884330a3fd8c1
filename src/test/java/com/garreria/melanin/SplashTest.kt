/*
 * Checks where the splash screen leads: login selection when signed out, and home when signed in
 * even with location denied. When the server's minimum version rules the app out, it shows the
 * update dialog instead. The shared server's current and minimum versions are reset to 1.0 before
 * and after every test, so a test that raises them cannot affect others.
 */
package com.garreria.melanin

import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.appcompat.app.AlertDialog
import com.garreria.melanin.ProfileTest.Companion.signIn
import com.garreria.melanin.views.LoginSelectionActivity
import com.garreria.melanin.views.SplashActivity
import com.garreria.melanin.views.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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
        // The next screen is chosen only after the version check answers, so the test waits for a
        // started intent.
        TestServer.waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(LoginSelectionActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun signedInStartWithTheLocationDeniedStillOpensHome() {
        signIn("6200001")
        val locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        // With a provider enabled, the splash asks for location permission, which the test reads
        // back as the last request.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val request = shadowOf(splash).lastRequestedPermission
        // Any intent already started before the answer is discarded, so the check below sees only
        // what follows the denial.
        shadowOf(splash).nextStartedActivity
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        TestServer.waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun versionBelowTheMinimumShowsTheUpdateDialog() {
        // With the minimum at 2.0, the app's own version must be below it for the update dialog to
        // appear.
        server.currentVersion = "3.0"
        server.minimumVersion = "2.0"
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        TestServer.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(splash.getString(R.string.lbl_update), dialog.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        // While the dialog is up, no other screen may have been started.
        assertEquals(null, shadowOf(splash).peekNextStartedActivity())
    }
}
