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
        TestServer.waitFor { home.supportFragmentManager.findFragmentByTag(InAppBottomSheet::class.java.name) != null }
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
