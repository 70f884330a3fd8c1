/*
 * Holds an option label, a valueCm string and a selection flag, made Parcelable so instances can
 * be passed between Android components.
 */
package com.garreria.melanin.models

import android.os.Parcel
import android.os.Parcelable

data class HeightOptions(
    var option: String? = null,
    var valueCm: String? = null,
    var isSelected: Boolean = false
) : Parcelable {
    /**
     * Reads the two strings and then the flag, in the same order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(option)
        parcel.writeString(valueCm)
        // The Boolean is stored as an int, 1 or 0; the constructor treats any nonzero int as true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HeightOptions> {
        override fun createFromParcel(parcel: Parcel): HeightOptions {
            return HeightOptions(parcel)
        }

        override fun newArray(size: Int): Array<HeightOptions?> {
            return arrayOfNulls(size)
        }
    }
}
