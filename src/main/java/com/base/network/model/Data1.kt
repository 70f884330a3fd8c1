/*
 * Wraps one nullable list of PreferencesRequestFields and stores it in a Parcel as a presence
 * flag, an element count and then each element's own parcel form. createFromParcel reads these
 * back in the same order.
 */
package com.base.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Data1(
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

    companion object CREATOR : Parcelable.Creator<Data1> {
        override fun createFromParcel(parcel: Parcel): Data1 {
            val list: ArrayList<PreferencesRequestFields>?
            if (parcel.readInt() != 0) {
                var count = parcel.readInt()
                list = ArrayList(count)
                // The loop reads exactly count elements, each taking its own bytes from the shared
                // Parcel. For example, a stored count of 2 decodes two records and leaves the
                // Parcel positioned after them.
                while (count != 0) {
                    list.add(PreferencesRequestFields.CREATOR.createFromParcel(parcel))
                    count--
                }
            } else {
                list = null
            }
            return Data1(list)
        }

        override fun newArray(size: Int): Array<Data1?> {
            return arrayOfNulls(size)
        }
    }
}
