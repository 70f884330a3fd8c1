/*
 * Wraps a report reason reply that Gson fills with a code, a message and a nested
 * ReportReasonlistobjectResponse, and lets it pass through a Parcel. Writing and reading follow
 * one order: code, message, nested list, with an int flag of 1 or 0 before each nullable
 * non-string value.
 */
package com.base.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ReportReasonListResponse(
    @SerializedName("responseCode")
    var responseCode: Int? = null,
    @SerializedName("responseMessage")
    var responseMessage: String? = null,
    @SerializedName("responseData")
    var responseData: ReportReasonlistobjectResponse? = null
):Parcelable {
    /**
     * A 0 flag means null and nothing more is read for that field, and a 1 lets the nested object
     * read its own list layout from the current Parcel position.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        if (parcel.readInt() != 0) ReportReasonlistobjectResponse.CREATOR.createFromParcel(parcel) else null
    ) {
    }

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
            responseData!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReportReasonListResponse> {
        override fun createFromParcel(parcel: Parcel): ReportReasonListResponse {
            return ReportReasonListResponse(parcel)
        }

        override fun newArray(size: Int): Array<ReportReasonListResponse?> {
            return arrayOfNulls(size)
        }
    }
}
