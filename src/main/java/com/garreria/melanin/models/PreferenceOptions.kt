/*
 * Holds a selectable option whose id and text are filled by Gson from the JSON keys iOptionId and
 * vOption. isSelected has no SerializedName, so Gson matches it by its field name. The parcel
 * layout is a presence flag, the id when present, the text, and then the selection flag as an int.
 */
package com.garreria.melanin.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PreferenceOptions(
    @SerializedName("iOptionId")
    var iOptionId: Int? = null,
    @SerializedName("vOption")
    var vOption: String? = null,
    var isSelected: Boolean = false
) : Parcelable {
    /**
     * Reads the id only when the flag is nonzero. For example, id 7 is stored as the ints 1 and 7
     * before the string, while a null id leaves a lone 0, so reads and writes must stay in step.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A presence flag precedes the nullable id
        val optionId = iOptionId
        if (optionId != null) {
            parcel.writeInt(1)
            parcel.writeInt(optionId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(vOption)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PreferenceOptions> {
        override fun createFromParcel(parcel: Parcel): PreferenceOptions {
            return PreferenceOptions(parcel)
        }

        override fun newArray(size: Int): Array<PreferenceOptions?> {
            return arrayOfNulls(size)
        }
    }
}
