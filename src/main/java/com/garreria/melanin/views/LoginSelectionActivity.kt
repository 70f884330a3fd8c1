/*
 * Builds the login-choice screen. A terms line is split from one comma-separated string resource,
 * and its second and fourth parts are made bold and tappable, each opening StaticPageActivity with
 * a title and a page address. The action button asks for location permission. Once permission is
 * granted it moves to mobile-number login; otherwise it offers a permission dialog until that
 * dialog's callback sets hasShownPrompt. Three seconds after onCreate, a handler sets the binding
 * flag and swaps in a background drawable, and onDestroy clears that pending post.
 */
package com.garreria.melanin.views

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.garreria.melanin.R
import com.garreria.melanin.base.BaseActivity
import com.garreria.melanin.base.BaseViewModel
import com.garreria.melanin.binding.ActionButtonBinding
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.views.login.LoginWithMobileNumberActivity
import kotlin.reflect.KClass

class LoginSelectionActivity : BaseActivity<BaseViewModel, ActionButtonBinding>(), View.OnClickListener {

    /**
     * Stays false until the permission dialog's callback reports true, which stops further dialogs
     * on later denials.
     */
    private var hasShownPrompt = false
    private val handler = Handler()
    override val layoutId: Int = R.layout.activity_login_selection
    override val viewModelClass: KClass<BaseViewModel> = BaseViewModel::class

    override fun setupUi() {
        // Set before setupTermsText, so the colour branch there reads false and the !! on this
        // flag cannot meet null.
        binding.isChangeBackground = false
        setupTermsText()
        binding.labelText.invalidate()
        // onClick acts only when the clicked view's id is btnLogin; clicks from views with other
        // ids fall through without effect.
        binding.buttonAction.setOnClickListener(this)
    }

    private fun setupTermsText() {
        val termsText = resources.getString(R.string.lbl_login_terms)
        // The resource must split into at least four parts (three commas), or listItems[3] throws;
        // parts after the fourth are ignored, and the commas themselves are never shown.
        val listItems: Array<String> = termsText.split(",").toTypedArray()

        val sb = SpannableStringBuilder()
        var ss1 = SpannableString(listItems[0])
        sb.append(ss1)
        ss1 = SpannableString(listItems[1])
        ss1.setSpan(StyleSpan(Typeface.BOLD), 0, ss1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (binding.isChangeBackground!!)
            ss1.setSpan(ContextCompat.getColor(this, R.color.colorWhite), 0, ss1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        else
            ss1.setSpan(ContextCompat.getColor(this, R.color.colorBlack), 0, ss1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The tag 1 or 2 given to the span decides which page onClick opens.
        ss1.setSpan(MyClickableSpan(1), 0, ss1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.append(ss1)
        ss1 = SpannableString(listItems[2])
        sb.append(ss1)
        ss1 = SpannableString(listItems[3])
        ss1.setSpan(StyleSpan(Typeface.BOLD), 0, ss1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (binding.isChangeBackground!!)
            ss1.setSpan(ContextCompat.getColor(this, R.color.colorWhite), 0, ss1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        else
            ss1.setSpan(ContextCompat.getColor(this, R.color.colorBlack), 0, ss1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss1.setSpan(MyClickableSpan(2), 0, ss1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.append(ss1)
        findViewById<AppCompatTextView>(R.id.tvTerms).text = sb
        // Without LinkMovementMethod the clickable spans would not receive taps.
        findViewById<AppCompatTextView>(R.id.tvTerms).movementMethod = LinkMovementMethod.getInstance()
    }

    inner class MyClickableSpan(private val numType: Int) : ClickableSpan() {

        override fun updateDrawState(ds: TextPaint) {
            // super is not called, so the default link colour is not applied and only the
            // underline is turned off.
            ds.isUnderlineText = false
        }

        /**
         * Any numType other than 1 or 2 does nothing.
         */
        override fun onClick(widget: View) {
            if (numType == 1) {
                val intent = Intent(this@LoginSelectionActivity, StaticPageActivity::class.java)
                intent.putExtra("page_title", getString(R.string.lbl_terms_conditions))
                intent.putExtra("page_url", "https://datingapp.example/terms-and-conditions/")
                startActivity(intent)
                widget.invalidate()
            } else if (numType == 2) {
                val intent = Intent(this@LoginSelectionActivity, StaticPageActivity::class.java)
                intent.putExtra("page_title", getString(R.string.lbl_privacy_policy))
                intent.putExtra("page_url", "https://datingapp.example/privacy-policy/")
                startActivity(intent)
                widget.invalidate()
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An accepted location-settings request continues through the permission callback instead.
        if (requestCode == 101 && resultCode == RESULT_OK) return
        // Any other result, whatever its code, continues to mobile-number login.
        startActivity(Intent(LoginWithMobileNumberActivity.createIntent(this)))
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.btnLogin) {

            requestLocationPermission(callback = { isGranted ->
                if (isGranted) {
                    // Granted permission goes straight to mobile-number login, passing an empty
                    // second argument.
                    startActivity(Intent(LoginWithMobileNumberActivity.createIntent(this, "")))
                } else if (!hasShownPrompt) {
                    CommonUtils.showPermissionDialog(
                        activity = this,
                        callback = { hasShownPrompt = it },
                        callbackDeny = { }
                    )
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After 3000 ms the flag flips to true and the background is replaced; the terms spans
        // built in setupUi keep the colours chosen at that time.
        handler.postDelayed({
            binding.isChangeBackground = true
            binding.cMain.background = ContextCompat.getDrawable(this, R.drawable.ic_human1)
        }, 3000)
    }

    override fun onDestroy() {
        // Dropping the pending post keeps the delayed runnable from touching binding after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
