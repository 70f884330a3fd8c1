/*
 * Robolectric tests drive the home screens (the swipe deck, the likes list, another user's
 * profile, the walkthrough and the gates to paid passes) against the server that TestServer holds.
 * Each test builds its own users on that server with person, signs one of them in with signIn,
 * opens an activity, then polls with TestServer.waitFor until the views reflect the server's
 * answers. call posts raw forms with a user's token, so a test can act as a second client, as
 * likes does, or read back server state through names. topCard, shownNames and sheets read what
 * the deck and the purchase sheets currently show.
 */
package com.garreria.melanin

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.base.network.model.DiscoverlistResponseFields
import com.garreria.melanin.sendbirdChat.SendBirdChatActivity
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.utils.PreferenceHelper
import com.garreria.melanin.views.SplashActivity
import com.garreria.melanin.views.home.FullScreenViewActivity
import com.garreria.melanin.views.home.HomeActivity
import com.garreria.melanin.views.home.UserProfileActivity
import com.garreria.melanin.views.home.fragment.HomeFragment
import com.garreria.melanin.views.home.fragment.LikeFragment
import com.garreria.melanin.views.login.LoginStep3Activity
import com.garreria.melanin.views.profile.OptionProfileSelectionActivity
import com.garreria.melanin.views.profile.PreferenceActivity
import com.garreria.melanin.views.profile.fragment.InAppBottomSheet
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.Accounts
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val server = TestServer.server
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every use asks PreferenceHelper again instead of holding the preferences
     * fetched when the test instance was built.
     */
    private val prefs get() = PreferenceHelper.getCustomPrefs(app)
    /** Each test's people live around their own spot, so that other tests' users stay out of the deck. */
    private val lat = Random.nextDouble(-60.0, 60.0)
    /**
     * Longitudes stay within ±170, so even the 5.0 degree offset that "Far" gets in one test stays
     * below 180.
     */
    private val lon = Random.nextDouble(-170.0, 170.0)
    /**
     * A resource URI inside the app, so every card and profile photo loads from the app's own
     * drawable.
     */
    private val photo = "android.resource://${app.packageName}/drawable/ic_app_icon"

    /** A user of the server near the spot, with a name, an age and photos. */
    private fun person(name: String, age: Int = 30, photos: Int = 1, east: Double = 0.02): Accounts.User =
        server.accounts.create("+1", UUID.randomUUID().toString(), "pw").also { user ->
            with(user.fields) {
                // The server side of a profile card; these fields are what the deck, the filters
                // and the profile screen read back.
                addProperty("vName", name)
                // The id keeps two people with the same name apart; for example, "Bob" with id 7
                // gets "bob7".
                addProperty("vSlug", name.lowercase() + user.id)
                addProperty("iAge", age)
                addProperty("dcLatitude", lat.toString())
                // With east 0.02 at this latitude, the person sits about a mile from the fix. The
                // deck test expects the card to read 1 mile away.
                addProperty("dcLongitude", (lon + east).toString())
                addProperty("vReligiousBelief", "Christian")
                add("vImage", JsonArray().apply {
                    // repeat passes a zero-based index, so photos = 2 gives two entries with
                    // iUserImageId 0 and 1, both pointing at the same picture.
                    repeat(photos) { add(JsonObject().apply { addProperty("iUserImageId", it); addProperty("vImage", photo) }) }
                })
            }
        }

    /** Signs a new user in as the app stores a login, with location granted and a fix at hand. */
    private fun signIn(setUp: JsonObject.() -> Unit = {}): Accounts.User = person("Me", east = 0.0).also { me ->
        me.fields.add("filter", JsonObject().apply { addProperty("iMaxDistance", 25) })
        // The filter is added before setUp runs, so a test can change or extend it. Everything is
        // stored before TestServer.signIn, so what signIn copies already holds the test's fields.
        me.fields.setUp()
        TestServer.signIn(me)
        // false keeps the walkthrough from opening. The walkthrough test sets this to true on
        // purpose.
        PreferenceHelper.setPreference(prefs, "is_discover", false)
        // The walkthrough test resets this to 0 and waits for it to turn 2 after the first like.
        // With 2 already here, the first-like popup stays closed in the other tests.
        PreferenceHelper.setPreference(prefs, "user_first_like", 2)
        // Without these grants and the simulated fix at lat/lon, the splash screen would not move
        // on and the deck would have no location to search around.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = app.getSystemService(LocationManager::class.java)
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        shadowOf(locations).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = lat; longitude = lon; time = System.currentTimeMillis()
        })
    }

    /** A request to the server as another client of that user would send it. */
    private fun call(user: Accounts.User, path: String, form: String = ""): JsonObject {
        // Every request is a POST with a form body. The default empty form writes zero bytes.
        val connection = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("authorization", "Bearer " + user.token)
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write(form.toByteArray()) }
        // HttpURLConnection.getInputStream throws on a 4xx or 5xx status, so a rejected call fails
        // the test here rather than returning an error body.
        return JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject
    }

    /**
     * tiIsLike=1 records a like, not a pass, from who to whom.
     */
    private fun likes(who: Accounts.User, whom: Accounts.User) = call(who, "user/user-like", "iProfileId=${whom.id}&tiIsLike=1")

    /**
     * Expects responseData.list to be an array of objects with vName. Any other shape throws.
     */
    private fun names(list: JsonObject) = list["responseData"].asJsonObject["list"].asJsonArray.map { it.asJsonObject["vName"].asString }

    /**
     * The is_from extra is added only when an Int is given. home(2) opens on the likes tab, and
     * the default null opens the screen's own default.
     */
    private fun home(isFrom: Any? = null): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java,
        Intent(app, HomeActivity::class.java).apply { if (isFrom is Int) putExtra("is_from", isFrom) }).setup().get()

    private fun stack(home: HomeActivity) = home.findViewById<RecyclerView>(R.id.card_stack_view)

    /** The top card's view once the deck shows one. */
    private fun topCard(home: HomeActivity): View {
        // The view at the layout manager's topPosition counts only while the stack is shown. While
        // the first-like popup hides the stack, the loop keeps waiting.
        var card: View? = null
        TestServer.waitFor {
            val manager = stack(home).layoutManager as CardStackLayoutManager
            card = manager.findViewByPosition(manager.topPosition)?.takeIf { stack(home).isShown }
            card != null
        }
        return card!!
    }

    private fun topName(home: HomeActivity) = topCard(home).findViewById<TextView>(R.id.item_name).text.toString()

    /** The names on the cards the deck shows. */
    private fun shownNames(home: HomeActivity) = topCard(home).let {
        // topCard is called only to wait until the deck has cards. The result is a set, so the
        // order of the stacked cards does not matter.
        stack(home).children.filter { it.isShown }.map { it.findViewById<TextView>(R.id.item_name).text.toString() }.toSet()
    }

    private fun click(home: HomeActivity, id: Int) = home.findViewById<View>(id).performClick()

    /** The pass each purchase sheet shown so far offers. */
    private fun sheets(activity: androidx.fragment.app.FragmentActivity): List<String?> {
        // A sheet shown with a fragment commit lands in the fragment list only after pending
        // transactions run. Each sheet's is_from argument names the pass it offers.
        activity.supportFragmentManager.executePendingTransactions()
        return activity.supportFragmentManager.fragments.filterIsInstance<InAppBottomSheet>().map { it.arguments?.getString("is_from") }
    }

    private fun dialogText(dialog: Dialog, id: Int) = dialog.findViewById<TextView>(id).text.toString()

    @Test
    fun signedInStartWaitsForTheFixAndOpensHomeOnTheTabNamed() {
        // is_from is sent as the String "2" here, while home() sends an Int. The test expects the
        // home screen started by the splash to open on the likes fragment.
        signIn()
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            Intent(app, SplashActivity::class.java).putExtra("is_from", "2")).setup().get()
        // The splash starts the next screen only once it has a fix, so this waits on the location
        // that signIn simulated.
        TestServer.waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.container) is LikeFragment)
        // A view tagged 1 stands for the menu entry that switches the container to the deck's
        // fragment.
        home.onMenuClick(View(home).apply { tag = 1 })
        home.supportFragmentManager.executePendingTransactions()
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.container) is HomeFragment)
    }

    @Test
    fun deckShowsTheCardsWithinTheFiltersAndASwipeSendsTheLikeAndAMutualLikeMatches() {
        // With ages 25 to 40 and a 25-mile distance, Old (45) and Far (5 degrees east, well over
        // 100 miles at any latitude used) are both filtered out, leaving Bob and Cy.
        val me = signIn()
        me.fields.getAsJsonObject("filter").addProperty("vAgeRange", "25-40")
        person("Bob", 31)
        val cy = person("Cy", 29)
        person("Old", 45)
        person("Far", 30, east = 5.0)
        // Cy likes me before the deck loads, so my like on Cy is the second half of a mutual like
        // and opens the match dialog.
        likes(cy, me)
        val home = home()
        val card = topCard(home)
        assertEquals("Bob, 31", card.findViewById<TextView>(R.id.item_name).text.toString())
        assertEquals(home.getString(R.string.lbl_miles_away, 1), card.findViewById<TextView>(R.id.item_location).text.toString())
        // The basic-info list on a card is expected to hold 6 rows for a person made by person().
        assertEquals(6, card.findViewById<RecyclerView>(R.id.rvBasicInfo).adapter!!.itemCount)
        click(home, R.id.btn_dislike)
        TestServer.waitFor { topName(home) == "Cy, 29" }
        assertFalse(home.findViewById<View>(R.id.viewNodataFound).isShown)
        click(home, R.id.btn_like)
        TestServer.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.txt_title) != null }
        assertEquals("You and Cy like each other", dialogText(ShadowDialog.getLatestDialog(), R.id.txt_title))
        assertEquals(listOf("Cy"), names(call(me, "user/match-list", "iPage=0")))
        // Both people were swiped, one passed and one liked, so the server offers nothing more.
        assertTrue(names(call(me, "preferences/get-discover")).isEmpty())
    }

    @Test
    fun aManWhoSignedUpLookingForWomenSeesTheWomenThenEveryoneOnceHeChoosesEveryone() {
        // Step 3 puts the account at the gender page of signup. The test waits for the server to
        // record step 4 after the confirm dialog.
        val me = signIn { addProperty("tiIsProfileStep", 3) }
        // Ann and Eve get iGender 1 and Bob gets 0. The test expects the "Women" choice to keep
        // only the 1s.
        listOf("Ann" to 1, "Bob" to 0, "Eve" to 1).forEach { (name, gender) -> person(name).fields.addProperty("iGender", gender) }
        val step = Robolectric.buildActivity(LoginStep3Activity::class.java).setup().get()
        step.findViewById<View>(R.id.rbMan).performClick()
        // Row 1 of the looking-for list is expected to mean women, as the preference screen later
        // shows "Women".
        TestServer.tapItem(step.findViewById(R.id.rvLookingGender), 1)
        step.findViewById<View>(R.id.imgNext).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestServer.waitFor { me.fields["tiIsProfileStep"].asInt == 4 }
        assertEquals(setOf("Ann, 30", "Eve, 30"), shownNames(home()))

        val search = Robolectric.buildActivity(PreferenceActivity::class.java).setup().get()
        TestServer.waitFor { search.findViewById<TextView>(R.id.tvLookingGenderAns).text.isNotEmpty() }
        assertEquals("Women", search.findViewById<TextView>(R.id.tvLookingGenderAns).text.toString())
        search.findViewById<View>(R.id.llGender).performClick()
        val options = Robolectric.buildActivity(OptionProfileSelectionActivity::class.java, shadowOf(search).nextStartedActivity).setup().get()
        // Row 2 of the options list is expected to widen the deck to all three people, Bob
        // included.
        TestServer.tapItem(options.findViewById(R.id.rvList), 2)
        options.findViewById<View>(R.id.btnSave).performClick()
        TestServer.waitFor { options.isFinishing }
        assertEquals(setOf("Ann, 30", "Bob, 30", "Eve, 30"), shownNames(home()))
    }

    @Test
    fun rewindBringsTheLastSwipedCardBackOnTop() {
        // The rewind button works only with tiIsRewindPurchased set. The next test shows the same
        // button without it.
        val me = signIn { addProperty("tiIsRewindPurchased", 1) }
        person("Bob", 31)
        person("Cy", 29)
        val home = home()
        assertEquals("Bob, 31", topName(home))
        click(home, R.id.btn_dislike)
        TestServer.waitFor { topName(home) == "Cy, 29" }
        assertEquals(listOf("Cy"), names(call(me, "preferences/get-discover")))
        click(home, R.id.btn_rewind)
        TestServer.waitFor { topName(home) == "Bob, 31" }
        // Bob is back in the server's discover list, so rewind also undoes the swipe on the
        // server, not only on screen.
        assertEquals(listOf("Bob", "Cy"), names(call(me, "preferences/get-discover")))
    }

    @Test
    fun rewindWithoutItsPassOffersThePass() {
        // Nobody is placed near this user, so the deck is empty and shows its worldwide gate.
        // Waiting for that gate means the first load is done.
        signIn()
        val home = home()
        TestServer.waitFor { home.findViewById<View>(R.id.llWorldWide).isShown }
        click(home, R.id.btn_rewind)
        assertEquals(listOf("rewind_functionality"), sheets(home))
    }

    @Test
    fun reportFromACardNeedsANoteForOtherAndABlockedUserLeavesTheDeckAndTheDirectMessageButtonFollowsTheTopCard() {
        // Rewind is bought so the empty deck can later bring a swiped card back. Bob and Cy allow
        // direct messages and Di does not.
        val me = signIn { addProperty("tiIsRewindPurchased", 1) }
        val bob = person("Bob", 31).also { it.fields.addProperty("tiIsDirectMessage", 1) }
        person("Cy", 29).also { it.fields.addProperty("tiIsDirectMessage", 1) }
        person("Di", 28)
        val home = home()
        topCard(home).findViewById<View>(R.id.ivReport).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val reasons = dialog.findViewById<RecyclerView>(R.id.rvReasonList)
        // Both the adapter count and the laid-out child count must reach 6 before getChildAt can
        // pick a row.
        TestServer.waitFor { (reasons.adapter?.itemCount ?: 0) == 6 && reasons.childCount == 6 }
        reasons.getChildAt(4).performClick()
        // Row 4 opens the note field. The test treats it as the reason that needs a written note.
        assertTrue(dialog.findViewById<View>(R.id.tlEditNote).isShown)
        dialog.findViewById<View>(R.id.btnOk).performClick()
        assertEquals("Please write your reason.", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.editNote).setText(" Asked for money ")
        // The note is entered with spaces at both ends. The stored report expects them trimmed and
        // expects iReasonId 5, which is the row index 4 plus one.
        dialog.findViewById<View>(R.id.btnOk).performClick()
        TestServer.waitFor { !dialog.isShowing }
        val report = server.discover.reports.last()
        // Reporting alone leaves Bob on top. Only a block, row 5 in block(), removes a person from
        // the deck.
        assertEquals(listOf(me.id, bob.id, 5, "Asked for money"),
            listOf(report["iUserId"].asInt, report["iPartnerUserId"].asInt, report["iReasonId"].asInt, report["vNotes"].asString))
        assertEquals("Bob, 31", topName(home))
        click(home, R.id.btn_dislike)
        TestServer.waitFor { topName(home) == "Cy, 29" }
        block(home)
        assertEquals("Di, 28", topName(home))
        assertEquals(listOf("Di"), names(call(me, "preferences/get-discover")))
        // the DM button follows the top person's setting after a block and after the empty deck's rewind
        TestServer.waitFor { !directMessageOpen(home) }
        // Blocking Di empties the deck. The remaining swipe to rewind is Bob's dislike, because Cy
        // was blocked rather than swiped.
        block(home)
        TestServer.tap(home.findViewById(R.id.tvRewindList))
        // Bob has tiIsDirectMessage set, so the chat button must open again once he is back on
        // top.
        TestServer.waitFor { topName(home) == "Bob, 31" && directMessageOpen(home) }
    }

    /**
     * The chat button counts as open only when it is clickable and fully opaque. A button that is
     * dimmed or unclickable counts as closed.
     */
    private fun directMessageOpen(home: HomeActivity) = home.findViewById<View>(R.id.btn_chat).run { isClickable && alpha == 1f }

    /**
     * Row 5 of the reason list blocks the person on the top card. The dialog closes once the
     * server answers.
     */
    private fun block(home: HomeActivity) {
        topCard(home).findViewById<View>(R.id.ivReport).performClick()
        val blockDialog = ShadowDialog.getLatestDialog()
        val list = blockDialog.findViewById<RecyclerView>(R.id.rvReasonList)
        TestServer.waitFor { list.childCount == 6 }
        list.getChildAt(5).performClick()
        TestServer.waitFor { !blockDialog.isShowing }
    }

    @Test
    fun directMessageFromACardSpendsTheCountAndOpensTheChatThenOffersThePass() {
        // One direct-message start is allowed. The wait below makes sure the home screen has
        // stored that count before the first tap.
        signIn { addProperty("iChatInitiateCount", 1) }
        person("Bob", 31)
        val home = home()
        topCard(home)
        TestServer.waitFor { CommonUtils.getUserData(prefs)?.iChatInitiateCount == 1 }
        click(home, R.id.btn_chat)
        assertEquals(SendBirdChatActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        // The first tap spends the only start, so the stored count drops to 0 and the next tap
        // offers the pass instead of a chat.
        TestServer.waitFor { CommonUtils.getUserData(prefs)?.iChatInitiateCount == 0 }
        click(home, R.id.btn_chat)
        assertEquals(listOf("direct_message_pass"), sheets(home))
    }

    @Test
    fun aCardsPhotosOpenFullScreen() {
        // The photos count becomes the size of the vImage array, so the full-screen pager is
        // expected to show 2 pages.
        signIn()
        person("Bob", 31, photos = 2)
        val home = home()
        topCard(home).findViewById<View>(R.id.imgExplore).performClick()
        val intent = shadowOf(home).nextStartedActivity
        val viewer = Robolectric.buildActivity(FullScreenViewActivity::class.java, intent).setup().get()
        assertEquals(2, viewer.findViewById<ViewPager>(R.id.pager).adapter!!.count)
    }

    @Test
    fun walkthroughStepsFollowTheirFlagsAndTheFirstLikeShowsThePopup() {
        signIn()
        // Turning the flag on makes the deck open the walkthrough. The walkthrough is expected to
        // clear the flag as soon as it appears.
        PreferenceHelper.setPreference(prefs, "is_discover", true)
        PreferenceHelper.setPreference(prefs, "user_first_like", 0)
        person("Bob", 31)
        person("Cy", 29)
        val home = home()
        topCard(home)
        val walkthrough = ShadowDialog.getLatestDialog()
        assertFalse(prefs.getBoolean("is_discover", true))
        // each tap on the card shows the next step's text, and the tap after the last closes it
        val card = walkthrough.findViewById<View>(R.id.llMainDiscover)
        // Nine steps in this order. Each tap on the walkthrough card shows the next step's text.
        for (step in listOf(R.id.txtDiscoverInfo, R.id.txtLikeInfo, R.id.txtChatInfo, R.id.txtProfileInfo, R.id.txtDisLikeButton,
                R.id.txtRewindButton, R.id.txtLikeUserButton, R.id.txtVerifyIcon, R.id.txtScrollIcon)) {
            card.performClick()
            assertTrue(walkthrough.findViewById<View>(step).isShown)
        }
        card.performClick()
        assertFalse(walkthrough.isShowing)
        click(home, R.id.btn_like)
        // 0 means the first like has not been seen. The app sets 2 once it shows the first-like
        // popup, and the stack stays hidden until OK is tapped.
        TestServer.waitFor { prefs.getInt("user_first_like", 0) == 2 }
        val popup = ShadowDialog.getLatestDialog()
        assertTrue(popup.isShowing && !stack(home).isShown)
        assertEquals(app.getString(R.string.lbl_first_like), dialogText(popup, R.id.txt_title))
        popup.findViewById<View>(R.id.txtOk).performClick()
        assertTrue(stack(home).isShown)
    }

    @Test
    fun likesListPagesWhoLikedMeUpToTheTotalAndARowOpensTheProfile() {
        val me = signIn()
        // Twelve likers exist before the list opens. The list is expected to load them 10 per
        // page.
        val likers = (1..12).map { person("Liker$it").also { liker -> likes(liker, me) } }
        val home = home(2)
        val list = home.findViewById<RecyclerView>(R.id.rvLike)
        TestServer.waitFor { list.adapter?.itemCount == 10 }
        list.scrollBy(0, 100_000)
        // Scrolling far past the end asks for the next page, which holds the remaining 2.
        TestServer.waitFor { list.adapter?.itemCount == 12 }
        (1..9).forEach { likes(person("Late$it"), me) }
        // Nine more likes arrive after the first page reported its total, and a further scroll is
        // expected to load none of them.
        list.scrollBy(0, 100_000)
        // waitFor with a condition that never holds works as a one-second pause. runCatching
        // swallows its timeout.
        runCatching { TestServer.waitFor(1_000) { false } }
        assertEquals(12, list.adapter!!.itemCount)
        // Row 0 is expected to be the first liker, and the profile opens with that user's id in
        // the parcel.
        TestServer.tapItem(list, 0)
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(UserProfileActivity::class.java.name, intent.component!!.className)
        assertEquals(likers[0].id, intent.getParcelableExtra<DiscoverlistResponseFields>("user_profile_data")!!.iUserId)
    }

    @Test
    fun anotherUsersProfileLoadsAndALikeBackMatchesAndABlockLeaves() {
        val me = signIn()
        val bob = person("Bob", 31)
        likes(bob, me)
        // Each call builds a fresh profile screen for Bob from the same parcel, so the second open
        // sees the server state after the match.
        val open = {
            Robolectric.buildActivity(UserProfileActivity::class.java, Intent(app, UserProfileActivity::class.java).putExtra(
                "user_profile_data", DiscoverlistResponseFields(iUserId = bob.id, vName = "Bob", iAge = 31, vSlug = "bob${bob.id}"))).setup().get()
        }
        val profile = open()
        TestServer.waitFor { profile.findViewById<View>(R.id.ll_details).isShown }
        assertEquals("Christian", profile.findViewById<TextView>(R.id.tvUserReligion).text.toString())
        // Bob already liked me, so liking back from his profile forms the match.
        profile.findViewById<View>(R.id.btn_like).performClick()
        TestServer.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.txt_title) != null }
        assertEquals("You and Bob like each other", dialogText(ShadowDialog.getLatestDialog(), R.id.txt_title))
        assertEquals(listOf("Bob"), names(call(me, "user/match-list", "iPage=0")))
        val again = open()
        again.findViewById<View>(R.id.ivReport).performClick()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvReasonList)
        TestServer.waitFor { list.childCount == 6 }
        // Row 5 blocks. The profile finishes, and the match with Bob is gone from the server's
        // list.
        list.getChildAt(5).performClick()
        TestServer.waitFor { again.isFinishing }
        assertTrue(names(call(me, "user/match-list", "iPage=0")).isEmpty())
    }
}
