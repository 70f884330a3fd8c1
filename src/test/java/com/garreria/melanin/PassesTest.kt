/*
 * Robolectric tests for the paid passes. Each test opens a gate on some screen, runs the purchase
 * sheet through buy, then checks what the pass unlocks and that the gate no longer opens a sheet.
 * The Config line registers ShadowBillingClient as the shadow of the billing library's classes.
 * Its setPaid decides whether a store purchase completes, and unpaid resets it around every test.
 * A completed purchase is reported to the server, and bought reads the server's recorded
 * transactions for one user. Users and chat partners come from the sign-in helpers of ProfileTest
 * and ChatTest.
 */
package com.garreria.melanin

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.ShadowBillingClient
import com.base.network.model.DiscoverlistResponseFields
import com.garreria.melanin.sendbirdChat.SendBirdChatActivity
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.utils.PreferenceHelper
import com.garreria.melanin.views.home.HomeActivity
import com.garreria.melanin.views.home.UserProfileActivity
import com.garreria.melanin.views.profile.AccountSettingsActivity
import com.garreria.melanin.views.profile.PreferenceActivity
import com.garreria.melanin.views.profile.fragment.InAppBottomSheet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.Accounts
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.android.billingclient"], shadows = [ShadowBillingClient::class])
class PassesTest {
    private val server = TestServer.server
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Fetched once per test instance. JUnit builds a new instance for each test.
     */
    private val prefs = PreferenceHelper.getCustomPrefs(app)

    /** Each pass's card on the sheet and its buy button. */
    private val cards = mapOf(
        "premium_membership_monthly" to (R.id.llPremiumMembership to R.id.btnPremiumContinue),
        "boostprofilepass_weekly" to (R.id.llBoostProfile to R.id.btnBoostContinue),
        "rewind_functionality" to (R.id.llRewindProfile to R.id.btnRewindFeatures),
        "worldwidepass" to (R.id.llWorldWide to R.id.btnWorldWidePass),
        "video_call_pass_monthly" to (R.id.llVideoCall to R.id.btnVideoCallPurchase),
        "filter_pass" to (R.id.llFilterPass to R.id.btnFilterContinue),
        "direct_message_pass" to (R.id.llDirectMessage to R.id.btnDirectContinue),
        "incognito_pass" to (R.id.llIncognito to R.id.btnIncognitoContinue),
    )

    /**
     * Runs both before and after each test, so a test that switched billing to paid never leaves
     * it that way for the next one.
     */
    @Before
    @After
    fun unpaid() = ShadowBillingClient.setPaid(false)

    /**
     * Runs the main-looper work queued so far, such as a sheet being shown or a billing callback
     * posted back to the main thread.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun sheet(activity: FragmentActivity): InAppBottomSheet? {
        // The sheet is looked up by its class name as the fragment tag. null means no sheet is
        // shown, so tests assert null to prove a gate stayed closed.
        activity.supportFragmentManager.executePendingTransactions()
        return activity.supportFragmentManager.findFragmentByTag(InAppBottomSheet::class.java.name) as InAppBottomSheet?
    }

    /**
     * The product ids of this user's recorded transactions, in the order the server recorded them.
     */
    private fun bought(user: Accounts.User) = server.transactions.recorded.filter { it["iUserId"].asInt == user.id }.map { it["vProductId"].asString }

    /**
     * The sheet a gate opened shows that gate's pass alone. While the billing stand-in answers, the
     * buy button ends in the store's cancel and nothing reaches the server; once the tests' billing
     * pays, the purchase is reported and the sheet closes.
     */
    private fun buy(activity: FragmentActivity, user: Accounts.User, pass: String) {
        // The gate's click only queued the sheet. Idling lets it attach before it is looked up.
        idle()
        val sheet = sheet(activity)!!
        val view = sheet.requireView()
        // Exactly one card may be visible: the one for the pass this gate sells.
        assertEquals(listOf(pass), cards.filter { view.findViewById<View>(it.value.first).visibility == View.VISIBLE }.keys.toList())
        val before = bought(user)
        val toasts = ShadowToast.shownToastCount()
        view.findViewById<View>(cards[pass]!!.second).performClick()
        idle()
        // The unpaid attempt ends with one toast and nothing else.
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        // A 300 ms pause, made from a waitFor that cannot succeed, gives a stray server report
        // time to arrive before the checks below.
        runCatching { TestServer.waitFor(300) { false } }
        assertTrue(sheet.isAdded)
        assertEquals(before, bought(user))
        ShadowBillingClient.setPaid(true)
        // The same button on the same sheet, now with billing paid. The sheet removes itself once
        // the server accepts the purchase.
        view.findViewById<View>(cards[pass]!!.second).performClick()
        TestServer.waitFor { !sheet.isAdded }
        // Exactly this pass is appended to what the user had bought before.
        assertEquals(before + pass, bought(user))
    }

    @Test
    fun filterPassUnlocksTheSearchFilters() {
        val user = ProfileTest.signIn("7000001")
        val screen = Robolectric.buildActivity(PreferenceActivity::class.java).setup().get()
        TestServer.waitFor { screen.findViewById<TextView>(R.id.tvLookingGender).text.isNotEmpty() }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.seekHeight).visibility)
        // Before the purchase the height filter is hidden, and the pass button opens the sheet.
        screen.findViewById<View>(R.id.btnFilterPass).performClick()
        buy(screen, user, "filter_pass")
        // The server marks the filter purchase, and the screen shows and enables the locked
        // filters without being reopened.
        assertEquals(1, user.fields["iIsFilterPurchased"].asInt)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.seekHeight).visibility)
        assertTrue(screen.findViewById<View>(R.id.llBodyType).isClickable)
        screen.findViewById<View>(R.id.btnFilterPass).performClick()
        assertNull(sheet(screen))
    }

    @Test
    fun aPurchaseTheServerRefusesUnlocksNothing() {
        val user = ProfileTest.signIn("7000006")
        val screen = Robolectric.buildActivity(PreferenceActivity::class.java).setup().get()
        TestServer.waitFor { screen.findViewById<TextView>(R.id.tvLookingGender).text.isNotEmpty() }
        screen.findViewById<View>(R.id.btnFilterPass).performClick()
        idle()
        // The user is signed out on the server after the sheet opened, so the purchase report is
        // refused even though billing pays.
        server.accounts.signOut(user)
        ShadowBillingClient.setPaid(true)
        sheet(screen)!!.requireView().findViewById<View>(R.id.btnFilterContinue).performClick()
        TestServer.waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        assertEquals("Your session has expired", (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString())
        // After the refusal the sheet stays open, nothing is recorded, the stored user is not
        // marked as having the pass, and the filters stay hidden.
        assertTrue(sheet(screen)!!.isAdded)
        assertTrue(bought(user).isEmpty() && CommonUtils.getUserData(prefs)!!.iIsFilterPurchased != 1)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.seekHeight).visibility)
    }

    @Test
    fun incognitoPassLetsIncognitoBeSwitchedOn() {
        val user = ProfileTest.signIn("7000002") { addProperty("vEmailId", "inco@example.com") }
        val screen = Robolectric.buildActivity(AccountSettingsActivity::class.java).setup().get()
        // The progress view disappears once the settings have loaded, and only then is the
        // switch's visibility meaningful.
        TestServer.waitFor { screen.findViewById<View>(R.id.progress).visibility == View.GONE }
        val incognito = screen.findViewById<SwitchCompat>(R.id.scIncognito)
        assertEquals(View.GONE, incognito.visibility)
        screen.findViewById<View>(R.id.ivIncognito).performClick()
        buy(screen, user, "incognito_pass")
        assertEquals(View.VISIBLE, incognito.visibility)
        // Buying only shows the switch. Incognito is saved on the server when the edit action is
        // pressed and the screen finishes.
        incognito.isChecked = true
        screen.findViewById<View>(ViewIds.tvEdit).performClick()
        TestServer.waitFor { screen.isFinishing }
        assertEquals(1, user.fields["tiIsIncognitoPass"].asInt)
    }

    @Test
    fun directMessagePassStartsAChat() {
        val user = ProfileTest.signIn("7000003") { addProperty("vName", "Ann") }
        // Bob is made directly on the server with only a name, which is all the profile screen and
        // its parcel need here.
        val bob = server.accounts.create("+1", "7000103", "pw").apply { fields.addProperty("vName", "Bob") }
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java, Intent(app, UserProfileActivity::class.java)
            .putExtra("user_profile_data", DiscoverlistResponseFields(iUserId = bob.id, vName = "Bob", vSlug = "bob${bob.id}"))).setup().get()
        // With no chat starts, the chat button opens the direct-message sheet instead of a chat.
        profile.findViewById<View>(R.id.btn_chat).performClick()
        buy(profile, user, "direct_message_pass")
        // The pass grants one chat start, both on the server and in the stored user, so the next
        // tap opens the chat.
        assertEquals(1, user.fields["iChatInitiateCount"].asInt)
        assertEquals(1, CommonUtils.getUserData(prefs)!!.iChatInitiateCount)
        profile.findViewById<View>(R.id.btn_chat).performClick()
        assertEquals(SendBirdChatActivity::class.java.name, shadowOf(profile).nextStartedActivity.component!!.className)
    }

    @Test
    fun rewindPremiumAndWorldwideFromTheEmptyDeckOpenOnceBought() {
        // Signs in with the same distance filter and location setup as HomeTest.signIn. The fix is
        // random and nobody is placed near it, so the deck comes up empty and shows its gates.
        val user = ProfileTest.signIn("7000004") { add("filter", com.google.gson.JsonObject().apply { addProperty("iMaxDistance", 25) }) }
        PreferenceHelper.setPreference(prefs, "is_discover", false)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = app.getSystemService(LocationManager::class.java)
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        shadowOf(locations).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = Random.nextDouble(-60.0, 60.0); longitude = Random.nextDouble(-170.0, 170.0); time = System.currentTimeMillis()
        })
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        TestServer.waitFor { home.findViewById<View>(R.id.llWorldWide).isShown }
        // Three gates on the empty deck, each mapped to the pass it sells.
        val gates = mapOf(R.id.llRewindList to "rewind_functionality", R.id.llPremium to "premium_membership_monthly", R.id.llWorldWide to "worldwidepass")
        gates.forEach { (gate, pass) ->
            home.findViewById<View>(gate).performClick()
            buy(home, user, pass)
            // Billing goes back to unpaid after each pass, so the next buy starts again with the
            // cancel path it asserts.
            ShadowBillingClient.setPaid(false)
        }
        // The deck reads its passes from the server when it comes back to the front.
        val mark = "m" + System.nanoTime()
        // A fresh slug no earlier state can hold. Seeing it in the stored user proves the deck
        // reloaded the profile after resuming.
        user.fields.addProperty("vSlug", mark)
        // Pausing and resuming the same activity brings the deck back to the front without
        // building a new screen.
        controller.pause().resume()
        TestServer.waitFor { CommonUtils.getUserData(prefs)?.vSlug == mark }
        gates.keys.forEach { gate ->
            home.findViewById<View>(gate).performClick()
            // Every bought gate now opens without a sheet.
            assertNull(sheet(home))
        }
    }

    @Test
    fun boostPassIsReadFromTheStore() {
        val user = ProfileTest.signIn("7000005")
        // Each call builds a new home screen on the profile tab (is_from 4) and idles the main
        // looper so it can finish loading.
        val profileTab = { Robolectric.buildActivity(HomeActivity::class.java, Intent().putExtra("is_from", 4)).setup().get().also { idle() } }
        val home = profileTab()
        home.findViewById<View>(R.id.btnUpgradeProfile).performClick()
        buy(home, user, "boostprofilepass_weekly")
        // A second, separate home screen must also treat the boost as owned, so the upgrade button
        // opens no sheet.
        val again = profileTab()
        again.findViewById<View>(R.id.btnUpgradeProfile).performClick()
        assertNull(sheet(again))
    }

    @Test
    fun videoCallNeedsPremium() {
        val me = ChatTest.signIn("Me")
        val pat = ChatTest.partner("Pat")
        // A one-to-one channel between me and Pat is created on the server, and its URL opens the
        // chat screen.
        val url = server.chat.createDistinctChannel(me.id.toString(), pat.id.toString(), "Pat", "", pat.id.toString())
        val chat = Robolectric.buildActivity(SendBirdChatActivity::class.java, Intent(app, SendBirdChatActivity::class.java)
            .putExtra("OPEN_CHANNEL_URL", url).putExtra("USER_ID", pat.id.toString()).putExtra("USER_NAME", "Pat")
            .putExtra("USER_PROFILE", "").putExtra("SLUG", "pat")).setup().get()
        // Without premium, the call action opens the premium sheet and asks for no permission.
        shadowOf(chat).clickMenuItem(R.id.menu_item_call)
        buy(chat, me, "premium_membership_monthly")
        assertNull(shadowOf(chat).lastRequestedPermission)
        assertEquals(1, me.fields["tiIsPremiumUser"].asInt)
        // With premium stored, the call action skips the sheet and asks for the camera permission.
        shadowOf(chat).clickMenuItem(R.id.menu_item_call)
        assertNull(sheet(chat))
        assertTrue(shadowOf(chat).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.CAMERA))
    }
}
