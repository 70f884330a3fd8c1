/*
 * Wraps a response code, a message and nested ContentPageResponseFields from JSON, and parcels all
 * three in the order the Parcel constructor reads them back.
 */
package com.base.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ContentPageResponse(
	@field:SerializedName("responseCode")var responseCode: Int? = null,
	@field:SerializedName("responseMessage")var responseMessage: String? = null,
	@field:SerializedName("responseData")var responseData: ContentPageResponseFields? = null,
):Parcelable {
    /**
     * Each nullable value is read as a marker followed by its data. A 0 marker gives null without
     * reading more. A nonzero marker for responseData passes the same Parcel to the nested
     * CREATOR, which reads its fields in place.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readInt().takeIf { it!=0}?.let { ContentPageResponseFields.CREATOR.createFromParcel(parcel) }
        ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(responseCode!=null){parcel.writeInt(1)
            parcel.writeInt(responseCode!!)}else{parcel.writeInt(0)}
       parcel.writeString(responseMessage)
        if(responseData!=null){parcel.writeInt(1)
        responseData!!.writeToParcel(parcel,0)}else{parcel.writeInt(0)}
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContentPageResponse> {
        override fun createFromParcel(parcel: Parcel): ContentPageResponse {
            return ContentPageResponse(parcel)
        }

        override fun newArray(size: Int): Array<ContentPageResponse?> {
            return arrayOfNulls(size)
        }
    }
}
