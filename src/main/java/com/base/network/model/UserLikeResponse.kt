/*
 * Carries a like-action reply with a code, a message and a UserLikeResponseData payload, keyed for
 * Gson and made Parcelable. Writing puts an int presence flag before the code and before the
 * payload, and reading mirrors that order. The payload is rebuilt through kotlinx.parcelize's
 * parcelableCreator for its type, while writing calls the payload's own writeToParcel inline.
 */
package com.base.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserLikeResponse(
    @SerializedName("responseCode")
    var responseCode: Int? = null,
    @SerializedName("responseMessage")
    var responseMessage: String? = null,
    @SerializedName("responseData")
    var responseData: UserLikeResponseData? = null): Parcelable {

    /**
     * parcelableCreator fetches the Parcelable.Creator of UserLikeResponseData, which must consume
     * exactly the bytes that the payload's writeToParcel put down.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() != 0) kotlinx.parcelize.parcelableCreator<UserLikeResponseData>().createFromParcel(parcel) else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        responseCode?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        }?:run{
            parcel.writeInt(0)
        }
        parcel.writeString(responseMessage)
        responseData?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel,0)
        }?:run {
            parcel.writeInt(0)

        }



    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserLikeResponse> {
        override fun createFromParcel(parcel: Parcel): UserLikeResponse {
            return UserLikeResponse(parcel)
        }

        override fun newArray(size: Int): Array<UserLikeResponse?> {
            return arrayOfNulls(size)
        }
    }

}
