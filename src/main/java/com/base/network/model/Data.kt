/*
 * Wraps a nullable list of PreferencesRequestFields and a nullable integer, and writes them into a
 * Parcel as a flat run of ints and nested records. The Parcel holds no field names, so
 * writeToParcel and createFromParcel must handle the list first and the integer second, each with
 * the same flags.
 */
package com.base.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("data")
    var data: List<PreferencesRequestFields>? = null,
    @SerializedName("tiIsProfileStep")
    var tiIsProfileStep: Int? = null
) : Parcelable {

    // Nullable values are preceded by a presence flag (1 = present, 0 = null)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val data = this.data
        if (data != null) {
            parcel.writeInt(1)
            // The count tells the reader how many nested records follow. An empty list writes 1
            // then 0 and reads back as an empty list, not null.
            parcel.writeInt(data.size)
            for (fields in data) {
                fields.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        val tiIsProfileStep = this.tiIsProfileStep
        if (tiIsProfileStep != null) {
            parcel.writeInt(1)
            parcel.writeInt(tiIsProfileStep)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel): Data {
            val list: ArrayList<PreferencesRequestFields>?
            if (parcel.readInt() != 0) {
                var count = parcel.readInt()
                list = ArrayList(count)
                while (count != 0) {
                    list.add(PreferencesRequestFields.CREATOR.createFromParcel(parcel))
                    count--
                }
            } else {
                list = null
            }
            // Example: a value of 3 is stored as 1 then 3 and read back as 3, while null is stored
            // as a single 0, so no second int is read.
            val tiIsProfileStep = if (parcel.readInt() != 0) parcel.readInt() else null
            return Data(list, tiIsProfileStep)
        }

        override fun newArray(size: Int): Array<Data?> {
            return arrayOfNulls(size)
        }
    }
}
