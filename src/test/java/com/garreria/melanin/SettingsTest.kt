/*
 * Exercises the account settings screen against the test server. It covers loading and saving the
 * user's fields, the email checks, the worldwide and push switches, logging out, deleting the
 * account, the static pages and the selfie verification flow. Each test signs in a fresh number
 * through ProfileTest's helper and opens the screen through settings(), which waits for loading to
 * end so that fields hold server data. Results are read back from the server's user fields, the
 * shared preferences and the activities the screen starts. connect and sessionsEnded bracket the
 * two leaving actions, so that the chat and call sessions are seen to close.
 */
package com.garreria.melanin

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import com.garreria.melanin.ProfileTest.Companion.signIn
import com.garreria.melanin.fcm.MyFirebaseMessagingService
import com.garreria.melanin.sendbirdChat.SendBirdUtils
import com.garreria.melanin.utils.PreferenceHelper
import com.garreria.melanin.views.LoginSelectionActivity
import com.garreria.melanin.views.StaticPageActivity
import com.garreria.melanin.views.profile.AccountSettingsActivity
import com.garreria.melanin.views.profile.fragment.InAppBottomSheet
import com.garreria.melanin.views.profile.VerifyProfileActivity
import com.yalantis.ucrop.UCropActivity
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import com.sendbird.android.SendBird
import com.sendbird.calls.SendBirdCall
import server.Accounts
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val server = TestServer.server
    /**
     * These are the app's custom preferences, where the screen keeps login state, the auth key and
     * user data.
     */
    private val prefs = PreferenceHelper.getCustomPrefs(RuntimeEnvironment.getApplication())

    /**
     * The progress view going away marks the load as done; reading fields before that would see
     * layout defaults instead of server values.
     */
    private fun settings() = Robolectric.buildActivity(AccountSettingsActivity::class.java).setup().get().also { screen ->
        TestServer.waitFor { screen.findViewById<View>(R.id.progress).visibility == View.GONE }
    }

    /**
     * The toolbar edit view acts as Done: it validates the input and then saves.
     */
    private fun done(screen: AccountSettingsActivity) = screen.findViewById<View>(ViewIds.tvEdit).performClick()

    /** Connects chat and calls as the app's start does, so that leaving has sessions to end. */
    private fun connect(user: Accounts.User) {
        SendBirdUtils.connectSendBird(RuntimeEnvironment.getApplication())
        // Ready once the call SDK reports the signed-in user's id, compared as a string, as its
        // current user.
        TestServer.waitFor { SendBirdCall.currentUser?.userId == "${user.id}" }
    }

    /** Waits until both sessions have ended, after the push tokens were dropped. */
    private fun sessionsEnded() =
        TestServer.waitFor { SendBird.getConnectionState() == SendBird.ConnectionState.CLOSED && SendBirdCall.currentUser == null }

    /** Answers the confirmation dialog with yes, then the server's message popup with OK. */
    private fun confirmAndAcknowledge() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The server's popup is recognised by its OK view; waiting is needed because it appears
        // only after the server answers.
        TestServer.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.txtOk) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txtOk).performClick()
    }

    @Test
    fun settingsLoadTheUserAndSaveWithPushTakingEffect() {
        // The block adds fields to the new user before the screen loads. No push field is set, yet
        // the push switch is expected to start on.
        val user = signIn("6100001") { addProperty("vEmailId", "ada@example.com"); addProperty("tiIsDirectMessage", 1) }
        val screen = settings()
        assertEquals("ada@example.com", screen.findViewById<EditText>(R.id.etEmail).text.toString())
        assertTrue(screen.findViewById<SwitchCompat>(R.id.scPushNotification).isChecked)
        assertTrue(screen.findViewById<SwitchCompat>(R.id.scDirectMessage).isChecked)
        // The incognito switch is hidden; its icon opens the in-app purchase sheet instead.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.scIncognito).visibility)
        screen.findViewById<View>(R.id.ivIncognito).performClick()
        // This runs the sheet's pending transaction now, so the lookup by class-name tag can find
        // it.
        screen.supportFragmentManager.executePendingTransactions()
        val sheet = screen.supportFragmentManager.findFragmentByTag(InAppBottomSheet::class.java.name) as InAppBottomSheet
        // is_from tells the sheet which offer it was opened for.
        assertEquals("incognito_pass", sheet.arguments?.getString("is_from"))
        screen.findViewById<EditText>(R.id.etEmail).setText("ada.l@example.com")
        screen.findViewById<SwitchCompat>(R.id.scPushNotification).isChecked = false
        done(screen)
        // The screen finishes only after saving, so once it does, both edited values must be on
        // the server, with push stored as 0.
        TestServer.waitFor { screen.isFinishing }
        assertEquals("ada.l@example.com", user.fields.get("vEmailId").asString)
        assertEquals(0, user.fields.get("tiIsAcceptPush").asInt)

        val push = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        // A direct onMessageReceived with a plain type must post nothing, which shows the saved
        // push setting also applies locally.
        push.onMessageReceived(RemoteMessage(Bundle().apply { putString("title", "Hi"); putString("body", "A like"); putString("type", "other") }))
        val notifications = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals(0, shadowOf(notifications).allNotifications.size)
    }

    @Test
    fun doneRefusesAMissingOrMalformedEmail() {
        val user = signIn("6100002") { addProperty("vEmailId", "bo@example.com") }
        val screen = settings()
        // An empty email gets the enter-email message, and an address with no dot after the at
        // sign gets the valid-email message.
        for ((email, message) in listOf("" to R.string.msg_enter_email, "bo@example" to R.string.msg_valid_email)) {
            screen.findViewById<EditText>(R.id.etEmail).setText(email)
            done(screen)
            assertEquals(screen.getString(message), ShadowToast.getTextOfLatestToast())
        }
        // This gives any save in flight half a second before the checks; runCatching keeps the
        // never-true wait from failing the test.
        runCatching { TestServer.waitFor(500) { false } }
        assertFalse(screen.isFinishing)
        assertEquals("bo@example.com", user.fields.get("vEmailId").asString)
    }

    @Test
    fun enablingWorldwideAgainKeepsItOnAndBackStillSeesAnEditedEmail() {
        val user = signIn("6100007") { addProperty("vEmailId", "cy@example.com"); addProperty("tiIsWorldWideProfile", 1) }
        val screen = settings()
        val worldWide = screen.findViewById<SwitchCompat>(R.id.scWorldWide)
        // Tapping the already-on switch opens a dialog; pressing OK there must leave the switch
        // visible and checked.
        TestServer.tap(worldWide)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txt_btn_ok).performClick()
        assertTrue(worldWide.isShown && worldWide.isChecked)
        screen.findViewById<EditText>(R.id.etEmail).setText("cy.d@example.com")
        val push = screen.findViewById<SwitchCompat>(R.id.scPushNotification)
        TestServer.tap(push)
        // The first push tap opens a dialog. Not now dismisses it, and a second tap must leave
        // push on.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txt_not_now).performClick()
        TestServer.tap(push)
        assertTrue(push.isChecked)
        // Back with unsaved edits must not close the screen; it asks for confirmation with the
        // confirm message instead.
        screen.onBackPressed()
        assertFalse(screen.isFinishing)
        assertEquals(screen.getString(R.string.lbl_confirm_message),
            (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Done still saves the email typed before back, and worldwide stays at 1 on the server.
        done(screen)
        TestServer.waitFor { screen.isFinishing }
        assertEquals("cy.d@example.com", user.fields.get("vEmailId").asString)
        assertEquals(1, user.fields.get("tiIsWorldWideProfile").asInt)
    }

    @Test
    fun logOutEndsTheSessionAndItsTokenIsRefused() {
        val user = signIn("6100003")
        // The token is kept so it can be replayed after logging out.
        val token = user.token
        connect(user)
        val screen = settings()
        screen.findViewById<View>(R.id.txt_logout).performClick()
        confirmAndAcknowledge()
        sessionsEnded()
        assertEquals(LoginSelectionActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertFalse(prefs.getBoolean("is_login", true))
        // Logging out empties auth_key rather than removing it, so the read returns an empty
        // string and not the null default.
        assertEquals("", prefs.getString("auth_key", null))

        // Putting the old token back shows the server refuses it: a fresh settings screen must get
        // the session-expired alert.
        PreferenceHelper.setPreference(prefs, "auth_key", token)
        val again = Robolectric.buildActivity(AccountSettingsActivity::class.java).setup().get()
        // The wait is for an AlertDialog in particular, since the latest dialog may be of another
        // kind.
        TestServer.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog() is AlertDialog }
        assertEquals(again.getString(R.string.lbl_session_expired_msg),
            (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun deletedAccountIsForgotten() {
        connect(signIn("6100004"))
        val screen = settings()
        screen.findViewById<View>(R.id.txt_delete_account).performClick()
        confirmAndAcknowledge()
        sessionsEnded()
        assertEquals(LoginSelectionActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // The server no longer holds an account for that number.
        assertNull(server.accounts.user("+1", "6100004"))
        val signIn = URL(server.baseUrl() + "user/signin").openConnection() as HttpURLConnection
        signIn.requestMethod = "POST"
        signIn.doOutput = true
        // This is a raw form POST to signin with the deleted number, with the plus sign of the ISD
        // code URL-encoded.
        signIn.outputStream.use { it.write("vISDCode=%2B1&vMobileNumber=6100004&vPassword=secret99".toByteArray()) }
        // The refusal is a responseCode of 400 inside the JSON body. Reading inputStream succeeds
        // only when the HTTP status itself is not an error.
        assertEquals(400, JsonParser.parseString(signIn.inputStream.reader().readText()).asJsonObject["responseCode"].asInt)
        // The locally stored user data is emptied as well.
        assertEquals("", prefs.getString("user_data", null))
    }

    @Test
    fun staticPagesOpenFromSettings() {
        signIn("6100005")
        val screen = settings()
        // Each pair is a row to click and the title the opened page must show.
        for ((id, title) in listOf(R.id.txt_terms_and_condition to R.string.lbl_terms_conditions, R.id.txt_privacy_policy to R.string.lbl_privacy_policy, R.id.txt_faq to R.string.lbl_faq)) {
            screen.findViewById<View>(id).performClick()
            val intent = shadowOf(screen).nextStartedActivity
            val page = Robolectric.buildActivity(StaticPageActivity::class.java, intent).setup().get()
            assertEquals(screen.getString(title), page.findViewById<TextView>(ViewIds.textTitle).text.toString())
            // The page's WebView must load exactly the page_url extra that the settings row put in
            // the intent.
            assertEquals(intent.getStringExtra("page_url"), shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        }
    }

    @Test
    fun verifyProfileSendsACroppedSelfieAndSettingsShowItPending() {
        val user = signIn("6100006")
        val app = RuntimeEnvironment.getApplication()
        // Both permissions are granted up front, so the photo button launches the camera directly.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val screen = Robolectric.buildActivity(VerifyProfileActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.btnTakePhoto).performClick()
        val camera = shadowOf(screen).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The camera answers with a 48 by 64 bitmap in the data extra, the thumbnail form of an
        // image capture result.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK,
            Intent().putExtra("data", Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888)))
        val crop = shadowOf(screen).nextStartedActivityForResult
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get()
        // The crop activity is really run, and its result code and intent are fed back, so the
        // screen receives the cropped image.
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        // A second press of the same button, now that a photo is held, submits it after a
        // confirmation dialog.
        screen.findViewById<View>(R.id.btnTakePhoto).performClick()
        TestServer.waitFor { ShadowDialog.getLatestDialog() is AlertDialog && ShadowDialog.getLatestDialog().isShowing }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestServer.waitFor { screen.isFinishing }
        // After submitting, the verification field on the server reads 1.
        assertEquals(1, user.fields.get("tiIsProfileVerifiedByAdmin").asInt)

        val settings = settings()
        // The verify row's arrow is hidden in this state.
        assertEquals(View.GONE, settings.findViewById<View>(R.id.imgArrow).visibility)
        // Earlier started activities are cleared, so the null check below sees only what the click
        // starts.
        shadowOf(settings).clearNextStartedActivities()
        settings.findViewById<View>(R.id.txt_verify_account).performClick()
        // Clicking the verify row must start nothing while verification is in this state.
        assertNull(shadowOf(settings).nextStartedActivity)
    }
}
