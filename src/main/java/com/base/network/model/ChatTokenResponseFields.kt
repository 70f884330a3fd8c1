/*
 * Holds the two token strings from a chat token response and writes them to a Parcel in the order
 * the Parcel constructor reads them: rtcToken, then rtmToken.
 */
package com.base.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ChatTokenResponseFields(
	@field:SerializedName("rtcToken")var rtcToken: String? = null,
	@field:SerializedName("rtmToken") var rtmToken: String? = null
):Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()

    ) {
    }

    /**
     * ChatTokenResponse calls this inline after its presence marker, so any field added here must
     * also be read at the same spot in the constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rtcToken)
        parcel.writeString(rtmToken)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChatTokenResponseFields> {
        override fun createFromParcel(parcel: Parcel): ChatTokenResponseFields {
            return ChatTokenResponseFields(parcel)
        }

        override fun newArray(size: Int): Array<ChatTokenResponseFields?> {
            return arrayOfNulls(size)
        }
    }
}
