/*
 * Holds a JSON reply whose keys Gson maps to the three fields, and makes it a Parcelable so it can
 * pass between Android components. writeToParcel lays out code, message and data in a fixed order,
 * and the Parcel constructor, reached through CREATOR, reads them back in that same order. The
 * nested PreferencelistobjectResponse writes its own fields inline between these, so the two
 * layouts must stay in step.
 */
package com.base.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PreferenceListResponse(
        @SerializedName("responseCode")
        var responseCode: Int? = null,

        @SerializedName("responseMessage")
        var responseMessage: String? = null,

        @SerializedName("responseData")
        var responseData: PreferencelistobjectResponse? = null
) : Parcelable {
        // Nullable non-string values are preceded by a presence flag (1 = present, 0 = null)
        constructor(parcel: Parcel) : this(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) PreferencelistobjectResponse.CREATOR.createFromParcel(parcel) else null
        )

        /**
         * For example, code 200, message "OK" and null data give int 1, int 200, string "OK", then
         * int 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                val code = responseCode
                if (code != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(code)
                } else {
                        parcel.writeInt(0)
                }
                parcel.writeString(responseMessage)
                val data = responseData
                if (data != null) {
                        parcel.writeInt(1)
                        // The nested object appends its fields right here in the same parcel, so
                        // the constructor must call its CREATOR at exactly this point.
                        data.writeToParcel(parcel, 0)
                } else {
                        parcel.writeInt(0)
                }
        }

        /**
         * Zero means the contents hold no file descriptors.
         */
        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<PreferenceListResponse> {
                override fun createFromParcel(parcel: Parcel): PreferenceListResponse {
                        return PreferenceListResponse(parcel)
                }

                override fun newArray(size: Int): Array<PreferenceListResponse?> {
                        return arrayOfNulls(size)
                }
        }


}
