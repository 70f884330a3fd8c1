/*
 * Validates a phone number typed into mobileNumberLiveData and, if every check passes, asks
 * AuthRepository for an OTP or a registration check. Every outcome reaches the view through
 * messageLiveData. A failed check posts a StatusCode carrying a string resource, and the method
 * stops at the first failed check. A passing number adds the repository's LiveData as a source,
 * and each value it emits is forwarded unchanged. The two send methods differ only in the minimum
 * length and the repository call.
 */
package com.garreria.melanin.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.MediatorLiveData
import com.garreria.melanin.R
import com.garreria.melanin.auth.AuthRepository
import com.garreria.melanin.base.BaseViewModel
import com.garreria.melanin.result.Resource.StatusCode
import com.garreria.melanin.result.Resource.Success
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.utils.digitsOnly
import com.garreria.melanin.utils.isNumberValid

class MobileVerificationViewModel(
    application: Application,
    private val repository: AuthRepository
) : BaseViewModel(application) {

    private val appContext: Context
    val mobileNumberLiveData: MediatorLiveData<String> by lazy { MediatorLiveData<String>() }
    val messageLiveData: MediatorLiveData<Any> by lazy { MediatorLiveData<Any>() }

    init {
        this.appContext = application.applicationContext
    }

    fun sendMobileOtp(selectedCountryCode: String) {

        if (mobileNumberLiveData.value.isNullOrEmpty()) {
            messageLiveData.value = StatusCode(R.string.msg_enter_mobile_number)
        } else if (mobileNumberLiveData.value!!.isNumberValid()) {
            messageLiveData.value = StatusCode(R.string.msg_enter_valid_mobile_number)
        } else if (mobileNumberLiveData.value!!.length < 9) {
            messageLiveData.value = StatusCode(R.string.msg_enter_valid_mobile_number)
        } else if (!CommonUtils.instance.checkInternetConnected(appContext)) {
            messageLiveData.value = StatusCode(R.string.default_internet_message)
        } else {
            // No source is ever removed, so each successful call attaches one more repository
            // LiveData to messageLiveData, and any of them that emits later still reaches it.
            messageLiveData.addSource(
                repository.sendOtp(
                    selectedCountryCode,
                    digitsOnly(mobileNumberLiveData.value)
                )
            ) {
                val isSuccess = it is Success<*>
                messageLiveData.value = it
            }
        }
    }

    fun sendLandlineOtp(selectedCountryCode: String) {

        if (mobileNumberLiveData.value.isNullOrEmpty()) {
            messageLiveData.value = StatusCode(R.string.msg_enter_mobile_number)
        } else if (mobileNumberLiveData.value!!.isNumberValid()) {
            messageLiveData.value = StatusCode(R.string.msg_enter_valid_mobile_number)
        } else if (mobileNumberLiveData.value!!.length < 7) {
            messageLiveData.value = StatusCode(R.string.msg_enter_valid_mobile_number)
        } else if (!CommonUtils.instance.checkInternetConnected(appContext)) {
            messageLiveData.value = StatusCode(R.string.default_internet_message)
        } else {
            // This path calls checkRegistration instead of sendOtp, with the same country code and
            // digit-filtered number.
            messageLiveData.addSource(
                repository.checkRegistration(
                    selectedCountryCode,
                    digitsOnly(mobileNumberLiveData.value)
                )
            ) {
                val isSuccess = it is Success<*>
                messageLiveData.value = it
            }
        }
    }
}
