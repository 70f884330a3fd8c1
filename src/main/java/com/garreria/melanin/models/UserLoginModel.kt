/*
 * Holds three optional login values and makes them Parcelable by hand. writeToParcel writes a
 * presence flag before each Int and then the string, and CREATOR.createFromParcel reads them back
 * in exactly that order, so the two methods must change together.
 */
package com.garreria.melanin.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UserLoginModel(
    @SerializedName("iPreferenceId")
    var iPreferenceId: Int? = null,
    @SerializedName("iProfileType")
    var iProfileType: Int? = null,
    @SerializedName("vAnswer")
    var vAnswer: String? = null,
): Parcelable {

    // Each nullable Int is preceded by a presence flag: 1 = value follows, 0 = null
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val preferenceId = iPreferenceId
        if (preferenceId != null) {
            parcel.writeInt(1)
            parcel.writeInt(preferenceId)
        } else {
            parcel.writeInt(0)
        }
        val profileType = iProfileType
        if (profileType != null) {
            parcel.writeInt(1)
            parcel.writeInt(profileType)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(vAnswer)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserLoginModel> {
        override fun createFromParcel(parcel: Parcel): UserLoginModel {
            // Kotlin evaluates the arguments left to right, so each flag is read just before its
            // value, and the value is read only when the flag is nonzero; the stream 1, 7, 0, "x"
            // yields (7, null, "x").
            return UserLoginModel(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UserLoginModel?> {
            return arrayOfNulls(size)
        }
    }
}
