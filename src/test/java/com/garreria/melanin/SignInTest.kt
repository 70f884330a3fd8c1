/*
 * Walks the phone-number sign-in flow screen by screen. It covers the terms links, sign-up with a
 * code, sign-in with a password, the forgot-password path, reading the code from an SMS, and the
 * input checks with their toasts. Robolectric only records startActivity calls, so started() waits
 * for the next recorded intent and asserts its target, and open() builds that activity from a copy
 * of it. Every step of a flow is chained this way. Codes and SMS texts come from the test server's
 * account records, so the tests type what a user would receive.
 */
package com.garreria.melanin

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.garreria.melanin.utils.PreferenceHelper
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.garreria.melanin.views.LoginSelectionActivity
import com.garreria.melanin.views.StaticPageActivity
import com.garreria.melanin.views.home.HomeActivity
import com.garreria.melanin.views.login.ChangePasswordActivity
import com.garreria.melanin.views.login.LoginStep1Activity
import com.garreria.melanin.views.login.LoginWithMobileNumberActivity
import com.garreria.melanin.views.login.VerificationCodeActivity
import com.hbb20.CountryCodePicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val server = TestServer.server
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun grantLocation() = shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent?.let { Intent(it).setClass(app, type) }).setup().get()

    private fun started(from: Activity, type: Class<*>): Intent {
        // peek leaves the intent queued; nextStartedActivity then removes it, so each started
        // intent is checked exactly once.
        TestServer.waitFor { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).nextStartedActivity.also { assertEquals(type.name, it.component!!.className) }
    }

    private fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    private fun waitToast(text: String) = TestServer.waitFor { toast() == text }

    /** The number screen with a number typed in and the country picked; Next pressed. */
    private fun enterNumber(number: String, intent: Intent? = null): LoginWithMobileNumberActivity {
        val screen = open(LoginWithMobileNumberActivity::class.java, intent)
        // Country code 1 matches the +1 prefix under which the server's accounts are looked up.
        screen.findViewById<CountryCodePicker>(R.id.countryCodePicker).setCountryForPhoneCode(1)
        screen.findViewById<EditText>(R.id.editMobileNo).setText(number)
        screen.findViewById<View>(R.id.imgNext).performClick()
        return screen
    }

    private fun next(screen: Activity, field: Int, text: String) {
        screen.findViewById<EditText>(field).setText(text)
        screen.findViewById<View>(R.id.imgNext).performClick()
    }

    @Test
    fun termsLineLinkOpensItsPage() {
        val selection = open(LoginSelectionActivity::class.java)
        val terms = selection.findViewById<TextView>(R.id.tvTerms)
        val spans = (terms.text as Spanned).getSpans(0, terms.text.length, ClickableSpan::class.java)
        // The second clickable span of the terms line is the privacy link, as the asserted URL
        // shows.
        spans[1].onClick(terms)
        val page = open(StaticPageActivity::class.java, started(selection, StaticPageActivity::class.java))
        assertEquals("https://datingapp.example/privacy-policy/", shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun newNumberSignsUpWithTheCodeAndGoesToStepOne() {
        val selection = open(LoginSelectionActivity::class.java)
        selection.findViewById<View>(R.id.btnLogin).performClick()
        started(selection, LoginWithMobileNumberActivity::class.java)
        val numberScreen = enterNumber("555 010 0001") // typed with spaces, signed up by its digits
        val codeScreen = open(VerificationCodeActivity::class.java, started(numberScreen, VerificationCodeActivity::class.java))
        // lastCode gives the code the server most recently sent to that number.
        next(codeScreen, R.id.otpView, server.accounts.lastCode("+1", "5550100001"))
        started(codeScreen, LoginStep1Activity::class.java)
        val user = server.accounts.user("+1", "5550100001")
        // The new account's token must now be the stored auth_key.
        assertEquals(user.token, PreferenceHelper.getCustomPrefs(app).getString("auth_key", null))
    }

    @Test
    fun knownNumberSignsInWithThePassword() {
        val user = server.accounts.create("+1", "5550100002", "secret1")
        // A completed profile makes sign-in land on home; the accounts here without that field go
        // to step one instead.
        user.fields.addProperty("tiIsProfileCompleted", 1)
        val codeScreen = open(VerificationCodeActivity::class.java, started(enterNumber("5550100002"), VerificationCodeActivity::class.java))
        next(codeScreen, R.id.editPassword, "wrong")
        // A wrong password only shows the server's message as a toast, leaving the screen in place
        // for the retry.
        waitToast("The mobile number or password is not valid")
        next(codeScreen, R.id.editPassword, "secret1")
        started(codeScreen, HomeActivity::class.java)
        assertTrue(PreferenceHelper.getCustomPrefs(app).getBoolean("is_login", false))
    }

    @Test
    fun forgotPasswordSetsANewOne() {
        server.accounts.create("+1", "5550100003", "old")
        val codeScreen = open(VerificationCodeActivity::class.java, started(enterNumber("5550100003"), VerificationCodeActivity::class.java))
        val forgotLink = codeScreen.findViewById<View>(R.id.tvForgotPassword)
        // The link is waited for before the click because it does not show at once.
        TestServer.waitFor { forgotLink.isShown }
        forgotLink.performClick()
        // The forgot link reopens the number screen with its own intent; entering the number again
        // sends a new code.
        val forgot = enterNumber("5550100003", started(codeScreen, LoginWithMobileNumberActivity::class.java))
        val forgotCode = open(VerificationCodeActivity::class.java, started(forgot, VerificationCodeActivity::class.java))
        next(forgotCode, R.id.otpView, server.accounts.lastCode("+1", "5550100003"))
        val change = open(ChangePasswordActivity::class.java, started(forgotCode, ChangePasswordActivity::class.java))
        // The title marks the screen as being in reset mode.
        assertEquals(change.getString(R.string.lbl_set_new_password), change.findViewById<TextView>(R.id.tvTitle1).text.toString())
        next(change, R.id.editPassword, "new-one")
        // Finishing means the new password was saved. The normal path then signs in with it and,
        // with no completed profile, goes to step one.
        TestServer.waitFor { change.isFinishing }
        val again = open(VerificationCodeActivity::class.java, started(enterNumber("5550100003"), VerificationCodeActivity::class.java))
        next(again, R.id.editPassword, "new-one")
        started(again, LoginStep1Activity::class.java)
    }

    @Test
    fun codeReadFromTheSmsVerifies() {
        val codeScreen = open(VerificationCodeActivity::class.java, started(enterNumber("5550100004"), VerificationCodeActivity::class.java))
        // A successful SmsRetriever broadcast carrying the server's last SMS text must let the
        // screen take the code out and verify it with nothing typed.
        app.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, server.accounts.sentSms.last()))
        started(codeScreen, LoginStep1Activity::class.java)
    }

    @Test
    fun numberChecksAnswerBeforeAnythingIsSent() {
        // The SMS count is recorded so the test can prove that the local checks send nothing.
        val sent = server.accounts.sentSms.size
        enterNumber("")
        assertEquals(app.getString(R.string.msg_enter_mobile_number), toast())
        // Six digits are too few to pass.
        enterNumber("555010")
        assertEquals(app.getString(R.string.msg_enter_valid_mobile_number), toast())
        // Eight digits also fail in forgot-password mode, still before any request.
        enterNumber("55501000", LoginWithMobileNumberActivity.createIntent(app, "forgot_password"))
        assertEquals(app.getString(R.string.msg_enter_valid_mobile_number), toast())
        assertEquals(sent, server.accounts.sentSms.size)
        // Ten digits pass the local checks, so only the server can refuse an unregistered number
        // in forgot-password mode.
        enterNumber("5550100005", LoginWithMobileNumberActivity.createIntent(app, "forgot_password"))
        waitToast("This mobile number is not registered")
    }

    @Test
    fun codeChecksWrongCodeAndResendWait() {
        val codeScreen = open(VerificationCodeActivity::class.java, started(enterNumber("5550100006"), VerificationCodeActivity::class.java))
        next(codeScreen, R.id.otpView, "")
        assertEquals(app.getString(R.string.msg_enter_otp), toast())
        next(codeScreen, R.id.otpView, "123")
        assertEquals(app.getString(R.string.msg_enter_valid_otp), toast())
        val code = server.accounts.lastCode("+1", "5550100006")
        // Adding one, wrapping at 10000 and padding to four digits always gives a well-formed
        // wrong code: 0420 becomes 0421, and 9999 becomes 0000.
        next(codeScreen, R.id.otpView, String.format("%04d", (code.toInt() + 1) % 10000))
        waitToast("The code is not valid")
        val resend = codeScreen.findViewById<View>(R.id.tvResendCode)
        resend.performClick()
        // A resend inside the waiting period only shows the please-wait toast.
        assertEquals(app.getString(R.string.msg_please_wait), toast())
        // Advancing the main looper by two minutes ends the waiting period.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        val sent = server.accounts.sentSms.size
        resend.performClick()
        waitToast(app.getString(R.string.msg_otp_send_success, "5550100006"))
        // Exactly one new SMS must be sent.
        assertEquals(sent + 1, server.accounts.sentSms.size)
        resend.performClick()
        // A successful resend starts the waiting period again.
        assertEquals(app.getString(R.string.msg_please_wait), toast())
    }
}
