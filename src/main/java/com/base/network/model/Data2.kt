/*
 * Holds a nullable list of PreferencesRequestFields in the same Parcel layout as Data1: a flag of
 * 1 or 0, then a size, then each element written by its own writeToParcel. This lets the list pass
 * between Android components.
 */
package com.base.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Data2(
    @SerializedName("data")
    var data: List<PreferencesRequestFields>? = null
) : Parcelable {

    // The list is preceded by a presence flag (1 = present, 0 = null)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val data = this.data
        if (data != null) {
            parcel.writeInt(1)
            parcel.writeInt(data.size)
            for (fields in data) {
                fields.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Data2> {
        override fun createFromParcel(parcel: Parcel): Data2 {
            val list: ArrayList<PreferencesRequestFields>?
            if (parcel.readInt() != 0) {
                // A size of 0 still builds an empty ArrayList, so a present but empty list does
                // not come back as null.
                var count = parcel.readInt()
                list = ArrayList(count)
                while (count != 0) {
                    list.add(PreferencesRequestFields.CREATOR.createFromParcel(parcel))
                    count--
                }
            } else {
                list = null
            }
            return Data2(list)
        }

        override fun newArray(size: Int): Array<Data2?> {
            return arrayOfNulls(size)
        }
    }
}
