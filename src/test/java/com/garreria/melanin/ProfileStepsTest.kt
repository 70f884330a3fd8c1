/*
 * Walks the nine sign-up steps, LoginStep1Activity to LoginStep9Activity, one test per step plus
 * tests of each step's refusals. signIn creates a server account parked at a given tiIsProfileStep
 * and writes its token where the app looks for a login. open() then starts the step and waits for
 * its server-fed questions. Tests fill the widgets, press imgNext, sometimes confirm a dialog, and
 * check the next started screen and the fields the server now holds. pickPhoto answers the image
 * picker and runs the real UCropActivity, so photo steps upload real bytes that the server then
 * serves back.
 */
package com.garreria.melanin

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import com.garreria.melanin.utils.PreferenceHelper
import com.garreria.melanin.views.home.HomeActivity
import com.garreria.melanin.views.login.LoginStep1Activity
import com.garreria.melanin.views.login.LoginStep2Activity
import com.garreria.melanin.views.login.LoginStep3Activity
import com.garreria.melanin.views.login.LoginStep4Activity
import com.garreria.melanin.views.login.LoginStep5Activity
import com.garreria.melanin.views.login.LoginStep6Activity
import com.garreria.melanin.views.login.LoginStep7Activity
import com.garreria.melanin.views.login.LoginStep8Activity
import com.garreria.melanin.views.login.LoginStep9Activity
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import com.sendbird.android.SendBird
import com.weigan.loopview.LoopView
import com.yalantis.ucrop.UCropActivity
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
import java.awt.image.BufferedImage
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ProfileStepsTest {
    /**
     * The shared test server; its accounts hold each user's fields as JSON that the tests assert
     * on.
     */
    private val server = TestServer.server
    /**
     * The app's preference store, where signIn plants auth_key and step 9 must leave is_login.
     */
    private val prefs = PreferenceHelper.getCustomPrefs(RuntimeEnvironment.getApplication())

    /** A new user at the given step, signed in as VerificationCodeActivity leaves it. */
    private fun signIn(step: Int): Accounts.User = server.accounts.create("+1", "4" + System.nanoTime(), null).also {
        it.fields.addProperty("tiIsProfileStep", step)
        // commit writes synchronously, so the token is already stored when the activity reads it
        // during setup.
        prefs.edit().putString("auth_key", it.token).commit()
    }

    /**
     * The moment exactly that many years ago; 30 gives the iAge of 30 that step 1 expects, and 17
     * is under the accepted age.
     */
    private fun yearsAgo(years: Int) = Calendar.getInstance().apply { add(Calendar.YEAR, -years) }.time

    /** Opens a step signed in and waits until its questions from the server are shown. */
    private fun <T : Activity> open(type: Class<T>, question: String): T {
        val activity = Robolectric.buildActivity(type).setup().get()
        TestServer.waitFor { texts(activity.window.decorView).contains(question) }
        return activity
    }

    /**
     * Collects text depth-first in child order, so the list follows the screen's layout order;
     * EditText is a TextView, so typed text is included too.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The given titles in the order the screen shows them, top to bottom. */
    private fun titles(step: Activity, vararg titles: String) = texts(step.window.decorView).filter { it in titles }

    private fun Activity.tapItem(list: Int, position: Int) = TestServer.tapItem(findViewById(list), position)

    /** Taps a photo slot, answers the image picker with a PNG and the cropper with its own result. */
    private fun pickPhoto(step: Activity, slot: Int, colour: Int) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val png = File(app.cacheDir, "photo$colour.png")
        // Writes a 40 by 40 RGB PNG into the cache dir; one pixel takes the colour argument, so
        // each call's file is distinct.
        ImageIO.write(BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB).apply { setRGB(0, 0, colour) }, "png", png)
        step.click(slot)
        val picker = shadowOf(step).nextStartedActivityForResult
        // startActivityForResult is also recorded among plain started activities; popping it here
        // keeps nextScreen from mistaking the picker for the next step.
        shadowOf(step).nextStartedActivity
        // The picker's answer carries the PNG as a file URI, after which the step asks the
        // cropper.
        shadowOf(step).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        val crop = shadowOf(step).nextStartedActivityForResult
        shadowOf(step).nextStartedActivity
        // Runs the real cropper on the step's intent and hands its own result code and intent
        // back, as the system would.
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get()
        shadowOf(step).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
    }

    private fun nextScreen(activity: Activity): String? {
        // Waits until the step starts something, then pops it; a missing component gives null and
        // fails the caller's comparison.
        TestServer.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity.component?.className
    }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the work the button click posts to the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun step1SavesTheBasicDetails() {
        val user = signIn(1)
        val step = open(LoginStep1Activity::class.java, "What's your first name?")
        step.type(R.id.editName, "Ada")
        step.type(R.id.editEmail, "ada@example.com")
        step.type(R.id.editPassword, "secret-password")
        step.findViewById<SingleDateAndTimePicker>(R.id.datePicker).setDefaultDate(yearsAgo(30))
        step.click(R.id.imgNext)
        // Step 1 asks for confirmation before it saves; without confirm() no next screen starts.
        confirm()
        assertEquals(LoginStep2Activity::class.java.name, nextScreen(step))
        assertEquals("Ada", user.fields.get("vName").asString)
        assertEquals("ada@example.com", user.fields.get("vEmailId").asString)
        assertEquals(30, user.fields.get("iAge").asInt)
        assertEquals(2, user.fields.get("tiIsProfileStep").asInt)
        val again = open(LoginStep1Activity::class.java, "What's your first name?")
        // The step must load the saved e-mail back from the server when opened again.
        TestServer.waitFor { again.findViewById<EditText>(R.id.editEmail).text.toString() == "ada@example.com" }
    }

    @Test
    fun step2SavesNotificationsAndThePointPickedOnTheMap() {
        val user = signIn(2)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        locations.setLocationEnabled(true)
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        // A network fix at 6.5, 3.4, taken as the map's starting point before the tap below.
        locations.simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 6.5; longitude = 3.4; time = System.currentTimeMillis() })
        val step = open(LoginStep2Activity::class.java, "Where do you live?")
        step.findViewById<SwitchCompat>(R.id.swNotification).isChecked = true
        val map = step.supportFragmentManager.findFragmentById(R.id.gMap)!!.requireView()
        // A tap three quarters across and half way down lands east of the centre: latitude stays
        // near 6.5 and longitude grows past 3.4, as the assertions expect.
        val x = map.width * 3 / 4f
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, map.height / 2f, 0))
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, map.height / 2f, 0))
        step.click(R.id.imgNext)
        assertEquals(LoginStep3Activity::class.java.name, nextScreen(step))
        assertEquals(6.5, user.fields.get("dcLatitude").asDouble, 0.001)
        assertTrue(user.fields.get("dcLongitude").asDouble > 3.4)
        assertEquals(1, user.fields.get("tiIsAcceptPush").asInt)
    }

    @Test
    fun step3SavesOwnGenderAndTheGenderSought() {
        val user = signIn(3)
        val step = open(LoginStep3Activity::class.java, "I am looking for")
        step.click(R.id.rbFemale)
        // rbFemale is saved as iGender 1, and row 0 of the sought-gender list as "Men".
        step.tapItem(R.id.rvLookingGender, 0)
        step.click(R.id.imgNext)
        confirm()
        assertEquals(LoginStep4Activity::class.java.name, nextScreen(step))
        assertEquals(1, user.fields.get("iGender").asInt)
        assertEquals("Men", user.fields.get("iLookingFor").asString)
    }

    @Test
    fun step4SavesHeightAndBodyType() {
        val user = signIn(4)
        val step = open(LoginStep4Activity::class.java, "Your body type")
        assertEquals(listOf("How tall are you?", "Your body type"), titles(step, "How tall are you?", "Your body type"))
        val wheel = step.findViewById<LoopView>(R.id.heightLoop)
        // One wheel row's height in pixels; dragging up by twelve rows turns the wheel to 178.
        val row = 16 * step.resources.displayMetrics.scaledDensity * 2.2f
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 500f, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10f, 500f - 12 * row, 0))
        // Row 1 of the body types is "Athletic".
        step.tapItem(R.id.rvBodyType, 1)
        step.click(R.id.imgNext)
        assertEquals(LoginStep5Activity::class.java.name, nextScreen(step))
        assertEquals(178, user.fields.get("iHeight").asInt)
        assertEquals("Athletic", user.fields.get("vBodyType").asString)
    }

    @Test
    fun step5UploadsTwoPhotosAndSavesTheParentalOrigin() {
        val user = signIn(5)
        val step = open(LoginStep5Activity::class.java, "Where are your parents from?")
        pickPhoto(step, R.id.ivPhoto1, 0x336699)
        pickPhoto(step, R.id.ivPhoto2, 0x996633)
        step.type(R.id.editUserName, "Ghana")
        step.click(R.id.imgNext)
        assertEquals(LoginStep6Activity::class.java.name, nextScreen(step))
        val images = user.fields.getAsJsonArray("vImage")
        // Both picked photos are uploaded and listed under vImage.
        assertEquals(2, images.size())
        assertEquals("Ghana", user.fields.get("vParentalOrigin").asString)
        val served = URL(images[0].asJsonObject.get("vImage").asString).openStream().use { it.readBytes() }
        // Fetches the first uploaded URL; the second byte of a PNG signature is 'P', so the server
        // must return the picked image's bytes.
        assertTrue(served.size > 8 && served[1] == 'P'.code.toByte())
    }

    @Test
    fun step6SavesReligionAndEducation() {
        val user = signIn(6)
        val step = open(LoginStep6Activity::class.java, "Your education")
        // The layout's ids name the lists the other way round from the questions they show.
        step.tapItem(R.id.rvEducation, 2)
        // rvEducation row 2 is saved as "Jewish" and rvReligious row 3 as "Bachelor's degree".
        step.tapItem(R.id.rvReligious, 3)
        step.click(R.id.imgNext)
        assertEquals(LoginStep7Activity::class.java.name, nextScreen(step))
        assertEquals("Jewish", user.fields.get("vReligiousBelief").asString)
        assertEquals("Bachelor's degree", user.fields.get("vEducation").asString)
    }

    @Test
    fun step7SavesOccupationSickleCellAndChildren() {
        val user = signIn(7)
        val step = open(LoginStep7Activity::class.java, "Children")
        assertEquals(listOf("What do you do?", "Sickle cell genotype", "Children"), titles(step, "Children", "What do you do?", "Sickle cell genotype"))
        step.tapItem(R.id.rvSickleCell, 1)
        step.tapItem(R.id.rvChildren, 3)
        step.type(R.id.editOccupation, "Engineer")
        step.click(R.id.imgNext)
        assertEquals(LoginStep8Activity::class.java.name, nextScreen(step))
        assertEquals("Engineer", user.fields.get("vOccupation").asString)
        assertEquals("AS", user.fields.get("vSickleCell").asString)
        assertEquals("I don't want children", user.fields.get("vChildren").asString)
    }

    @Test
    fun step8SavesTheAnimal() {
        val user = signIn(8)
        val step = open(LoginStep8Activity::class.java, "Which animal describes you?")
        // Row 3 of the animals is saved with its full description, dash included.
        step.tapItem(R.id.rvAnimals, 3)
        step.click(R.id.imgNext)
        assertEquals(LoginStep9Activity::class.java.name, nextScreen(step))
        assertEquals("Dog – Friendly and faithful", user.fields.get("vAnimalDescribe").asString)
    }

    @Test
    fun step9CompletesTheProfileKeepsTheLoginAndOpensHome() {
        val user = signIn(9)
        val step = open(LoginStep9Activity::class.java, "Your love languages")
        step.tapItem(R.id.rvLanguage, 0)
        // Rows 0 and 3 are saved as one comma-joined string, "Quality time,Words of affirmation".
        step.tapItem(R.id.rvLanguage, 3)
        step.type(R.id.editLookingFor, "Someone kind, curious and fond of long walks.")
        step.click(R.id.imgNext)
        // Completion opens a popup with an OK view; the test waits for it before reading the
        // title.
        TestServer.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.txtOk) != null }
        val popup = ShadowDialog.getLatestDialog()
        assertEquals("Your profile is complete. Welcome to Melanin!", popup.findViewById<TextView>(R.id.txt_title).text.toString())
        popup.findViewById<View>(R.id.txtOk).performClick()
        assertEquals(HomeActivity::class.java.name, nextScreen(step))
        assertEquals(1, user.fields.get("tiIsProfileCompleted").asInt)
        assertEquals("Quality time,Words of affirmation", user.fields.get("vLoveLanguage").asString)
        assertTrue(prefs.getBoolean("is_login", false))
        // Completion also connects the chat client as this user, under the same id as text.
        TestServer.waitFor { SendBird.getCurrentUser()?.userId == user.id.toString() }
    }

    @Test
    fun step1RefusesAnUnderageBirthdayABadEmailAndAShortPassword() {
        val user = signIn(1)
        val step = open(LoginStep1Activity::class.java, "What's your first name?")
        val picker = step.findViewById<SingleDateAndTimePicker>(R.id.datePicker)
        step.type(R.id.editName, "Ada")
        step.type(R.id.editEmail, "ada@example")
        step.type(R.id.editPassword, "secret-password")
        picker.setDefaultDate(yearsAgo(17))
        step.click(R.id.imgNext)
        // Date is checked before e-mail: with both bad, only the underage dialog appears.
        assertEquals(step.getString(R.string.msg_enter_valid_date), ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        picker.setDefaultDate(yearsAgo(25))
        step.click(R.id.imgNext)
        // A valid birthday brings the confirmation; confirming it moves on to the e-mail check,
        // which refuses "ada@example".
        confirm()
        assertEquals(step.getString(R.string.msg_valid_email), ShadowToast.getTextOfLatestToast())
        step.type(R.id.editEmail, "ada@example.com")
        step.type(R.id.editPassword, "1234567")
        step.click(R.id.imgNext)
        confirm()
        // Seven characters are too few for a password.
        assertEquals(step.getString(R.string.msg_too_small_password), ShadowToast.getTextOfLatestToast())
        assertEquals(1, user.fields.get("tiIsProfileStep").asInt)
        // None of the refusals saved anything or started another screen.
        assertEquals(null, shadowOf(step).peekNextStartedActivity())
    }

    @Test
    fun step5WantsTwoPhotosAndReplacingAServerPhotoDeletesIt() {
        val user = signIn(5)
        var step = open(LoginStep5Activity::class.java, "Where are your parents from?")
        step.type(R.id.editUserName, "Ghana")
        pickPhoto(step, R.id.ivPhoto1, 0x112233)
        shadowOf(Looper.getMainLooper()).idle()
        // One photo keeps imgNext unclickable; it becomes clickable only once the second photo is
        // picked.
        assertFalse(step.findViewById<View>(R.id.imgNext).isClickable)
        pickPhoto(step, R.id.ivPhoto2, 0x445566)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(step.findViewById<View>(R.id.imgNext).isClickable)
        step.click(R.id.imgNext)
        assertEquals(LoginStep6Activity::class.java.name, nextScreen(step))
        val first = user.fields.getAsJsonArray("vImage")[0].asJsonObject.get("vImage").asString

        // The second visit loads the server's photos; the slot's drawable appears once the first
        // is fetched.
        step = open(LoginStep5Activity::class.java, "Where are your parents from?")
        val slot = step.findViewById<ImageView>(R.id.ivPhoto1)
        TestServer.waitFor { slot.drawable != null }
        pickPhoto(step, R.id.ivPhoto1, 0x778899)
        // A slot's tag holds its server URL until a new local pick replaces it; the wait ends when
        // the tag no longer looks like a URL.
        TestServer.waitFor { !slot.tag.toString().contains("://") }
        step.click(R.id.imgNext)
        assertEquals(LoginStep6Activity::class.java.name, nextScreen(step))
        val images = user.fields.getAsJsonArray("vImage").map { it.asJsonObject.get("vImage").asString }
        assertEquals(2, images.size)
        assertFalse(images.contains(first))
        // Replacing the photo removed it from vImage and from the server's file store.
        assertEquals(404, (URL(first).openConnection() as HttpURLConnection).responseCode)
    }

    @Test
    fun step9TakesTwoLoveLanguagesAtMostAndALookingForOf30To200Characters() {
        val user = signIn(9)
        val step = open(LoginStep9Activity::class.java, "Your love languages")
        step.tapItem(R.id.rvLanguage, 0)
        step.tapItem(R.id.rvLanguage, 1)
        step.tapItem(R.id.rvLanguage, 2)
        // A third love language is refused with a toast; only rows 0 and 1 stay selected.
        assertEquals(step.getString(R.string.msg_love_lan_max_alert), ShadowToast.getTextOfLatestToast())
        step.type(R.id.editLookingFor, "x".repeat(29))
        step.click(R.id.imgNext)
        val popup = ShadowDialog.getLatestDialog()
        // 29 characters fall short of the 30 the step demands.
        assertEquals(step.getString(R.string.msg_min_char_looking_for), popup.findViewById<TextView>(R.id.txt_title).text.toString())
        popup.findViewById<View>(R.id.txtOk).performClick()
        step.type(R.id.editLookingFor, "y".repeat(250))
        step.click(R.id.imgNext)
        TestServer.waitFor { user.fields.has("vLookingForSomeone") }
        // 250 characters are accepted but saved cut to the first 200.
        assertEquals("y".repeat(200), user.fields.get("vLookingForSomeone").asString)
        assertEquals("Acts of service,Words of affirmation", user.fields.get("vLoveLanguage").asString)
    }
}
