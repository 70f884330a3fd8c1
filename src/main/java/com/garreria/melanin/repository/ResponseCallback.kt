/*
 * Adapts Retrofit's Callback to two optional lambdas set through setters before the call
 * completes. Transport failures reach onError as (null, throwable), and non-2xx replies reach it
 * as (errorBody, null). If a handler is unset, that outcome is dropped.
 */
package com.garreria.melanin.repository

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResponseCallback<T>: Callback<T> {
    private var onSuccess: ((Response<T>) -> Unit)? = null
    private var onError: ((ResponseBody?, Throwable?) -> Unit)? = null

    fun setOnSuccess(onSuccess: ((Response<T>) -> Unit)?) {
        this.onSuccess = onSuccess
    }

    fun setOnError(onError: ((ResponseBody?, Throwable?) -> Unit)?) {
        this.onError = onError
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        this.onError?.invoke(null, t)
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        // isSuccessful is true for any code from 200 to 299, so a 204 reply also reaches
        // onSuccess.
        if(response.isSuccessful) {
            this.onSuccess?.invoke(response)
        } else {
            this.onError?.invoke(response.errorBody(), null)
        }
    }

}
