/*
 * Holds one option, an id and its text, as read from JSON by Gson, and makes it a Parcelable so it
 * can pass between Android components. writeToParcel stores the id and then the text, and the
 * Parcel constructor behind CREATOR reads them in that order, so the two must change together.
 */
package com.base.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PreferenceOptionFields(
        @SerializedName("iOptionId")
        var iOptionId: Int? = null,

        @SerializedName("vOption")
        var vOption: String? = null
) : Parcelable {
        // The nullable id is preceded by a presence flag (1 = present, 0 = null)
        constructor(parcel: Parcel) : this(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString()
        )

        /**
         * A null id writes only the flag, so 0 and null stay distinct: id 0 gives ints 1, 0, while
         * null gives a single 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                val optionId = iOptionId
                if (optionId != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(optionId)
                } else {
                        parcel.writeInt(0)
                }
                parcel.writeString(vOption)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<PreferenceOptionFields> {
                override fun createFromParcel(parcel: Parcel): PreferenceOptionFields {
                        return PreferenceOptionFields(parcel)
                }

                override fun newArray(size: Int): Array<PreferenceOptionFields?> {
                        return arrayOfNulls(size)
                }
        }


}
