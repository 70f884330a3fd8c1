/*
 * Checks the profile tab of HomeActivity and the edit-profile screens it leads to, each against
 * the test server. The companion signIn makes and signs in an account whose JSON fields a lambda
 * can preset. profile() uses it to build a finished profile with three photos already in the file
 * store. Edits go through child screens that editProfile's activity starts: opened() builds each
 * one from the intent the parent started, the test saves, waits for finishing, and then checks the
 * server fields or the refreshed edit screen. Text editors and option lists are also opened
 * directly to test their length and count limits.
 */
package com.garreria.melanin

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garreria.melanin.utils.HeightOptions2
import com.garreria.melanin.views.profile.ChangeLocationActivity
import com.garreria.melanin.views.profile.HeightPickerActivity
import com.garreria.melanin.views.profile.OptionProfileSelectionActivity
import com.garreria.melanin.views.profile.ParentalOriginActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.weigan.loopview.LoopView
import com.yalantis.ucrop.UCropActivity
import java.net.HttpURLConnection
import java.net.URL
import com.garreria.melanin.views.home.HomeActivity
import com.garreria.melanin.views.profile.AccountSettingsActivity
import com.garreria.melanin.views.profile.EditProfileActivity
import com.garreria.melanin.views.profile.PreferenceActivity
import com.garreria.melanin.views.profile.fragment.InAppBottomSheet
import org.junit.Assert.assertEquals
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
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val server = TestServer.server

    @Test
    fun profileTabShowsTheStoredUserAndOpensItsScreens() {
        val user = signIn("6000001") {
            addProperty("vName", "Ada")
            // Birth time in seconds, thirty years and three days back, so the thirtieth birthday
            // has passed and the age shows 30 whatever day the test runs.
            addProperty("iDob", Calendar.getInstance().apply { add(Calendar.YEAR, -30); add(Calendar.DAY_OF_YEAR, -3) }.timeInMillis / 1000)
        }
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent().putExtra("is_from", 4)).setup().get()
        assertEquals("Ada", home.findViewById<TextView>(R.id.tvUserName).text.toString())
        assertEquals(home.getString(R.string.lbl_age, "30"), home.findViewById<TextView>(R.id.tvAge).text.toString())
        mapOf(R.id.tvAccount to AccountSettingsActivity::class, R.id.tvPreference to PreferenceActivity::class, R.id.tvProfile to EditProfileActivity::class)
            .forEach { (id, screen) ->
                home.findViewById<View>(id).performClick()
                assertEquals(screen.java.name, shadowOf(home).nextStartedActivity.component!!.className)
            }
        // Both buttons open an InAppBottomSheet; the pending transactions must run before the
        // fragment list holds them.
        TestServer.tap(home.findViewById(R.id.btnPremiumIcon))
        TestServer.tap(home.findViewById(R.id.btnBoostProfile))
        home.supportFragmentManager.executePendingTransactions()
        assertEquals(listOf("premium_membership_monthly", "boostprofilepass_weekly"),
            home.supportFragmentManager.fragments.filterIsInstance<InAppBottomSheet>().map { it.arguments?.getString("is_from") })

        // A second account, marked premium, takes over the login; the HomeActivity built next
        // hides its btnPremium.
        signIn("6000003") { addProperty("tiIsPremiumUser", 1) }
        val premium = Robolectric.buildActivity(HomeActivity::class.java, Intent().putExtra("is_from", 4)).setup().get()
        assertEquals(View.GONE, premium.findViewById<View>(R.id.btnPremium).visibility)
    }

    /**
     * Expected text for each edit-profile row. mapOf keeps insertion order, and profile() pairs
     * these values with its field names by position, so both lists must be reordered together.
     */
    private val rows = mapOf(R.id.tvUserName to "Ada", R.id.tvUserLocation to "Lagos", R.id.tvUserBodyType to "Athletic",
        R.id.tvUserParentalOrigin to "Ghana", R.id.tvUserReligiousBelief to "Christian", R.id.tvUserEducation to "Doctorate",
        R.id.tvUserSickleCell to "AA", R.id.tvUserChildren to "I want children", R.id.tvUserLoveLaungage to "Quality time",
        R.id.tvUserOccupation to "Engineer", R.id.tvUserLookingFor to "Someone kind")

    /** A signed-in user whose nine steps are done, with three photos in the server's file store. */
    private fun profile(number: String) = signIn(number) {
        // zip pairs eleven field names with the eleven values in order, so vName gets "Ada",
        // txAddress gets "Lagos" and so on.
        listOf("vName", "txAddress", "vBodyType", "vParentalOrigin", "vReligiousBelief", "vEducation", "vSickleCell",
            "vChildren", "vLoveLanguage", "vOccupation", "vLookingForSomeone").zip(rows.values).forEach { (name, value) -> addProperty(name, value) }
        addProperty("iHeight", 170)
        // The edit screen shows only the part before the en dash, "Lion".
        addProperty("vAnimalDescribe", "Lion \u2013 Brave and a born leader")
        add("vImage", JsonArray().apply {
            (1..3).forEach { add(JsonObject().apply { addProperty("iUserImageId", 900 + it); addProperty("vImage", "${server.preferences.filesUrl()}/user_images/p$it.jpg") }) }
        })
    }

    private fun editProfile() = Robolectric.buildActivity(EditProfileActivity::class.java).setup().also { screen ->
        TestServer.waitFor { screen.get().findViewById<TextView>(R.id.tvUserName).text.isNotEmpty() }
    }

    /** Builds the screen the activity started last, as the system would. */
    private inline fun <reified A : Activity> opened(from: Activity): A {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(A::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    @Test
    fun editProfileShowsEveryRowAndThePhotoSlots() {
        profile("6000002")
        val screen = editProfile().get()
        rows.forEach { (id, text) -> assertEquals(text, screen.findViewById<TextView>(id).text.toString()) }
        // A stored height of 170 shows as "5'7 ft (170 cm)".
        assertEquals("5'7 ft (170 cm)", screen.findViewById<TextView>(R.id.tvUserHeight).text.toString())
        assertEquals("Lion", screen.findViewById<TextView>(R.id.tvTypeDescription).text.toString())
        // Each slot's tag is "id,url", the pair the screen needs to delete or replace that photo.
        listOf(R.id.ivPhoto1, R.id.ivPhoto2, R.id.ivPhoto3).forEachIndexed { i, id ->
            assertEquals("${901 + i},${server.preferences.filesUrl()}/user_images/p${i + 1}.jpg", screen.findViewById<View>(id).tag)
        }
    }

    @Test
    fun replacingAPhotoDeletesTheOldOneAndUploadsTheNew() {
        val user = profile("6000004")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val screen = editProfile().get()
        screen.findViewById<View>(R.id.ivPhoto1).performClick()
        val picker = shadowOf(screen).nextStartedActivityForResult
        // The picker answers with a bitmap in the "data" extra instead of a URI.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("data", Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888)))
        val crop = shadowOf(screen).nextStartedActivityForResult
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get()
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        // Waits until the list is back to three with a new entry last, whose id is below the
        // seeded 901 to 903.
        TestServer.waitFor { user.fields.getAsJsonArray("vImage").size() == 3 && user.fields.getAsJsonArray("vImage")[2].asJsonObject["iUserImageId"].asInt < 900 }
        val images = user.fields.getAsJsonArray("vImage").map { it.asJsonObject["vImage"].asString }
        // Photo 901 is gone and 902 and 903 keep their places ahead of the upload.
        assertEquals(listOf(902, 903), user.fields.getAsJsonArray("vImage").take(2).map { it.asJsonObject["iUserImageId"].asInt })
        val uploaded = URL(images[2]).openConnection() as HttpURLConnection
        // The new photo's URL must serve, with status 200.
        assertEquals(200, uploaded.responseCode)
    }

    @Test
    fun editingOneFieldSavesItAndTheProfileShowsIt() {
        val user = profile("6000005")
        val edit = editProfile()
        val screen = edit.get()

        screen.findViewById<View>(R.id.llOccupation).performClick()
        // The occupation row opens ParentalOriginActivity, which is used here as the text editor.
        val text = opened<ParentalOriginActivity>(screen)
        TestServer.waitFor { text.findViewById<TextView>(R.id.tvTitle).text.isNotEmpty() }
        text.findViewById<EditText>(R.id.editOccupation).setText("Architect")
        text.findViewById<View>(R.id.btnSave).performClick()
        TestServer.waitFor { text.isFinishing }

        screen.findViewById<View>(R.id.llBodyType).performClick()
        val option = opened<OptionProfileSelectionActivity>(screen)
        val list = option.findViewById<RecyclerView>(R.id.rvList)
        // Row 2 of the body types is saved as "Average", checked after the screen reloads.
        TestServer.tapItem(list, 2)
        option.findViewById<View>(R.id.btnSave).performClick()
        TestServer.waitFor { option.isFinishing }

        screen.findViewById<View>(R.id.llHeight).performClick()
        val height = opened<HeightPickerActivity>(screen)
        TestServer.waitFor { height.findViewById<TextView>(R.id.tvHeight).text.toString() == "How tall are you?" }
        val wheel = height.findViewById<View>(R.id.heightLoop) as LoopView
        // Puts the wheel on the 178 cm option; the tap that follows, with no movement, makes the
        // picker take it.
        wheel.setCurrentPosition(HeightOptions2.getHeightOptions().indexOf("5'10 ft (178 cm)"))
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 10f, 10f, 0)) }
        height.findViewById<View>(R.id.btnSave).performClick()
        TestServer.waitFor { height.isFinishing }
        // opened again on the saved height, Save without turning the wheel keeps it
        screen.findViewById<View>(R.id.llHeight).performClick()
        val unmoved = opened<HeightPickerActivity>(screen)
        TestServer.waitFor { unmoved.findViewById<TextView>(R.id.tvHeight).text.toString() == "How tall are you?" }
        // Saving a picker opened on the stored height, with the wheel untouched, must keep 178.
        unmoved.findViewById<View>(R.id.btnSave).performClick()
        TestServer.waitFor { unmoved.isFinishing }

        grantLocation(6.45, 3.39)
        screen.findViewById<View>(R.id.llLocation).performClick()
        val location = opened<ChangeLocationActivity>(screen)
        val map = location.supportFragmentManager.findFragmentById(R.id.gMap)!!.requireView()
        // A tap right of the map's centre at half height moves the point east, so longitude ends
        // above 3.39 while latitude stays near 6.45.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { map.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, map.width * 3 / 4f, map.height / 2f, 0)) }
        location.findViewById<View>(R.id.btnSave).performClick()
        TestServer.waitFor { location.isFinishing }

        // Pausing and resuming makes the edit screen show the saved values; the wait covers its
        // reload.
        edit.pause().resume()
        TestServer.waitFor { screen.findViewById<TextView>(R.id.tvUserOccupation).text.toString() == "Architect" }
        assertEquals("Average", screen.findViewById<TextView>(R.id.tvUserBodyType).text.toString())
        assertEquals("5'10 ft (178 cm)", screen.findViewById<TextView>(R.id.tvUserHeight).text.toString())
        assertEquals(6.45, user.fields["dcLatitude"].asDouble, 0.001)
        assertTrue(user.fields["dcLongitude"].asDouble > 3.39)
    }

    @Test
    fun lookingForTakesThirtyToTwoHundredCharacters() {
        val user = profile("6000006")
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(ParentalOriginActivity::class.java, ParentalOriginActivity.launcher.navigate(app, 20, 9)).setup().get()
        TestServer.waitFor { screen.findViewById<TextView>(R.id.tvTitle).text.isNotEmpty() }
        val field = screen.findViewById<EditText>(R.id.editLookingFor)
        // An empty text and one of 29 characters each raise their own popup, which is dismissed
        // before the next try.
        for ((text, message) in listOf("" to R.string.msg_valid_someone, "x".repeat(29) to R.string.msg_min_char_looking_for)) {
            field.setText(text)
            screen.findViewById<View>(R.id.btnSave).performClick()
            val popup = ShadowDialog.getLatestDialog()
            assertEquals(screen.getString(message), popup.findViewById<TextView>(R.id.txt_title).text.toString())
            popup.findViewById<View>(R.id.txtOk).performClick()
        }
        field.setText("y".repeat(250))
        screen.findViewById<View>(R.id.btnSave).performClick()
        TestServer.waitFor { screen.isFinishing }
        // Texts over 200 characters are saved cut to the first 200.
        assertEquals("y".repeat(200), user.fields["vLookingForSomeone"].asString)
    }

    @Test
    fun loveLanguagesTakeOneOrTwo() {
        val user = profile("6000007")
        val screen = Robolectric.buildActivity(OptionProfileSelectionActivity::class.java,
            OptionProfileSelectionActivity.createIntent(RuntimeEnvironment.getApplication(), 19, 9)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rvList)
        fun tap(position: Int) = TestServer.tapItem(list, position)
        // Five love languages are offered.
        TestServer.waitFor { list.adapter?.itemCount == 5 }
        screen.findViewById<View>(R.id.btnSave).performClick()
        // Saving with nothing chosen is refused.
        assertEquals(screen.getString(R.string.msg_min_lan_alert), ShadowToast.getTextOfLatestToast())
        // a second tap before the list is laid out again is dropped; the next one takes the row back off
        TestServer.waitFor { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.run { performClick(); performClick() }
        // This tap takes row 0 back off, leaving nothing chosen before the three taps below.
        tap(0)
        (0..2).forEach { tap(it) }
        // The third of rows 0, 1 and 2 is refused, so rows 0 and 1 are saved.
        assertEquals(screen.getString(R.string.msg_love_lan_max_alert), ShadowToast.getTextOfLatestToast())
        screen.findViewById<View>(R.id.btnSave).performClick()
        TestServer.waitFor { screen.isFinishing }
        assertEquals("Acts of service,Words of affirmation", user.fields["vLoveLanguage"].asString)
    }

    /** Location granted and a fix at hand, as the location stand-in gets it from LocationManager. */
    private fun grantLocation(latitude: Double, longitude: Double) = RuntimeEnvironment.getApplication().let { app ->
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The network provider is enabled and given a fresh fix at the requested point before a
        // screen asks for it.
        shadowOf(app.getSystemService(LocationManager::class.java)).run {
            setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
            simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
                this.latitude = latitude; this.longitude = longitude; time = System.currentTimeMillis()
            })
        }
    }

    companion object {
        /** A user made on the server and signed in as the app stores a login. */
        fun signIn(number: String, fields: com.google.gson.JsonObject.() -> Unit = {}): Accounts.User {
            // The lambda runs on the new account's fields before it is signed in, so the app sees
            // those values on its first fetch.
            return TestServer.signIn(TestServer.server.accounts.create("+1", number, "secret99").also { it.fields.fields() })
        }
    }
}
