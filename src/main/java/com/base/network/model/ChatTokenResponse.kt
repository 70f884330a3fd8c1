/*
 * Wraps a response code, a message and nested token fields from JSON, and parcels them in a fixed
 * order that the Parcel constructor reads back. The nested object is written inline into the same
 * Parcel through ChatTokenResponseFields instead of as a separate parcelable.
 */
package com.base.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ChatTokenResponse(
	@field:SerializedName("responseCode")var responseCode: Int? = null,
	@field:SerializedName("responseMessage")var responseMessage: String? = null,
	@field:SerializedName("responseData")var responseData: ChatTokenResponseFields? = null,
):Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readInt().takeIf { it!=0}?.let { ChatTokenResponseFields.CREATOR.createFromParcel(parcel) }
        ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(responseCode!=null){parcel.writeInt(1)
            parcel.writeInt(responseCode!!)}else{parcel.writeInt(0)}
       parcel.writeString(responseMessage)
        // A 1 or 0 marker tells the reader whether nested fields follow. On 0 the constructor
        // yields null and reads nothing more, so both sides must stay in step.
        if(responseData!=null){parcel.writeInt(1)
        responseData!!.writeToParcel(parcel,0)}else{parcel.writeInt(0)}
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChatTokenResponse> {
        override fun createFromParcel(parcel: Parcel): ChatTokenResponse {
            return ChatTokenResponse(parcel)
        }

        override fun newArray(size: Int): Array<ChatTokenResponse?> {
            return arrayOfNulls(size)
        }
    }
}
