/*
 * Holds the report reasons nested under ReportReasonListResponse's responseData key and sends them
 * through a Parcel by delegating each element to ReportReasonlistResponseFields.
 */
package com.base.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ReportReasonlistobjectResponse(
    @SerializedName("list")
    var list: MutableList<ReportReasonlistResponseFields>? = null
):Parcelable {
    constructor(parcel: Parcel) : this(
        // Presence flag, then element count, then each element's fields
        if (parcel.readInt() != 0) {
            // The count sets how many element reads follow: flags 1, 2 lead to two reads, and an
            // empty list comes back empty rather than null.
            val size = parcel.readInt()
            val items = ArrayList<ReportReasonlistResponseFields>(size)
            repeat(size) {
                items.add(ReportReasonlistResponseFields.CREATOR.createFromParcel(parcel))
            }
            items
        } else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (list != null) {
            parcel.writeInt(1)
            // The count must come before the elements so the reader knows where to stop, and a
            // null list writes only the 0 flag.
            parcel.writeInt( list!!.size)
            for (i in list!!) {
                i.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReportReasonlistobjectResponse> {
        override fun createFromParcel(parcel: Parcel): ReportReasonlistobjectResponse {
            return ReportReasonlistobjectResponse(parcel)
        }

        override fun newArray(size: Int): Array<ReportReasonlistobjectResponse?> {
            return arrayOfNulls(size)
        }
    }
}
