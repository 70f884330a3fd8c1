/*
 * Drives the search-preferences screen under Robolectric against the test server and checks what
 * it loads, shows and saves. Each test signs in a fresh account through ProfileTest.signIn and
 * opens the screen with preferences(), which waits until both the screen and the app's cached user
 * data reflect the server's copy. The tests then move seek bars, flip switches or pick option
 * rows, and assert on the server-side user fields. The edit button saves and finishes the
 * activity, so tests wait for finishing before they read the filter object. The last test reads
 * the discovery deck over HTTP to show that a saved age range narrows who is offered.
 */
package com.garreria.melanin

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.garreria.melanin.ProfileTest.Companion.signIn
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.utils.PreferenceHelper
import com.garreria.melanin.views.profile.OptionProfileSelectionActivity
import com.garreria.melanin.views.profile.PreferenceActivity
import com.jaygoo.widget.RangeSeekBar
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
import server.Accounts
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class PreferenceTest {
    /**
     * The app's own preference store; CommonUtils.getUserData reads the user the app cached there,
     * so tests can see what the screen fetched or saved locally.
     */
    private val prefs = PreferenceHelper.getCustomPrefs(RuntimeEnvironment.getApplication())

    /** The preference screen, once its list and the user's switches have arrived. */
    private fun preferences(user: Accounts.User): PreferenceActivity {
        // A unique marker put on the server copy before the screen opens: the cached user carries
        // it only after this screen's own fetch has been stored, not a stale copy left by an
        // earlier opening.
        val mark = "p" + System.nanoTime()
        user.fields.addProperty("vSlug", mark)
        val screen = Robolectric.buildActivity(PreferenceActivity::class.java).setup().get()
        TestServer.waitFor {
            screen.findViewById<TextView>(R.id.tvLookingGender).text.isNotEmpty() && CommonUtils.getUserData(prefs)?.vSlug == mark
        }
        return screen
    }

    /**
     * The user's saved search filter, where the edit button writes distance, age range and, for a
     * filter-pass holder, height.
     */
    private fun filter(user: Accounts.User) = user.fields.getAsJsonObject("filter")

    @Test
    fun searchPreferencesLoadAndSave() {
        val user = signIn("6200001")
        val screen = preferences(user)
        assertEquals("Men", screen.findViewById<TextView>(R.id.tvLookingGenderAns).text.toString())
        val miles = screen.findViewById<RangeSeekBar>(R.id.seekMiles)
        val ages = screen.findViewById<RangeSeekBar>(R.id.seekAgeRange)
        // A fresh account starts with the distance bar at 1 and the age range at 18 to 61.
        assertEquals(listOf(1f, 18f, 61f), listOf(miles.leftSeekBar.progress, ages.leftSeekBar.progress, ages.rightSeekBar.progress))

        // each deal-breaker switch is labelled with what it switches
        listOf(R.id.switchDistanceBreaker to R.string.lbl_distance_breaker, R.id.switchAgeBreaker to R.string.lbl_age_breaker).forEach { (switch, label) ->
            assertEquals(screen.getString(label), ((screen.findViewById<View>(switch).parent as ViewGroup).getChildAt(0) as TextView).text.toString())
        }
        screen.findViewById<SwitchCompat>(R.id.switchAgeBreaker).isChecked = true
        // The switch saves at once, with no press of the edit button: both the server field and
        // the cached user must turn to 1.
        TestServer.waitFor { user.fields.get("tiIsAgeDealbreak")?.asInt == 1 && CommonUtils.getUserData(prefs)?.tiIsAgeDealbreak == 1 }

        miles.setProgress(50f)
        ages.setProgress(25f, 40f)
        screen.findViewById<View>(ViewIds.tvEdit).performClick()
        TestServer.waitFor { screen.isFinishing }
        assertEquals(50, filter(user).get("iMaxDistance").asInt)
        assertEquals("25-40", filter(user).get("vAgeRange").asString)
        // Without iIsFilterPurchased no height range is sent; compare
        // aFilterPassHolderSavesTheHeightRange, where the same button stores "160-190".
        assertFalse(filter(user).has("vHeight"))

        // A second opening must show the saved distance and the switch state from the server, not
        // the defaults.
        val again = preferences(user)
        assertEquals(50f, again.findViewById<RangeSeekBar>(R.id.seekMiles).leftSeekBar.progress)
        assertTrue(again.findViewById<SwitchCompat>(R.id.switchAgeBreaker).isChecked)
    }

    @Test
    fun optionRowEditsTheSearchAnswer() {
        val user = signIn("6200002")
        val screen = preferences(user)
        screen.findViewById<View>(R.id.llGender).performClick()
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(OptionProfileSelectionActivity::class.java.name, intent.component!!.className)
        val options = Robolectric.buildActivity(OptionProfileSelectionActivity::class.java, intent).setup().get()
        val list = options.findViewById<RecyclerView>(R.id.rvList)
        // Waits for the three answers and for row 1 to be bound, since clicking needs its view
        // holder; row 1 is saved as "Women".
        TestServer.waitFor { (list.adapter?.itemCount ?: 0) == 3 && list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        options.findViewById<View>(R.id.btnSave).performClick()
        TestServer.waitFor { options.isFinishing }
        assertEquals("Women", user.fields.get("iLookingFor").asString)
    }

    @Test
    fun backAfterMovingTheDistanceLeavesOnceTheNoticeIsConfirmed() {
        val screen = preferences(signIn("6200006"))
        screen.findViewById<RangeSeekBar>(R.id.seekMiles).setProgress(50f)
        // An unsaved distance change makes back raise a notice; the screen stays open until the
        // positive button is pressed.
        TestServer.tap(screen.findViewById(ViewIds.ivBack))
        val notice = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(notice.isShowing)
        assertFalse(screen.isFinishing)
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestServer.waitFor { screen.isFinishing }
    }

    @Test
    fun aFilterPassHolderSavesTheHeightRange() {
        val user = signIn("6200004") { addProperty("iIsFilterPurchased", 1) }
        val paid = preferences(user)
        paid.findViewById<RangeSeekBar>(R.id.seekHeight).setProgress(160f, 190f)
        paid.findViewById<View>(ViewIds.tvEdit).performClick()
        TestServer.waitFor { paid.isFinishing }
        assertEquals("160-190", filter(user).get("vHeight").asString)
    }

    @Test
    fun aSavedAgeRangeChangesTheDeck() {
        // Two people aged 25 and 45 at the user's coordinates; their names carry the account id so
        // the deck filter can tell them from any other account.
        val people = listOf(25, 45).map { age ->
            TestServer.server.accounts.create("+1", "62009$age", "pw").apply {
                fields.addProperty("vName", "Aged $age $id")
                fields.addProperty("iAge", age)
                fields.addProperty("dcLatitude", "-41.5")
                fields.addProperty("dcLongitude", "-12.5")
            }
        }
        val user = signIn("6200005") { addProperty("dcLatitude", "-41.5"); addProperty("dcLongitude", "-12.5") }
        // Fetches the deck as the signed-in user and keeps only the two names made above, so other
        // accounts on the shared server never change the count.
        fun deck(): List<String> {
            val connection = URL(TestServer.server.baseUrl() + "preferences/get-discover").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.setRequestProperty("authorization", "Bearer " + user.token)
            val list = JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject["responseData"].asJsonObject["list"].asJsonArray
            return list.mapNotNull { it.asJsonObject["vName"]?.asString }.filter { name -> people.any { it.fields["vName"].asString == name } }
        }
        assertEquals(2, deck().size)
        val screen = preferences(user)
        screen.findViewById<RangeSeekBar>(R.id.seekAgeRange).setProgress(20f, 30f)
        screen.findViewById<View>(ViewIds.tvEdit).performClick()
        TestServer.waitFor { screen.isFinishing }
        // With the range set to 20 to 30, only the 25-year-old is still offered.
        assertEquals(listOf(people[0].fields["vName"].asString), deck())
    }
}
