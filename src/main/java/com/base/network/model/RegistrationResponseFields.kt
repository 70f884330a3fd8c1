/*
 * Holds the ISD code and mobile number from a registration reply and parcels them as two strings
 * in a fixed order.
 */
package com.base.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RegistrationResponseFields(
    @SerializedName("vISDCode")
    var vISDCode: String? = null,
    @SerializedName("vMobileNumber")
    var vMobileNumber: String? = null
): Parcelable {
    /**
     * Reads the two strings in the order writeToParcel writes them, because writeString and
     * readString carry null themselves and need no flag.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vISDCode)
        parcel.writeString(vMobileNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RegistrationResponseFields> {
        override fun createFromParcel(parcel: Parcel): RegistrationResponseFields {
            return RegistrationResponseFields(parcel)
        }

        override fun newArray(size: Int): Array<RegistrationResponseFields?> {
            return arrayOfNulls(size)
        }
    }
}
