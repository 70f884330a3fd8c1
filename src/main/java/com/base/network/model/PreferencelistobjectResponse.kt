/*
 * Wraps the list of preference questions found under the JSON key "list" and makes it Parcelable,
 * so it can travel inside PreferenceListResponse. writeToParcel and the Parcel constructor behind
 * CREATOR share one layout: a flag, then the size, then each item's own fields inline.
 */
package com.base.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PreferencelistobjectResponse(
        @SerializedName("list")
        var list: List<PreferencelistResponseFields>? = null
) : Parcelable {
        // The list is preceded by a presence flag (1 = present, 0 = null), then its size and items
        constructor(parcel: Parcel) : this(
                if (parcel.readInt() != 0) {
                        // Reads as many items as the writer recorded. A size of 0 gives an empty
                        // list, while a null list was written as flag 0 with no size.
                        val size = parcel.readInt()
                        val items = ArrayList<PreferencelistResponseFields>(size)
                        repeat(size) {
                                items.add(PreferencelistResponseFields.CREATOR.createFromParcel(parcel))
                        }
                        items
                } else null
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                val items = list
                if (items != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(items.size)
                        for (item in items) {
                                // Each item writes its whole body, including its own nested lists,
                                // straight into this parcel.
                                item.writeToParcel(parcel, 0)
                        }
                } else {
                        parcel.writeInt(0)
                }
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<PreferencelistobjectResponse> {
                override fun createFromParcel(parcel: Parcel): PreferencelistobjectResponse {
                        return PreferencelistobjectResponse(parcel)
                }

                override fun newArray(size: Int): Array<PreferencelistobjectResponse?> {
                        return arrayOfNulls(size)
                }
        }


}
