/*
 * Wraps a force-update reply made of a code, a message and an AppUpdateObjetResponse payload,
 * named for Gson and made Parcelable. An int presence flag comes before the code and before the
 * payload. The payload is written by its own writeToParcel and read back through its CREATOR, so
 * both sides must keep the same field order.
 */
package com.base.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserFroceUpdateList(
    @SerializedName("responseCode")
    var responseCode: Int? = null,
    @SerializedName("responseMessage")
    var responseMessage: String? = null,
    @SerializedName("responseData")
    var responseData: AppUpdateObjetResponse? = null
):Parcelable{
    /**
     * The payload flag is read after the message string, mirroring the write order; reordering any
     * read shifts every read that follows it.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() != 0) AppUpdateObjetResponse.CREATOR.createFromParcel(parcel) else null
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
            // Only the 0 flag is written here, so the reader takes null and does not try to build
            // a payload.
            parcel.writeInt(0)

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserFroceUpdateList> {
        override fun createFromParcel(parcel: Parcel): UserFroceUpdateList {
            return UserFroceUpdateList(parcel)
        }

        override fun newArray(size: Int): Array<UserFroceUpdateList?> {
            return arrayOfNulls(size)
        }
    }


}
