/*
 * Holds one answer option, an option id and its text, mapped from JSON by Gson and parceled with a
 * presence flag before the id and a null-aware string for the answer.
 */
package com.base.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PreferenceAnswerFields(
    @SerializedName("iOptionId")
    var iOptionId: Int? = null,
    @SerializedName("vAnswer")
    var vAnswer: String? = null,
    ) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A present option id is written as 1 followed by the value, a null one as a single 0
        val optionId = this.iOptionId
        if (optionId != null) {
            parcel.writeInt(1)
            parcel.writeInt(optionId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(vAnswer)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreferenceAnswerFields> = object : Parcelable.Creator<PreferenceAnswerFields> {
            override fun createFromParcel(parcel: Parcel): PreferenceAnswerFields {
                // A flag of 0 yields a null id with no value consumed. For example, id 3 with
                // answer Yes is written as 1, 3, then the string.
                val iOptionId = if (parcel.readInt() != 0) parcel.readInt() else null
                // Kotlin evaluates arguments left to right and the id is already read, so the
                // string is read second, matching the write order.
                return PreferenceAnswerFields(iOptionId, parcel.readString())
            }

            override fun newArray(size: Int): Array<PreferenceAnswerFields?> {
                return arrayOfNulls(size)
            }
        }
    }
}
