/*
 * Response envelope that Gson maps from responseCode, responseMessage and responseData; each part
 * is nullable, and @Parcelize lets the whole envelope pass in a Bundle or Intent.
 */
package com.base.network.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UserResponse(
        @SerializedName("responseCode")
        var responseCode: Int? = null,

        @SerializedName("responseMessage")
        var responseMessage: String? = null,

        @SerializedName("responseData")
        var responseData: UserResponseFields? = null
) : Parcelable
