/*
 * Wraps authentication calls to the UserApi service so that each result reaches the caller through
 * LiveData. Every method builds a Retrofit call that takes three RequestSigner values before its
 * own arguments, posts a BooleanResult(true), enqueues the call and returns the LiveData at once.
 * When the call completes, the callback posts BooleanResult(false) and then one outcome. That
 * outcome is Success with the body, ErrorMessage for body code 203, or Failure for any other code,
 * network error or non-2xx status. Values are set with setValue, so callers must be on the main
 * thread, which is where Retrofit on Android delivers callbacks by default.
 */
package com.garreria.melanin.auth

import android.os.Build

import androidx.lifecycle.MutableLiveData

import app.network.RetrofitClient
import app.network.api.UserApi

import com.base.network.model.CommonResponse
import com.base.network.model.RegistrationResponse
import com.base.network.model.UserFroceUpdateList
import com.base.network.model.UserResponse
import com.garreria.melanin.repository.httpFailure
import com.garreria.melanin.result.Resource
import com.garreria.melanin.utils.DebugLogger
import com.garreria.melanin.utils.RequestSigner

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no state except the lazily built service. Every method creates a new MutableLiveData per call, so two
 * calls never share results.
 */
object AuthRepository{
    /**
     * Runs once, on the first access to the object, so the log marks the repository's first use
     * rather than each call.
     */
    init {
        DebugLogger.logDebug("ORIN", "AuthenticationRepository created")
    }
    /**
     * Built on first use through by lazy, whose default mode is synchronized, so concurrent first
     * accesses share one UserApi instance from RetrofitClient.
     */
    val apiService: UserApi by lazy {
        RetrofitClient.createService(UserApi::class.java)
    }

    /**
     * Sends the signUp request for the number. Body codes 200, 204 and 202 become Success, and 203
     * becomes ErrorMessage. The isd is expected without a plus sign, for example "91" becomes
     * "+91".
     */
    fun checkRegistration(isd:String,mobile: String) : MutableLiveData<Any> {
        val liveData = MutableLiveData<Any>()
        val countryCode="+$isd"
        // The three RequestSigner values are read here, when the call is built and before enqueue.
        // They fill the first three parameters of every UserApi method used in this object.
        val service=apiService.signUp(RequestSigner.getNonce(), RequestSigner.getSessionId(),RequestSigner.getSignedQuery(),countryCode,mobile)
        // Posted before the request goes out. An active observer therefore sees true, then false
        // when either callback runs, then the outcome.
        liveData.setValue(Resource.BooleanResult(true))
        service.enqueue(object :Callback<RegistrationResponse>{
            // Retrofit calls this both for transport errors and for exceptions raised while
            // building the request or reading the response. The same fixed message is posted
            // whatever the cause, and the stack trace only goes to the log.
            override fun onFailure(call: Call<RegistrationResponse>, t: Throwable) {
                t.printStackTrace()
                // False is set before the Failure so any loading state is cleared first. An
                // observer that is inactive at this moment receives only the later Failure,
                // because LiveData keeps just the latest value.
                liveData.setValue(Resource.BooleanResult(false))
                liveData.setValue(Resource.Failure("This operation couldn't be completed: Wi-Fi internet fluctuation\n\nPlease try again by turning off your Wi-Fi and just using your data."))
            }

            override fun onResponse(call: Call<RegistrationResponse>, response: Response<RegistrationResponse>) {
                // Cleared on every HTTP response, successful or not, before the outcome is chosen.
                liveData.setValue(Resource.BooleanResult(false))
                // A non-2xx HTTP status is posted as Failure with the status.
                if (response.isSuccessful) {
                    val body= response.body()
                    // Branches are checked in order. A code matching none of them, such as 500,
                    // reaches else and is posted as Failure carrying the server's responseMessage.
                    when {
                        body?.responseCode==200 -> liveData.setValue(Resource.Success(body))
                        body?.responseCode==204 -> liveData.setValue(Resource.Success(body))
                        body?.responseCode==202 -> liveData.setValue(Resource.Success(body))
                        // Code 203 is kept apart from other non-success codes as ErrorMessage, so
                        // observers can handle it differently from Failure.
                        body?.responseCode==203 -> liveData.setValue(Resource.ErrorMessage(body.responseMessage!!))
                        else-> liveData.setValue(Resource.Failure(body?.responseMessage!!))
                    }

                } else {
                    liveData.setValue(response.httpFailure())
                }

            }

        })
        // Returned before the request completes. Results arrive later on this same instance, so
        // the caller must observe the returned object.
        return liveData;
    }
    /**
     * Sends the updatePassword request with the country code, number and password. Its code
     * mapping matches checkRegistration: 200, 204 and 202 are Success.
     */
    fun login(isd:String, mobile: String, password: String) : MutableLiveData<Any> {
        val liveData = MutableLiveData<Any>()
        val countryCode="+$isd"
        val service=apiService.updatePassword(RequestSigner.getNonce(), RequestSigner.getSessionId(),RequestSigner.getSignedQuery(),countryCode,mobile,password)
        liveData.setValue(Resource.BooleanResult(true))
        service.enqueue(object :Callback<CommonResponse>{
            override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                t.printStackTrace()
                liveData.setValue(Resource.BooleanResult(false))
                liveData.setValue(Resource.Failure("This operation couldn't be completed: Wi-Fi internet fluctuation\n\nPlease try again by turning off your Wi-Fi and just using your data."))
            }

            override fun onResponse(call: Call<CommonResponse>, response: Response<CommonResponse>) {
                // Same order as the other methods: loading false first, then exactly one outcome.
                liveData.setValue(Resource.BooleanResult(false))
                if (response.isSuccessful) {
                    val body= response.body()
                    when {
                        body?.responseCode==200 -> liveData.setValue(Resource.Success(body))
                        body?.responseCode==204 -> liveData.setValue(Resource.Success(body))
                        body?.responseCode==202 -> liveData.setValue(Resource.Success(body))
                        body?.responseCode==203 -> liveData.setValue(Resource.ErrorMessage(body.responseMessage!!))
                        else-> liveData.setValue(Resource.Failure(body?.responseMessage!!))
                    }

                } else {
                    liveData.setValue(response.httpFailure())
                }

            }

        })
        return liveData;
    }
    /**
     * Sends the signIn request. The arguments are passed in a different order from this method's
     * parameters: token moves after cAddress and is followed by the literal 2 and the device model
     * from Build.MODEL.
     */
    fun signUp(isd: String, mobile: String, password: String,token :String,lati:String,langi:String,cAddress:String) : MutableLiveData<Any> {
        val liveData = MutableLiveData<Any>()
        val countryCode="+$isd"
        val service=apiService.signIn(RequestSigner.getNonce(), RequestSigner.getSessionId(),RequestSigner.getSignedQuery(),countryCode,mobile,password,lati,langi,cAddress, token, 2,Build.MODEL)
        liveData.setValue(Resource.BooleanResult(true))
        service.enqueue(object :Callback<UserResponse>{
            override fun onFailure(call: Call<UserResponse>, t: Throwable) {
                t.printStackTrace()
                liveData.setValue(Resource.BooleanResult(false))
                liveData.setValue(Resource.Failure("This operation couldn't be completed: Wi-Fi internet fluctuation\n\nPlease try again by turning off your Wi-Fi and just using your data."))
            }

            override fun onResponse(call: Call<UserResponse>, response: Response<UserResponse>) {
                // Here only 200 and 202 count as Success, so a body with code 204 is posted as
                // Failure.
                liveData.setValue(Resource.BooleanResult(false))
                if (response.isSuccessful) {
                    val body= response.body()
                    when {
                        body?.responseCode==200 -> liveData.setValue(Resource.Success(body))
                        body?.responseCode==202 -> liveData.setValue(Resource.Success(body))
                        body?.responseCode==203 -> liveData.setValue(Resource.ErrorMessage(body.responseMessage!!))
                        else-> liveData.setValue(Resource.Failure(body?.responseMessage!!))
                    }

                } else {
                    liveData.setValue(response.httpFailure())
                }

            }

        })
        return liveData;
    }
    /**
     * Sends requestForgotPasswordOtp for the number. Its code mapping is the same as
     * checkRegistration.
     */
    fun sendOtp(isd: String, mobile: String) : MutableLiveData<Any> {
        val liveData = MutableLiveData<Any>()
        val countryCode="+$isd"
        val service=apiService.requestForgotPasswordOtp(RequestSigner.getNonce(), RequestSigner.getSessionId(),RequestSigner.getSignedQuery(),countryCode,mobile)
        liveData.setValue(Resource.BooleanResult(true))
        service.enqueue(object :Callback<CommonResponse>{
            override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                t.printStackTrace()
                liveData.setValue(Resource.BooleanResult(false))
                liveData.setValue(Resource.Failure("This operation couldn't be completed: Wi-Fi internet fluctuation\n\nPlease try again by turning off your Wi-Fi and just using your data."))
            }

            override fun onResponse(call: Call<CommonResponse>, response: Response<CommonResponse>) {
                liveData.setValue(Resource.BooleanResult(false))
                if (response.isSuccessful) {
                    val body= response.body()
                    when {
                        body?.responseCode==200 -> liveData.setValue(Resource.Success(body))
                        body?.responseCode==204 -> liveData.setValue(Resource.Success(body))
                        body?.responseCode==202 -> liveData.setValue(Resource.Success(body))
                        body?.responseCode==203 -> liveData.setValue(Resource.ErrorMessage(body.responseMessage!!))
                        else-> liveData.setValue(Resource.Failure(body?.responseMessage!!))
                    }

                } else {
                    liveData.setValue(response.httpFailure())
                }

            }

        })
        return liveData;
    }


    /**
     * The country code is built inline rather than in a local, with the same "+" prefix rule. The
     * OTP travels as an Int, followed by the token, the literal 2 and Build.MODEL.
     */
    fun verifyOtp(isd: String, mobile: String, otp: Int, token: String): MutableLiveData<Any> {
        val liveData = MutableLiveData<Any>()
        val service=apiService.verifyOtp(RequestSigner.getNonce(), RequestSigner.getSessionId(),RequestSigner.getSignedQuery(),"+$isd",mobile,otp, token, 2,Build.MODEL)
        liveData.setValue(Resource.BooleanResult(true))
        service.enqueue(object :Callback<UserResponse>{
            override fun onFailure(call: Call<UserResponse>, t: Throwable) {
                t.printStackTrace()
                liveData.setValue(Resource.BooleanResult(false))
                liveData.setValue(Resource.Failure("This operation couldn't be completed: Wi-Fi internet fluctuation\n\nPlease try again by turning off your Wi-Fi and just using your data."))
            }

            override fun onResponse(call: Call<UserResponse>, response: Response<UserResponse>) {
                liveData.setValue(Resource.BooleanResult(false))
                if (response.isSuccessful) {
                    val body= response.body()
                    when {
                        // Only 200 is Success for this request. Codes 202 and 204 fall through to
                        // Failure.
                        body?.responseCode==200 -> liveData.setValue(Resource.Success(body))
                        body?.responseCode==203 -> liveData.setValue(Resource.ErrorMessage(body.responseMessage!!))
                        else-> liveData.setValue(Resource.Failure(body?.responseMessage!!))
                    }
                } else {
                    liveData.setValue(response.httpFailure())
                }

            }

        })
        return liveData;
    }

    /**
     * Sends getAppVersion with the version string, the literal 2 and the token. The token may be
     * null and is passed on unchanged, and no country code is involved.
     */
    fun checkForceUpdate(version: String,token:String?): MutableLiveData<Any> {
        val liveData = MutableLiveData<Any>()
        val service=apiService.getAppVersion(RequestSigner.getNonce(), RequestSigner.getSessionId(),RequestSigner.getSignedQuery(),version, 2,token)
        liveData.setValue(Resource.BooleanResult(true))
        service.enqueue(object :Callback<UserFroceUpdateList>{
            override fun onFailure(call: Call<UserFroceUpdateList>, t: Throwable) {
                t.printStackTrace()
                liveData.setValue(Resource.BooleanResult(false))
                liveData.setValue(Resource.Failure("This operation couldn't be completed: Wi-Fi internet fluctuation\n\nPlease try again by turning off your Wi-Fi and just using your data."))
            }

            override fun onResponse(call: Call<UserFroceUpdateList>, response: Response<UserFroceUpdateList>) {
                liveData.setValue(Resource.BooleanResult(false))
                if (response.isSuccessful) {
                    val body= response.body()
                    when {
                        body?.responseCode==200 -> liveData.setValue(Resource.Success(body))
                        body?.responseCode==202 -> liveData.setValue(Resource.Success(body))
                        // Code 406 is posted as Success rather than Failure. Observers must read
                        // responseCode from the body to tell it apart from 200 and 202.
                        body?.responseCode==406 -> liveData.setValue(Resource.Success(body))
                        body?.responseCode==203 -> liveData.setValue(Resource.ErrorMessage(body.responseMessage!!))
                        else-> liveData.setValue(Resource.Failure(body?.responseMessage!!))
                    }
                } else {
                    liveData.setValue(response.httpFailure())
                }

            }

        })
        return liveData;
    }

    /**
     * Sends the deleteImage request. The token comes before userId in that call, the reverse of
     * this method's parameter order.
     */
    fun fetchUserStatus( userId:Int, token:String): MutableLiveData<Any> {
        val liveData = MutableLiveData<Any>()
        val service=apiService.deleteImage(RequestSigner.getNonce(), RequestSigner.getSessionId(),RequestSigner.getSignedQuery(),token,userId)
        liveData.setValue(Resource.BooleanResult(true))
        service.enqueue(object :Callback<CommonResponse>{
            override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                t.printStackTrace()
                liveData.setValue(Resource.BooleanResult(false))
                liveData.setValue(Resource.Failure("This operation couldn't be completed: Wi-Fi internet fluctuation\n\nPlease try again by turning off your Wi-Fi and just using your data."))
            }

            override fun onResponse(call: Call<CommonResponse>, response: Response<CommonResponse>) {
                liveData.setValue(Resource.BooleanResult(false))
                if (response.isSuccessful) {
                    val body= response.body()
                    when {
                        // Only 200 is Success here. Codes 202 and 204 are posted as Failure with
                        // the body's responseMessage.
                        body?.responseCode==200 -> liveData.setValue(Resource.Success(body))
                        body?.responseCode==203 -> liveData.setValue(Resource.ErrorMessage(body.responseMessage!!))
                        else-> liveData.setValue(Resource.Failure(body?.responseMessage!!))
                    }
                } else {
                    // A non-2xx status bypasses the body-code mapping entirely, as in every method
                    // above.
                    liveData.setValue(response.httpFailure())
                }

            }

        })
        return liveData;
    }

}
