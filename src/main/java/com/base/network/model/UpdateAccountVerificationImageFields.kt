/*
 * Holds a name string and a nullable int from the JSON keys vName and tiIsProfileVerifiedByAdmin,
 * and parcels them in that order.
 */
package com.base.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UpdateAccountVerificationImageFields(
    @SerializedName("vName")
    var vName: String? = null,
    @SerializedName("tiIsProfileVerifiedByAdmin")
    var tiIsProfileVerifiedByAdmin: Int? = null
): Parcelable {
    /**
     * The string comes first and the flagged int second, the reverse of the response classes, so
     * reads must follow this class's writeToParcel exactly.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vName)
        // A null value writes a single 0, and a value of 1 writes 1 then 1.
        if (tiIsProfileVerifiedByAdmin != null) {
            parcel.writeInt(1)
            parcel.writeInt(tiIsProfileVerifiedByAdmin!!)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpdateAccountVerificationImageFields> {
        override fun createFromParcel(parcel: Parcel): UpdateAccountVerificationImageFields {
            return UpdateAccountVerificationImageFields(parcel)
        }

        override fun newArray(size: Int): Array<UpdateAccountVerificationImageFields?> {
            return arrayOfNulls(size)
        }
    }
}
