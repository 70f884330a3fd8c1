/*
 * Holds an image id and an image path from a user image reply, mapped by Gson keys, and parcels
 * them as a flagged int followed by a string.
 */
package com.base.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserImageResponseFields(
    @SerializedName("iUserImageId")
    var iUserImageId: Int? = null,
    @SerializedName("vImage")
    var vImage: String? = null
):Parcelable{
    /**
     * The flag decides whether a second int is read: id 12 arrives as 1 and then 12, while a null
     * id arrives as 0 alone, so the next read is the image string.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A present id is written as a 1 flag followed by the value; a missing one as a single 0
        iUserImageId?.let {
            parcel.writeInt(1)
        }
        parcel.writeInt(iUserImageId?:0)
        // The string goes last to match the constructor's final read; writeString also accepts
        // null, and readString returns null for it.
        parcel.writeString(vImage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserImageResponseFields> {
        override fun createFromParcel(parcel: Parcel): UserImageResponseFields {
            return UserImageResponseFields(parcel)
        }

        override fun newArray(size: Int): Array<UserImageResponseFields?> {
            return arrayOfNulls(size)
        }
    }

}
