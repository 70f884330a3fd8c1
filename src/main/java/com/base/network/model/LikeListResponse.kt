/*
 * Top-level wrapper for a like-list reply that carries a numeric code, a message and the nested
 * payload, parcelled in that order.
 */
package com.base.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LikeListResponse(

	@SerializedName("responseCode")
	var responseCode: Int? = null,

	@SerializedName("responseMessage")
	var responseMessage: String? = null,

	@SerializedName("responseData")
	var responseData: LikelistobjectResponse? = null
):Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Nullable values are written as a presence flag followed by the value
		val responseCode = this.responseCode
		if (responseCode != null) {
			parcel.writeInt(1)
			parcel.writeInt(responseCode)
		} else {
			parcel.writeInt(0)
		}
		parcel.writeString(responseMessage)
		val responseData = this.responseData
		if (responseData != null) {
			parcel.writeInt(1)
			// The payload gets a flag first, so createFromParcel calls
			// LikelistobjectResponse.CREATOR only when it reads a 1. A null payload writes just 0.
			responseData.writeToParcel(parcel, 0)
		} else {
			parcel.writeInt(0)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<LikeListResponse> {
		override fun createFromParcel(parcel: Parcel): LikeListResponse {
			return LikeListResponse(
				if (parcel.readInt() != 0) parcel.readInt() else null,
				parcel.readString(),
				if (parcel.readInt() != 0) LikelistobjectResponse.CREATOR.createFromParcel(parcel) else null
			)
		}

		override fun newArray(size: Int): Array<LikeListResponse?> {
			return arrayOfNulls(size)
		}
	}
}
