/*
 * Gives view models the application, lazily opened preferences, a bearer auth header and one
 * shared responseLiveData. registerFcmToken gets the device token asynchronously and stores it
 * under pref_fcm_token. fetchData and updateAccount each build a call from a nonce, session id,
 * signed query and the auth header, then pass it to applyRequest along with responseLiveData, so
 * both requests report through the same LiveData.
 */
package com.garreria.melanin.base

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import com.google.firebase.iid.FirebaseInstanceId
import com.garreria.melanin.repository.ApiServiceHolder
import com.garreria.melanin.repository.applyRequest
import com.garreria.melanin.utils.DebugLogger
import com.garreria.melanin.utils.PreferenceHelper
import com.garreria.melanin.utils.RequestSigner

abstract class BaseViewModel(myBaseApplication: Application
                            ) : RuntimePermissionViewModel(myBaseApplication)
{
    private val tag = BaseViewModel::class.java.simpleName
    val baseApplication: Application = myBaseApplication
    /**
     * Preferences open on first access, for example on the first getAuthHeader call, and are then
     * reused.
     */
    val prefs: SharedPreferences by lazy { PreferenceHelper.getCustomPrefs(baseApplication) }

    fun getAuthHeader(): String {
            // Read on every call, so an auth_key stored after construction is used by later
            // requests.
            return "Bearer ${prefs.getString("auth_key", "")}"
    }

    /**
     * Typed Any because results from both fetchData and updateAccount are delivered here.
     */
    val responseLiveData= MutableLiveData<Any>()


    fun registerFcmToken() {
        /**
         * Following code obtains FCM DeviceToken
         */
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                // On failure nothing is written, so any previously stored pref_fcm_token is kept.
                DebugLogger.logError(tag, "getInstanceId failed " + task.exception)
                return@addOnCompleteListener
            }
            val result = task.result
            // Null when the result is null, and stored as it is.
            val token = result?.token
            DebugLogger.logDebug(tag, "BaseViewModel: Token $token")
            PreferenceHelper.setPreference(prefs, "pref_fcm_token", token)
        }

    }

    fun fetchData()
    {
        // Nonce, session id, signed query and header are all read fresh for every call.
        val responseCall = ApiServiceHolder.userApi.getUserResponse(RequestSigner.getNonce(), RequestSigner.getSessionId(), RequestSigner.getSignedQuery(), getAuthHeader())
        // Runs without a progress indicator.
        baseApplication.applyRequest(
            responseCall, responseLiveData,
            isProgressVisible = false
        )
    }

    fun updateAccount(
        vEmailId: String, settingOne: Int, settingTwo: Int, settingThree: Int, settingFour: Int,
        fromGallery: Boolean = true, settingFive: Int, settingSix: Int
    ) {

        // Arguments are positional: settingSix comes second and settingTwo fourth. settingFour is
        // not sent in the request; it goes to applyRequest as response.
        val upadteCall = ApiServiceHolder.userApi.updateAccountSetting(
            RequestSigner.getNonce(), RequestSigner.getSessionId(), RequestSigner.getSignedQuery(), getAuthHeader(), settingOne, settingSix, settingThree, settingTwo,
            vEmailId, settingFive
        )
        baseApplication.applyRequest(
            upadteCall, responseLiveData, true,
            response = settingFour
        )
    }
}
