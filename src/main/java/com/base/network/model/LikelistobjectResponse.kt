/*
 * Wraps a page of like-list entries together with the response's totalcount and parcels them with
 * the same flag convention as LikelistResponseFields. Each entry is written inline by that class's
 * writeToParcel and read back by its CREATOR, so the nested layout must stay in step with this
 * one.
 */
package com.base.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LikelistobjectResponse(
    @SerializedName("list")
    var list: List<LikelistResponseFields>? = null,
    @SerializedName("totalcount")
    var totalcount: Int? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a presence flag: 1 = present, 0 = null
        val items = this.list
        if (items != null) {
            parcel.writeInt(1)
            // The size precedes the entries, so two items write 1, 2, then both entries' fields,
            // and totalcount comes after the last entry.
            parcel.writeInt(items.size)
            for (item in items) {
                item.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        val count = this.totalcount
        if (count != null) {
            parcel.writeInt(1)
            parcel.writeInt(count)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LikelistobjectResponse> {
        override fun createFromParcel(parcel: Parcel): LikelistobjectResponse {
            val list: ArrayList<LikelistResponseFields>?
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                list = ArrayList(size)
                repeat(size) {
                    list.add(LikelistResponseFields.CREATOR.createFromParcel(parcel))
                }
            } else {
                list = null
            }
            // Read after the list because it was written after the list.
            val totalcount = if (parcel.readInt() != 0) parcel.readInt() else null
            return LikelistobjectResponse(list, totalcount)
        }

        override fun newArray(size: Int): Array<LikelistobjectResponse?> {
            return arrayOfNulls(size)
        }
    }
}
