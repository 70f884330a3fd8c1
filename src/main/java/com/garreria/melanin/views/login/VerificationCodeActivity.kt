/*
 * Verifies a phone number by SMS code and then routes the user onward. setupViews reads the
 * number, ISD code, response code and source from the intent, and setupUi starts a two-minute
 * countdown and subscribes resultObserver to the view model's results. Codes reach the view model
 * from two places: the SMS receiver registered in onCreate (through onCodeReceived), and the next
 * click in onClick, which first resolves an address from the inherited latitude and longitude.
 * Location updates start in onResume once permission is granted and stop in onPause. onDestroy
 * cancels the timer and unregisters the receiver.
 */
package com.garreria.melanin.views.login

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import com.base.network.model.RegistrationResponse
import com.base.network.model.UserResponse
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.model.LatLng
import com.garreria.melanin.R
import com.garreria.melanin.SmsBroadcastReceiver
import com.garreria.melanin.SmsCodeListener
import com.garreria.melanin.base.BaseActivity
import com.garreria.melanin.binding.OtpBindingBase
import com.garreria.melanin.result.Resource
import com.garreria.melanin.sendbirdChat.SendBirdUtils.registerCallListeners
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.utils.PreferenceHelper
import com.garreria.melanin.utils.makeVisible
import com.garreria.melanin.utils.nullSafe
import com.garreria.melanin.utils.setInvisible
import com.garreria.melanin.viewmodel.AuthViewModel
import com.garreria.melanin.views.home.HomeActivity
import java.util.concurrent.TimeUnit

class VerificationCodeActivity : BaseActivity<AuthViewModel, OtpBindingBase>(),
    View.OnClickListener, GoogleApiClient.ConnectionCallbacks, SmsCodeListener,
    GoogleApiClient.OnConnectionFailedListener {
    override val viewModelClass get() = AuthViewModel::class

    override val layoutId: Int
        get() = R.layout.activity_varification_code

    private val logTag: String = VerificationCodeActivity::class.java.simpleName

    /**
     * Starts as an empty string but becomes whatever the "mobile" extra holds. The non-null
     * assertions in onClick and onCodeReceived throw if it ends up null.
     */
    private var mobileNumber: String? = ""
    /**
     * Read only when the "mobile" extra exists. If "isd" is missing, this becomes null and every
     * later isdCode!! throws.
     */
    private var isdCode: String? = ""
    /**
     * Holds the "is_from" extra, or "" when it is absent. The value "forgot_password" sends a
     * verified user to ChangePasswordActivity and makes resend call sendOtp instead of resendOtp.
     */
    private var source = ""
    /**
     * Stays 0 unless the intent carries "code". setupUi treats only 200 or 204 as the sign-up
     * case.
     */
    private var responseCode: Int? = 0
    private var smsReceiver: SmsBroadcastReceiver? = null

    /**
     * Only one countdown runs at a time, because startCountdown cancels this before it replaces
     * it.
     */
    private var otpTimer: CountDownTimer? = null


    private fun observeResults() {
        viewModel.result.observe(this, resultObserver)
    }

    /**
     * Sets viewModel.timer to true while counting and false when done, and clears the error flag
     * on start and sets it on finish. Calling it again restarts the full duration.
     */
    private fun startCountdown(milliseconds: Long) {
        viewModel.timer.value = true
        binding.tvTimer.makeVisible()
        binding.setError(false)
        otpTimer?.cancel()
        otpTimer = object : CountDownTimer(milliseconds, 1000) {
            override fun onFinish() {
                binding.setError(true)
                binding.tvTimer.setInvisible()
                viewModel.timer.value = false
                this.cancel()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Shows the remaining time as mm:ss with hours stripped. For example, 95,000 ms
                // gives 1 minute minus 0 hours' worth of minutes, which is 1, and 95 seconds minus
                // 60, which is 35, so the text is "01:35".
                binding.tvTimer.text = "${String.format(
                    "%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                )}"

            }
        }
        otpTimer?.start()

    }
    /**
     * Handles every Resource the view model posts. Subclasses not listed in the when are ignored.
     */
    private val resultObserver = Observer<Any> {
        when (it) {

            is Resource.Idle<*> -> {
                CommonUtils.showToast(this, resources.getString(it.id.nullSafe()))
                Log.e(logTag, "Message")
            }

            is Resource.Success<*> -> {
                // Writes the access token before branching, so both the password-reset path and
                // the login path start with the token stored.
                if (it.value is UserResponse) {
                    PreferenceHelper.setPreference(
                        prefs, "auth_key", (it.value as UserResponse).responseData?.vAccessToken
                    )
                    if (source == "forgot_password") {
                        startActivity(
                            ChangePasswordActivity.createIntent(this)
                                .putExtra("mobile", mobileNumber)
                                .putExtra("isd", isdCode)
                                .putExtra("is_from", "forgot_password")
                        )
                        finish()
                    } else {
                        PreferenceHelper.setPreference(
                            prefs, "auth_key", (it.value as UserResponse).responseData?.vAccessToken
                        )
                        navigateAfterLogin(it.value as UserResponse)
                    }
                } else if (it.value is RegistrationResponse) {
                    binding.otpView.setText("")
                    CommonUtils.showToast(this, String.format(resources.getString(R.string.msg_otp_send_success), mobileNumber))
                    startCountdown(2 * 60 * 1000L)

                }
            }

            is Resource.StatusCode -> {
                CommonUtils.showToast(this, resources.getString(it.id.nullSafe()))
            }

            is Resource.Failure -> {
                Log.e(logTag, "Message: " + it.value)
                CommonUtils.showToast(this, it.message.toString())
            }

            is Resource.BooleanResult -> {
                // The Boolean payload toggles the progress dialog: true shows it, false hides it.
                // A non-Boolean payload throws on the cast.
                if (it.success as Boolean) showProgressDialog(this) else dismissProgressDialog()

            }

            is Resource.ErrorCode -> CommonUtils.showOkDialog(
                this,
                message = resources.getString(it.id.nullSafe())
            )

            is Resource.ErrorMessage -> CommonUtils.showSessionExpiredDialog(
                getString(R.string.lbl_session_expired_msg),
                this,
                prefs
            )
        }
    }

    /**
     * Only these four views are wired here. The ids handled in onClick other than imgBack do not
     * appear in this list.
     */
    private fun setupClickListeners() {
        findViewById<AppCompatImageView>(R.id.imgBack).setOnClickListener(this)
        binding.imageViewBack.setOnClickListener(this)
        binding.subtitleText.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
    }

    /**
     * Runs before setupUi's use of responseCode for the shown flow. If it has not run,
     * responseCode is still 0 and isSignUp ends up false.
     */
    override fun setupViews() {
        super.setupViews()
        if (intent.hasExtra("mobile")) {
            mobileNumber = intent.getStringExtra("mobile")
            isdCode = intent.getStringExtra("isd")
            responseCode = intent.getIntExtra("code", 0)
        }
        if (intent.hasExtra("is_from")) {
            source = intent.getStringExtra("is_from") ?: ""
        }
    }

    /**
     * isSignUp is first set to true and then overwritten from responseCode, so the final value
     * comes only from whether the code is 200 or 204.
     */
    override fun setupUi() {
        binding.isLoading = false
        binding.isSignUp = true
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        observeResults()
        setupClickListeners()
        viewModel.timer.value = false
        // The countdown starts as soon as the screen is built, matching the two minutes used after
        // a resend.
        startCountdown(2 * 60 * 1000L)
        binding.isSignUp = responseCode == 200 || responseCode == 204
    }

    /**
     * Stores the result passed to the permission dialog's first callback. Once it is true, a later
     * denial no longer shows the dialog.
     */
    private var isLocationPermitted = false
    /**
     * Guards onResume so that the permission request runs once until a dialog callback resets it.
     */
    private var isResumeHandled = false
    /**
     * Set after permission is granted, so that later resumes restart the updates that onPause
     * stopped.
     */
    private var isLocationGranted = false

    /**
     * Only the first location in each batch updates the shared latitude and longitude. Empty or
     * null results leave the previous values in place.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult?) {
            locationResult?.let {
                if (it.locations.isNotEmpty()) {
                    latitude = it.locations.first().latitude
                    longitude = it.locations.first().longitude
                }
            }
        }
    }

    override fun onClick(view: View?) {

        when (view?.id) {
            R.id.imgBack -> super.onBackPressed()
            R.id.imgNext -> {
                // A null address is treated as a missing location fix. With internet, it asks for
                // permission again and restarts updates; without internet, it shows a message, and
                // in both cases no code is submitted on this click.
                getAddressAsync(LatLng(latitude, longitude)) { address: String? ->
                    if (address == null) {
                        if (CommonUtils.checkInternetConnected(this)) {
                            requestLocationPermission {
                                startLocationUpdates(locationCallback)
                            }
                        } else {
                            CommonUtils.showToast(this, getString(R.string.default_internet_message))
                        }
                    } else {

                        if (binding.isSignUp!!) {
                            // toLong drops the fraction from the coordinates, so 12.97 becomes 12.
                            // register receives the full Double values instead.
                            viewModel.verifyOtp(
                                mobileNumber!!,
                                isdCode!!,
                                latitude.toLong(),
                                longitude.toLong()
                            )
                        } else {

                            viewModel.register(
                                mobileNumber!!,
                                isdCode!!,
                                latitude,
                                longitude,
                                address
                            )

                        }
                    }
                }


            }
            // In the forgot-password flow, resend sends a fresh code through sendOtp. Every other
            // flow uses resendOtp.
            R.id.tvResendCode -> if (source == "forgot_password") {
                viewModel.sendOtp(mobileNumber!!, isdCode!!)
            } else {
                viewModel.resendOtp(mobileNumber!!, isdCode!!)
            }
            R.id.tvForgotPassword -> {
                startActivity(
                    LoginWithMobileNumberActivity.createIntent(
                        this,
                        "forgot_password"
                    )
                )
                finish()
            }
        }
    }

    override fun onPause() {
        super.onPause()

        stopLocationUpdates(locationCallback)
    }

    /**
     * On denial, the dialog's first callback records its result and re-arms the guard. The second
     * callback re-arms it and calls onResume again, which repeats the permission request.
     */
    override fun onResume() {
        super.onResume()
        if (!isResumeHandled) {
            isResumeHandled = true
            requestLocationPermission {
                if (it) {
                    isLocationGranted = true
                    startLocationUpdates(locationCallback)
                } else if (!isLocationPermitted) {
                    CommonUtils.showPermissionDialog(this, {
                        isLocationPermitted = it
                        isResumeHandled = false
                    }, {
                        isResumeHandled = false
                        onResume()
                    })
                }
            }
        } else if (isLocationGranted) {
            startLocationUpdates(locationCallback)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        smsReceiver = SmsBroadcastReceiver()
        // The built client is not kept. enableAutoManage ties its connect and disconnect to this
        // activity's lifecycle.
        GoogleApiClient.Builder(this).also {
            it.addConnectionCallbacks(this@VerificationCodeActivity)
            it.enableAutoManage(this@VerificationCodeActivity, this@VerificationCodeActivity)
            it.addApi(com.google.android.gms.auth.api.Auth.CREDENTIALS_API)
            it.build()
        }
        smsReceiver!!.setListener(this)
        val intentFilter = IntentFilter()
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
        // The receiver is registered on the application context, so onDestroy must unregister it
        // on that same context or it outlives the activity.
        applicationContext.registerReceiver(smsReceiver, intentFilter)
        // Both observers write isLoading, so the last emission wins. The otp observer sets it only
        // when exactly four characters are entered, and the password observer sets it for any
        // non-empty password.
        viewModel.otp.observe(this) { binding.isLoading = it.length == 4 }
        viewModel.password.observe(this) { pass ->
            binding.isLoading = !pass.isNullOrEmpty()
        }
    }

    override fun onConnected(bundle: Bundle?) {

    }

    /**
     * An auto-read code is submitted at once through verifyOtp, whatever isSignUp is, using
     * truncated coordinates like the manual path.
     */
    override fun onCodeReceived(code: String?) {
        binding.otpView.setText(code)
        viewModel.verifyOtp(mobileNumber!!, isdCode!!, latitude.toLong(), longitude.toLong())

    }

    override fun onTimeout() = Toast.makeText(this, "Time out, please resend", Toast.LENGTH_LONG).show()



    override fun onDestroy() {
        super.onDestroy()
        otpTimer?.cancel()
        // Must pair with the registration in onCreate. Unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        applicationContext.unregisterReceiver(smsReceiver)
    }

    override fun onConnectionSuspended(cause: Int) {
    }
    /**
     * Any tiIsProfileCompleted other than 1, including null, counts as incomplete. The user is
     * then sent to the step screen given by tiIsProfileStep.
     */
    private fun navigateAfterLogin(body: UserResponse) {

        when {
            body.responseData?.tiIsProfileCompleted != 1 -> {
                // A null step throws here. A step outside 1 to 9 matches no branch, so nothing
                // starts and this screen stays open.
                when (body.responseData?.tiIsProfileStep!!) {

                    1 -> {
                        startActivity(Intent(LoginStep1Activity.createIntent(this)))
                        finish()
                    }
                    2 -> {
                        startActivity(Intent(LoginStep2Activity.createIntent(this)))
                        finish()
                    }
                    3 -> {
                        startActivity(Intent(LoginStep3Activity.createIntent(this)))
                        finish()
                    }
                    4 -> {
                        startActivity(Intent(LoginStep4Activity.createIntent(this)))
                        finish()
                    }
                    5 -> {
                        startActivity(Intent(LoginStep5Activity.createIntent(this)))
                        finish()
                    }
                    6 -> {
                        startActivity(Intent(LoginStep6Activity.createIntent(this)))
                        finish()
                    }
                    7 -> {
                        startActivity(Intent(LoginStep7Activity.createIntent(this)))
                        finish()
                    }
                    8 -> {
                        startActivity(Intent(LoginStep8Activity.createIntent(this)))
                        finish()
                    }
                    9 -> {
                        startActivity(Intent(LoginStep9Activity.createIntent(this)))
                        finish()
                    }
                }

            }
            else -> {
                // These flags are all reset to false before home is opened for a fully completed
                // profile.
                PreferenceHelper.setPreference(
                    prefs, "is_discover", false
                )
                PreferenceHelper.setPreference(
                    prefs, "is_walkthrough_title", false
                )

                PreferenceHelper.setPreference(
                    prefs, "is_like", false
                )
                PreferenceHelper.setPreference(
                    prefs, "is_chat", false
                )
                PreferenceHelper.setPreference(
                    prefs, "is_profile", false
                )
                PreferenceHelper.setPreference(
                    prefs, "is_dislike", false
                )
                PreferenceHelper.setPreference(
                    prefs, "is_rewind", false
                )
                PreferenceHelper.setPreference(
                    prefs, "is_like_user", false
                )
                PreferenceHelper.setPreference(
                    prefs, "is_info_profile", false
                )
                // Login data is saved only when responseData is present. Call listeners are
                // registered before home starts.
                body.responseData?.let {
                    CommonUtils.saveLoginData(it, prefs)
                }
                registerCallListeners(this)

                startActivity(Intent(HomeActivity.createIntent(this)))
                // finishAffinity closes this activity and the ones below it in the task, leaving
                // HomeActivity as the only screen.
                finishAffinity()

            }
        }



    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
    }
    companion object {
        /**
         * The intent carries no extras. Callers must add "mobile", "isd" and, if needed, "code"
         * and "is_from" for setupViews to read.
         */
        fun createIntent(context: Context) =
            Intent(context, VerificationCodeActivity::class.java)
    }

}
