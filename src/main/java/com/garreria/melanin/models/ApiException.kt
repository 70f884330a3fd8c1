/*
 * Holds an API response code and message, both nullable and filled by Gson from the JSON keys
 * responseCode and responseMessage, and makes the object Parcelable so it can travel between
 * Android components. The parcel constructor must read fields in exactly the order writeToParcel
 * writes them.
 */
package com.garreria.melanin.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ApiException(
    @SerializedName("responseCode")
    var responseCode: Int? = null,
    @SerializedName("responseMessage")
    var responseMessage: String? = null
) : Parcelable {
    /**
     * Reads the presence flag first. A zero gives a null code without consuming a second int, so a
     * null code takes one int in the parcel and a present code takes two.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A presence flag precedes the nullable code
        val code = responseCode
        if (code != null) {
            parcel.writeInt(1)
            parcel.writeInt(code)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(responseMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ApiException> {
        override fun createFromParcel(parcel: Parcel): ApiException {
            return ApiException(parcel)
        }

        override fun newArray(size: Int): Array<ApiException?> {
            return arrayOfNulls(size)
        }
    }
}
