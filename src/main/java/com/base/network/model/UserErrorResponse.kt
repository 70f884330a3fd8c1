/*
 * Carries an error reply's code and message under Gson keys and parcels them, so the Parcel
 * constructor reads back exactly what writeToParcel wrote.
 */
package com.base.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserErrorResponse(
    @SerializedName("responseCode")
    var responseCode: Int? = null,
    @SerializedName("responseMessage")
    var responseMessage: String? = null): Parcelable {

    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, dest: Int) {
        // A present code is written as a 1 flag followed by the value; a missing one as a single 0
        responseCode?.let { parcel.writeInt(1) }
        // For a null code this writes only the 0 flag; for code 5 the stream is 1 then 5, and the
        // reader's flag check consumes the 1 before it reads 5.
        parcel.writeInt(responseCode?:0)
        parcel.writeString(responseMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserErrorResponse> {
        override fun createFromParcel(parcel: Parcel): UserErrorResponse {
            return UserErrorResponse(parcel)
        }

        override fun newArray(size: Int): Array<UserErrorResponse?> {
            return arrayOfNulls(size)
        }
    }

}
