/*
 * Holds a server reply with a code, a message and image fields, mapped by Gson through the
 * SerializedName keys, and lets it travel between components as a Parcelable. The Parcel
 * constructor reads values in the exact order writeToParcel writes them: an int flag and then the
 * code, the message string, and then a flag and the nested fields object.
 */
package com.base.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UpdateAccountVerificationImageResponse(
    @SerializedName("responseCode")
    var responseCode: Int? = null,
    @SerializedName("responseMessage")
    var responseMessage: String? = null,
    @SerializedName("responseData")
    var responseData: UpdateAccountVerificationImageFields? = null
):Parcelable{
    /**
     * A 0 flag yields null without reading a value, so a missing code takes one int and a present
     * one takes two.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() != 0) UpdateAccountVerificationImageFields.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, dest: Int) {
        responseCode?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        }?:run{
            parcel.writeInt(0)
        }
        parcel.writeString(responseMessage)
        responseData?.let {
            parcel.writeInt(1)
            // The nested object is written inline with no type tag, so the constructor must call
            // that type's CREATOR at this same position.
            it.writeToParcel(parcel,0)
        }?:run {
            parcel.writeInt(0)

        }

    }

    override fun describeContents(): Int {
        return 0
    }


    companion object CREATOR : Parcelable.Creator<UpdateAccountVerificationImageResponse> {
        override fun createFromParcel(parcel: Parcel): UpdateAccountVerificationImageResponse {
            return UpdateAccountVerificationImageResponse(parcel)
        }

        override fun newArray(size: Int): Array<UpdateAccountVerificationImageResponse?> {
            return arrayOfNulls(size)
        }
    }
}
