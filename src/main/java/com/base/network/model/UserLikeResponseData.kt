/*
 * Gson fills each property from the JSON key in its @SerializedName, and @Parcelize lets the
 * object travel in a Bundle or Intent; absent keys leave the null default.
 */
package com.base.network.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UserLikeResponseData(

        @SerializedName("iUserId")
        var iUserId: Int? = null,

        @SerializedName("vName")
        var vName: String? = null,

        @SerializedName("vProfilePic")
        var vProfilePic: String? = null,

        @SerializedName("tiIsMatch")
        var tiIsMatch: Int? = null,

        @SerializedName("vPopUpMessage")
        var vPopUpMessage: String? = null
) : Parcelable
