package com.garreria.melanin

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.base.network.model.UserResponseFields
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.utils.PreferenceHelper
import com.garreria.melanin.views.home.HomeActivity
import com.garreria.melanin.views.profile.AccountSettingsActivity
import com.garreria.melanin.views.profile.EditProfileActivity
import com.garreria.melanin.views.profile.PreferenceActivity
import com.garreria.melanin.views.profile.fragment.InAppBottomSheet
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.Accounts
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val server = TestServer.server

    @Test
    fun profileTabShowsTheStoredUserAndOpensItsScreens() {
        val user = signIn("6000001") {
            addProperty("vName", "Ada")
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
        home.findViewById<View>(R.id.btnPremium).performClick()
        home.findViewById<View>(R.id.btnUpgradeProfile).performClick()
        home.supportFragmentManager.executePendingTransactions()
        assertEquals(listOf("premium_membership_monthly", "boostprofilepass_weekly"),
            home.supportFragmentManager.fragments.filterIsInstance<InAppBottomSheet>().map { it.arguments?.getString("is_from") })

        signIn("6000003") { addProperty("tiIsPremiumUser", 1) }
        val premium = Robolectric.buildActivity(HomeActivity::class.java, Intent().putExtra("is_from", 4)).setup().get()
        assertEquals(View.GONE, premium.findViewById<View>(R.id.btnPremium).visibility)
    }

    @Test
    fun editProfileShowsEveryRowAndThePhotoSlots() {
        val rows = mapOf(R.id.tvUserName to "Ada", R.id.tvUserLocation to "Lagos", R.id.tvUserBodyType to "Athletic",
            R.id.tvUserParentalOrigin to "Ghana", R.id.tvUserReligiousBelief to "Christian", R.id.tvUserEducation to "Doctorate",
            R.id.tvUserSickleCell to "AA", R.id.tvUserChildren to "I want children", R.id.tvUserLoveLaungage to "Quality time",
            R.id.tvUserOccupation to "Engineer", R.id.tvUserLookingFor to "Someone kind")
        val names = listOf("vName", "txAddress", "vBodyType", "vParentalOrigin", "vReligiousBelief", "vEducation", "vSickleCell",
            "vChildren", "vLoveLanguage", "vOccupation", "vLookingForSomeone")
        signIn("6000002") {
            names.zip(rows.values).forEach { (name, value) -> addProperty(name, value) }
            addProperty("iHeight", 170)
            addProperty("vAnimalDescribe", "Lion \u2013 Brave and a born leader")
            add("vImage", com.google.gson.JsonArray().apply {
                (1..3).forEach { add(com.google.gson.JsonObject().apply { addProperty("iUserImageId", 40 + it); addProperty("vImage", "https://files.example/p$it.jpg") }) }
            })
        }
        val screen = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        TestServer.waitFor { screen.findViewById<TextView>(R.id.tvUserName).text.isNotEmpty() }
        rows.forEach { (id, text) -> assertEquals(text, screen.findViewById<TextView>(id).text.toString()) }
        assertEquals("5'7 ft (170 cm)", screen.findViewById<TextView>(R.id.tvUserHeight).text.toString())
        assertEquals("Lion", screen.findViewById<TextView>(R.id.tvTypeDescription).text.toString())
        listOf(R.id.ivPhoto1, R.id.ivPhoto2, R.id.ivPhoto3).forEachIndexed { i, id ->
            assertEquals("${41 + i},https://files.example/p${i + 1}.jpg", screen.findViewById<View>(id).tag)
        }
    }

    companion object {
        /** A user made on the server and signed in as the app stores a login. */
        fun signIn(number: String, fields: com.google.gson.JsonObject.() -> Unit = {}): Accounts.User {
            val user = TestServer.server.accounts.create("+1", number, "secret99")
            user.fields.fields()
            val prefs = PreferenceHelper.getCustomPrefs(RuntimeEnvironment.getApplication())
            CommonUtils.saveLoginData(Gson().fromJson(user.fields, UserResponseFields::class.java), prefs)
            return user
        }
    }
}
