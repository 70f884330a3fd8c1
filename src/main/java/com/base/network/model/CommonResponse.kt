/*
 * Carries the response code and message that Gson reads from JSON, and parcels them in a fixed
 * order: a marker, the optional code, then the message.
 */
package com.base.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CommonResponse(
	@field:SerializedName("responseCode") var responseCode: Int? = null,
	@field:SerializedName("responseMessage") var responseMessage: String? = null,
):Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString()
        ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // When responseCode is null this writes 0 alone. Otherwise it writes 1 and then the code,
        // so 200 gives 1 followed by 200. The constructor mirrors this.
        if(responseCode!=null){parcel.writeInt(1)
            parcel.writeInt(responseCode!!)}else{parcel.writeInt(0)}
        parcel.writeString(responseMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommonResponse> {
        override fun createFromParcel(parcel: Parcel): CommonResponse {
            return CommonResponse(parcel)
        }

        override fun newArray(size: Int): Array<CommonResponse?> {
            return arrayOfNulls(size)
        }
    }
}
