/*
 * Models a response with a numeric code, a message and a nested DiscoverlistobjectResponse
 * payload, and flattens it into a Parcel. The write and read sides must match field by field:
 * first the code's flag and value, then the message string, then the payload's flag followed by
 * its own parcel form.
 */
package com.base.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DiscoverListResponse(
    @SerializedName("responseCode")
    var responseCode: Int? = null,
    @SerializedName("responseMessage")
    var responseMessage: String? = null,
    @SerializedName("responseData")
    var responseData: DiscoverlistobjectResponse? = null
) : Parcelable {

    // Nullable non-string values are preceded by a presence flag (1 = present, 0 = null)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val responseCode = this.responseCode
        if (responseCode != null) {
            parcel.writeInt(1)
            parcel.writeInt(responseCode)
        } else {
            parcel.writeInt(0)
        }
        // Strings need no separate flag, because Parcel.writeString records null itself and
        // readString returns it.
        parcel.writeString(responseMessage)
        val responseData = this.responseData
        if (responseData != null) {
            parcel.writeInt(1)
            responseData.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DiscoverListResponse> {
        override fun createFromParcel(parcel: Parcel): DiscoverListResponse {
            return DiscoverListResponse(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) DiscoverlistobjectResponse.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<DiscoverListResponse?> {
            return arrayOfNulls(size)
        }
    }
}
