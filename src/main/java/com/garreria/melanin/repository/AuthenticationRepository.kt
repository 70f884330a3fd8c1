/*
 * Starts signed preference requests and reports their progress and outcome through a new
 * MutableLiveData for each call. Each fetch method sets BooleanResult(true), enqueues the call
 * with a callback and returns the LiveData. The callback first sets BooleanResult(false), then
 * sets a Success, ErrorMessage or Failure value chosen from the body's responseCode or the HTTP
 * status. Both fetch methods share one lazily created PreferenceApi service.
 */
package com.garreria.melanin.repository

import androidx.lifecycle.MutableLiveData
import app.network.RetrofitClient
import app.network.api.PreferenceApi
import com.base.network.model.Data
import com.base.network.model.PreferenceListResponse
import com.base.network.model.UserResponse
import com.garreria.melanin.result.Resource.BooleanResult
import com.garreria.melanin.result.Resource.ErrorMessage
import com.garreria.melanin.result.Resource.Failure
import com.garreria.melanin.result.Resource.Success
import com.garreria.melanin.utils.DebugLogger
import com.garreria.melanin.utils.RequestSigner
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AuthenticationRepository {

    /**
     * Built on first use by RetrofitClient and held apart from the field cached in
     * ApiServiceHolder.
     */
    private val preferenceApiService: PreferenceApi by lazy {
        RetrofitClient.createService(PreferenceApi::class.java)
    }


    private class UserCallback(private val liveData: MutableLiveData<Any>) : Callback<UserResponse> {
        override fun onFailure(call: Call<UserResponse>, t: Throwable) {
            t.printStackTrace()
            // Each assignment to value dispatches at once, so active observers receive both values
            // in order. An observer that starts later sees only the Failure.
            liveData.value = BooleanResult(false)
            liveData.value = Failure("This operation couldn't be completed: Wi-Fi internet fluctuation\n\nPlease try again by turning off your Wi-Fi and just using your data.")
        }

        override fun onResponse(call: Call<UserResponse>, response: Response<UserResponse>) {
            liveData.value = BooleanResult(false)
            if (response.isSuccessful) {
                val responseBody = response.body()

                // Code 200 posts Success with the whole body, 203 posts ErrorMessage, and any
                // other code posts Failure with the server's message. For a non-2xx HTTP status,
                // Failure is posted with the HTTP status.
                if (responseBody?.responseCode == 200) {
                    liveData.value = Success(responseBody)
                } else if (responseBody?.responseCode == 203) {
                    // responseCode is a field in the body, not the HTTP status. An HTTP 200 reply
                    // whose body carries responseCode 203 lands here.
                    liveData.value = ErrorMessage(responseBody?.responseMessage!!)
                } else {
                    liveData.value = Failure(responseBody?.responseMessage!!)
                }
            } else {
                liveData.value = response.httpFailure()
            }
        }
    }

    private class PreferenceListCallback(private val liveData: MutableLiveData<Any>) : Callback<PreferenceListResponse> {
        override fun onFailure(call: Call<PreferenceListResponse>, t: Throwable) {
            t.printStackTrace()
            liveData.value = BooleanResult(false)
            liveData.value = Failure("This operation couldn't be completed: Wi-Fi internet fluctuation\n\nPlease try again by turning off your Wi-Fi and just using your data.")
        }

        override fun onResponse(call: Call<PreferenceListResponse>, response: Response<PreferenceListResponse>) {
            liveData.value = BooleanResult(false)
            if (response.isSuccessful) {
                val responseBody = response.body()

                // Same mapping as UserCallback, applied to PreferenceListResponse bodies.
                if (responseBody?.responseCode == 200) {
                    liveData.value = Success(responseBody)
                } else if (responseBody?.responseCode == 203) {
                    liveData.value = ErrorMessage(responseBody.responseMessage!!)
                } else {
                    liveData.value = Failure(responseBody?.responseMessage!!)
                }
            } else {
                liveData.value = response.httpFailure()
            }
        }
    }

    fun fetchUser(authKey: String, reqData: Data): MutableLiveData<Any> {

        val liveData = MutableLiveData<Any>()
        // The nonce, session id and signed query are fetched from RequestSigner each time a
        // request is built, and are passed ahead of the auth key and request data.
        val response = preferenceApiService.createPreferences(RequestSigner.getNonce(), RequestSigner.getSessionId(), RequestSigner.getSignedQuery(), authKey, reqData)
        // This is set before enqueue by assigning value, so the method must be called on the main
        // thread. The callback later replaces it with BooleanResult(false).
        liveData.value = BooleanResult(true)
        response.enqueue(UserCallback(liveData))
        return liveData
    }

    fun fetchPreferenceList(authKey: String, stepId: Int): MutableLiveData<Any> {

        val liveData = MutableLiveData<Any>()
        val response = preferenceApiService.getPreferenceListForStep(RequestSigner.getNonce(), RequestSigner.getSessionId(), RequestSigner.getSignedQuery(), authKey, stepId)
        liveData.value = BooleanResult(true)
        // Returns at once; the outcome arrives later on this same LiveData through
        // PreferenceListCallback.
        response.enqueue(PreferenceListCallback(liveData))
        return liveData
    }

    init {
        DebugLogger.logError("DEV_LOG", "AuthenticationRepository created")
    }
}
