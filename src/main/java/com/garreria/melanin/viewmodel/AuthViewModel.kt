/*
 * Runs OTP sending, resending and verification, sign-up and login through AuthRepository, and
 * reports every outcome on the single result LiveData. Each method first checks connectivity and
 * any local input rules, and posts a string-resource StatusCode or ErrorCode when a check fails.
 * When all checks pass, the method attaches the repository's LiveData as a source of result. The
 * screen must set timer before calling sendOtp or resendOtp, otp before verifyOtp, and password
 * before register.
 */
package com.garreria.melanin.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.MediatorLiveData
import com.garreria.melanin.R
import com.garreria.melanin.auth.AuthRepository
import com.garreria.melanin.base.BaseViewModel
import com.garreria.melanin.result.Resource.ErrorCode
import com.garreria.melanin.result.Resource.StatusCode
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.utils.stringOrDefault

/**
 * View model for OTP, sign-up and login requests.
 */
class AuthViewModel(
    application: Application,
    private val repository: AuthRepository
) : BaseViewModel(application) {

    /**
     * The Result.
     */
    val result by lazy { MediatorLiveData<Any>() }

    /**
     * The application context is used for the connectivity checks and outlives any activity, so
     * the view model can hold it.
     */
    private val context: Context = application.applicationContext

    /**
     * The Otp.
     */
    val otp by lazy { MediatorLiveData<String>() }

    /**
     * The Timer.
     */
    val timer by lazy { MediatorLiveData<Boolean>() }


    val password by lazy { MediatorLiveData<String>() }

    /**
     * Send otp.
     *
     * @param nMobile     the n mobile
     * @param countryCode the country code
     */
    fun sendOtp(nMobile: String, countryCode: String) {
        // The timer must already hold a value. While it is true, the request is refused with a
        // wait message and the repository is not called.
        if (timer.value!!) {
            result.value = StatusCode(R.string.msg_please_wait)
            return
        }

        if (!CommonUtils.checkInternetConnected(context)) {
            result.value = ErrorCode(R.string.default_internet_message)
            return
        }

        // Each call adds another repository LiveData as a source, and its emissions are copied
        // straight into result.
        result.addSource(repository.sendOtp(countryCode, nMobile)) { result.value = it }
    }

    /**
     * Resend otp.
     *
     * @param nMobile     the n mobile
     * @param countryCode the country code
     */
    fun resendOtp(nMobile: String, countryCode: String) {
        if (timer.value!!) {
            result.value = StatusCode(R.string.msg_please_wait)
            return
        }

        if (!CommonUtils.checkInternetConnected(context)) {
            result.value = ErrorCode(R.string.default_internet_message)
            return
        }

        // Unlike sendOtp, resending goes through checkRegistration, and the mobile number is
        // passed through stringOrDefault.
        result.addSource(
            repository.checkRegistration(
                countryCode,
                nMobile.stringOrDefault()
            )
        ) { result.value = it }
    }

    /**
     * Register.
     *
     * @param nMobile
     * @param countryCode
     * @param latitude
     * @param longitude
     * @param address
     */
    fun register(nMobile: String, countryCode: String, latitude: Double, longitude: Double, address: String) {
        if (!CommonUtils.checkInternetConnected(context)) {
            result.value = ErrorCode(R.string.default_internet_message)
            return
        }

        // The FCM token comes from prefs with an empty default and is then passed through
        // stringOrDefault.
        val fcmToken = prefs.getString("pref_fcm_token", "").stringOrDefault()

        // The password is taken from the password LiveData, which must be set first. The
        // coordinates are sent as their Double string forms, for example 12.5 becomes "12.5".
        result.addSource(
            repository.signUp(
                countryCode,
                nMobile,
                password.value!!,
                fcmToken,
                latitude.toString(),
                longitude.toString(),
                address
            )
        ) { result.value = it }
    }

    /**
     * Verify otp.
     *
     * @param nMobile
     * @param countryCode
     * @param latitude
     * @param longitude
     */
    fun verifyOtp(
        nMobile: String,
        countryCode: String,
        latitude: Long,
        longitude: Long
    ) {
        if (!CommonUtils.checkInternetConnected(context)) {
            result.value = ErrorCode(R.string.default_internet_message)
            return
        }

        // An empty or null OTP is reported before the length check, so the user sees msg_enter_otp
        // instead of msg_enter_valid_otp.
        if (otp.value.isNullOrEmpty()) {
            result.value = StatusCode(R.string.msg_enter_otp)
            return
        }

        // The OTP must be exactly four characters. For example, "123" or "12345" gives
        // msg_enter_valid_otp.
        if (otp.value?.length != 4) {
            result.value = StatusCode(R.string.msg_enter_valid_otp)
            return
        }

        val fcmToken = prefs.getString("pref_fcm_token", "").stringOrDefault()

        // The OTP is sent as an Int, so leading zeros are dropped: "0123" becomes 123.
        result.addSource(
            repository.verifyOtp(
                countryCode,
                nMobile,
                otp.value!!.toInt(),
                fcmToken
            )
        ) { result.value = it }
    }

    /**
     * The password comes from the parameter, not from the password LiveData. Only the connectivity
     * check runs before the repository call.
     */
    fun login(nMobile: String, countryCode: String, password: String) {
        if (!CommonUtils.checkInternetConnected(context)) {
            result.value = ErrorCode(R.string.default_internet_message)
            return
        }

        result.addSource(
            repository.login(
                countryCode,
                nMobile,
                password
            )
        ) { result.value = it }
    }
}
