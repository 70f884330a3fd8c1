package com.garreria.melanin.repository

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.garreria.melanin.result.Resource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The Failure posted for a reply with an HTTP error status, e.g. "HTTP 500 Server Error". */
fun Response<*>.httpFailure() = Resource.Failure("HTTP ${code()} ${message()}".trim())

/**
 * Sends [call] and posts its progress and outcome to [liveData], as the repositories do: the
 * loading flag (only when [isProgressVisible]), then on a 2xx reply SuccessWithData(body, response)
 * for responseCode 200/202/204, ErrorMessage for 203 (the expired session) and Failure with the
 * server's message otherwise; a reply without a body (an HTTP error) gives Failure with its status
 * message, and a transport error the fixed network Failure.
 */
fun Application.applyRequest(call: Call<*>, liveData: MutableLiveData<Any>, isProgressVisible: Boolean, response: Int = 0) {
    if (isProgressVisible) liveData.value = Resource.BooleanResult(true)
    @Suppress("UNCHECKED_CAST")
    (call as Call<Any?>).enqueue(object : Callback<Any?> {
        override fun onFailure(call: Call<Any?>, t: Throwable) {
            t.printStackTrace()
            if (isProgressVisible) liveData.value = Resource.BooleanResult(false)
            liveData.value = Resource.Failure("This operation couldn't be completed: Wi-Fi internet fluctuation\n\nPlease try again by turning off your Wi-Fi and just using your data.")
        }

        override fun onResponse(call: Call<Any?>, reply: Response<Any?>) {
            if (isProgressVisible) liveData.value = Resource.BooleanResult(false)
            val body = reply.body() ?: run { liveData.value = Resource.Failure(reply.message()); return }
            val (code, message) = responseCodeAndMessage(body)
            liveData.value = when (code) {
                200, 202, 204 -> Resource.SuccessWithData(body, response)
                203 -> Resource.ErrorMessage(message.orEmpty())
                else -> Resource.Failure(message.orEmpty())
            }
        }
    })
}

/** Every response model carries responseCode and responseMessage; they are read through their getters. */
private fun responseCodeAndMessage(body: Any): Pair<Int?, String?> =
    body.javaClass.getMethod("getResponseCode").invoke(body) as Int? to
        body.javaClass.getMethod("getResponseMessage").invoke(body) as String?
