/*
 * Takes a phone number and a country code, asks the view model to send a one-time code when the
 * next button is tapped, and reacts to results posted on messageLiveData. The intent's is_from
 * value, read in setupViews, decides which view model request onClick makes. setupUi must call
 * observeResults, or eventObserver never sees any result. The observer turns failures and error
 * ids into toasts or dialogs, shows or hides the progress dialog, and on success opens
 * VerificationCodeActivity with the digits-only number, the picker's country code and the response
 * code.
 */
package com.garreria.melanin.views.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer

import com.base.network.model.CommonResponse
import com.base.network.model.RegistrationResponse
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.hbb20.CountryCodePicker
import com.garreria.melanin.R
import com.garreria.melanin.base.BaseActivity
import com.garreria.melanin.binding.AbstractPhoneNumberBinding
import com.garreria.melanin.result.Resource
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.utils.digitsOnly
import com.garreria.melanin.utils.nullSafe
import com.garreria.melanin.viewmodel.MobileVerificationViewModel

import kotlin.reflect.KClass

class LoginWithMobileNumberActivity : BaseActivity<MobileVerificationViewModel, AbstractPhoneNumberBinding>(),
    View.OnClickListener {

    /**
     * Null unless the launching intent carries a non-null is_from string; onClick compares it with
     * forgot_password.
     */
    private var isFrom: String? = null
    private val tag = LoginWithMobileNumberActivity::class.java.simpleName

    companion object {
        /**
         * putExtra stores the key even when isFrom is null, so hasExtra in setupViews is true for
         * the default and isFrom stays null.
         */
        fun createIntent(context: Context, isFrom: String? = null): Intent =
            Intent(context, LoginWithMobileNumberActivity::class.java)
                .putExtra("is_from", isFrom)
    }

    override val layoutId: Int = R.layout.activity_login_with_mobile_nuber

    override val viewModelClass: KClass<MobileVerificationViewModel> = MobileVerificationViewModel::class


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps binding.valid in step with the typed number: an empty string gives false, and any
        // other text, even a single space, gives true.
        viewModel.mobileNumberLiveData.observe(this, object : Observer<String> {
            override fun onChanged(t: String) {
                binding.valid = t.isNotEmpty()
            }

        })
    }

    private fun observeResults() {
        viewModel.messageLiveData.observe(this, eventObserver)
    }

    /**
     * Created with the activity, so it already exists when setupUi registers it through
     * observeResults. A value that matches none of the listed Resource types falls through the
     * when and is ignored.
     */
    private val eventObserver = Observer<Any> { data ->
        when (data) {
            is Resource.Failure -> {
                Log.e(tag, "Message: " + data.value)
                CommonUtils.showToast(this@LoginWithMobileNumberActivity, data.message.toString())
            }
            is Resource.Success<*> -> {
                // The response type picks the path. A RegistrationResponse leaves this screen in
                // the back stack. Any other value is read as a CommonResponse, and this screen
                // finishes after it opens verification flagged as forgot_password.
                when (data.value) {
                    is RegistrationResponse -> {
                        // Starts listening for the incoming SMS before the verification screen
                        // opens. Its listeners only show toasts, so a failure does not stop the
                        // navigation.
                        startSmsRetriever()
                        startActivity(
                            VerificationCodeActivity.createIntent(this)
                                .putExtra(
                                    "mobile",
                                    digitsOnly(viewModel.mobileNumberLiveData.value)
                                )
                                .putExtra(
                                    "isd",
                                    findViewById<CountryCodePicker>(R.id.countryCodePicker).selectedCountryCode
                                )
                                .putExtra(
                                    "code",
                                    (data.value as RegistrationResponse).responseCode
                                )
                        )
                    }
                    else -> {
                        startActivity(
                            VerificationCodeActivity.createIntent(this)
                                .putExtra(
                                    "mobile",
                                    digitsOnly(viewModel.mobileNumberLiveData.value)
                                )
                                .putExtra(
                                    "isd",
                                    findViewById<CountryCodePicker>(R.id.countryCodePicker).selectedCountryCode
                                )
                                .putExtra(
                                    "code",
                                    (data.value as CommonResponse).responseCode
                                )
                                .putExtra(
                                    "is_from",
                                    "forgot_password"
                                )
                        )
                        finish()
                    }
                }
            }
            is Resource.BooleanResult -> {
                // The success flag is cast to Boolean; true shows the progress dialog and false
                // dismisses it.
                when (data.success as Boolean) {
                    true -> this.showProgressDialog(this)
                    false -> this.dismissProgressDialog()
                }
            }
            is Resource.ErrorMessage -> {
                // Session expiry shows a fixed message string and passes prefs to the dialog
                // helper.
                CommonUtils.showSessionExpiredDialog(
                    resources.getString(R.string.lbl_session_expired_msg),
                    this,
                    prefs
                )
            }
            is Resource.ErrorCode -> {
                // ErrorCode and StatusCode carry a string resource id, which is resolved here
                // before it is shown.
                CommonUtils.showOkDialog(this, message = resources.getString(data.id.nullSafe()), isLogout = false)
            }
            is Resource.StatusCode -> {
                CommonUtils.showToast(this, resources.getString(data.id.nullSafe()))
            }
            is Resource.Idle<*> -> {
                CommonUtils.showToast(this, resources.getString(data.id.nullSafe()))
                Log.e(tag, "Message")
            }
        }
    }

    /**
     * Uses the Play services SMS Retriever client. The returned task completes asynchronously, so
     * either toast appears after this method has returned.
     */
    fun startSmsRetriever() {
        val task = SmsRetriever.getClient(this).startSmsRetriever()
        task.addOnSuccessListener(object : OnSuccessListener<Void> {
            override fun onSuccess(p0: Void?) {
                Toast.makeText(
                    this@LoginWithMobileNumberActivity, "SMS Retriever starts",
                    Toast.LENGTH_LONG
                ).show()
            }
        })

        task.addOnFailureListener(object : OnFailureListener {
            override fun onFailure(p0: Exception) {
                Toast.makeText(this@LoginWithMobileNumberActivity, "Error", Toast.LENGTH_LONG)
                    .show()
            }
        })
    }

    override fun setupViews() {
        super.setupViews()

        if (intent.hasExtra("is_from"))
            isFrom = intent.getStringExtra("is_from")
    }

    override fun setupUi() {
        // Lets the picker preselect a country. binding.valid starts false until the observer in
        // onCreate sees non-empty text.
        binding.countryCodePicker.setAutoDetectedCountry(true)
        binding.valid = false
        findViewById<AppCompatImageView>(R.id.imgBack).setOnClickListener(this)
        // imgBack and imageView share this activity as their listener, and onClick tells them
        // apart by view id.
        binding.imageView.setOnClickListener(this)
        binding.viewModel = viewModel
        observeResults()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> {
                super.onBackPressed()
            }
            R.id.imgNext -> {
                // String?.equals is null-safe, so a null isFrom gives false and takes the
                // sendLandlineOtp path. Both calls pass only the selected country code.
                if (isFrom.equals("forgot_password")) {
                    viewModel.sendMobileOtp(findViewById<CountryCodePicker>(R.id.countryCodePicker).selectedCountryCode)
                } else
                    viewModel.sendLandlineOtp(findViewById<CountryCodePicker>(R.id.countryCodePicker).selectedCountryCode)
            }
        }
    }
}
