/*
 * Holds one report reason, an id and its text, as Gson maps them from JSON, and parcels itself so
 * the enclosing list can write and read it element by element.
 */
package com.base.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ReportReasonlistResponseFields(
    @SerializedName("iReasonId")
    var iReasonId: Int? = null,
    @SerializedName("vReason")
    var vReason: String? = null
):Parcelable {
    /**
     * Parcel has no nullable int, so the id carries a flag: id 3 is written as 1, 3 and a null id
     * as a lone 0.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (iReasonId != null) {
            parcel.writeInt(1)
            parcel.writeInt(iReasonId!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(vReason)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReportReasonlistResponseFields> {
        override fun createFromParcel(parcel: Parcel): ReportReasonlistResponseFields {
            return ReportReasonlistResponseFields(parcel)
        }

        override fun newArray(size: Int): Array<ReportReasonlistResponseFields?> {
            return arrayOfNulls(size)
        }
    }
}
