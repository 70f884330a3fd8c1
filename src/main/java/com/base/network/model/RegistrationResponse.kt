/*
 * Carries a registration reply that Gson fills from the JSON keys in each SerializedName, and
 * passes it between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * share one field order: code, message, nested fields, with an int flag before each nullable
 * non-string value.
 */
package com.base.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RegistrationResponse(
    @SerializedName("responseCode")
    var responseCode: Int? = null,
    @SerializedName("responseMessage")
    var responseMessage: String? = null,
    @SerializedName("responseData")
    var responseData: RegistrationResponseFields? = null
): Parcelable {
    /**
     * Mirrors writeToParcel: a 0 flag gives null and skips the value, so a null code takes up one
     * int, not two.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        if (parcel.readInt() != 0) RegistrationResponseFields.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (responseCode != null) {
            parcel.writeInt(1)
            parcel.writeInt(responseCode!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(responseMessage)
        if (responseData != null) {
            parcel.writeInt(1)
            // After flag 1, the reader hands the Parcel to RegistrationResponseFields.CREATOR.
            responseData!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RegistrationResponse> {
        override fun createFromParcel(parcel: Parcel): RegistrationResponse {
            return RegistrationResponse(parcel)
        }

        override fun newArray(size: Int): Array<RegistrationResponse?> {
            return arrayOfNulls(size)
        }
    }
}
