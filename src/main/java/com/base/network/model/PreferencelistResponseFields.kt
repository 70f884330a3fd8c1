/*
 * Holds one preference question with its id, text, profile type, offered options and answers,
 * mapped from JSON keys by Gson and made Parcelable. writeToParcel stores the five fields in
 * declaration order, and the Parcel constructor behind CREATOR reads them in that same order. Each
 * list item is written by its own writeToParcel and read by its own CREATOR, so the item layouts
 * sit inline inside this one. Changing the order or the flag scheme on one side alone misaligns
 * every later read.
 */
package com.base.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PreferencelistResponseFields(
        @SerializedName("iPreferenceId")
        var iPreferenceId: Int? = null,

        @SerializedName("txPreference")
        var txPreference: String? = null,

        @SerializedName("iProfileType")
        var iProfileType: Int? = null,

        @SerializedName("vPreferenceOption")
        var vPreferenceOption: List<PreferenceOptionFields>? = null,

        @SerializedName("vPreferenceAnswer")
        var vPreferenceAnswer: List<PreferenceAnswerFields>? = null
) : Parcelable {
        // Nullable ints and lists are preceded by a presence flag (1 = present, 0 = null);
        // lists then carry their size followed by the items
        constructor(parcel: Parcel) : this(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) {
                        // This count comes from writeToParcel; it presizes the list and sets how
                        // many items are read.
                        val size = parcel.readInt()
                        val options = ArrayList<PreferenceOptionFields>(size)
                        // An empty list is written as flag 1 and size 0, so it comes back empty
                        // rather than null.
                        repeat(size) {
                                options.add(PreferenceOptionFields.CREATOR.createFromParcel(parcel))
                        }
                        options
                } else null,
                if (parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        val answers = ArrayList<PreferenceAnswerFields>(size)
                        repeat(size) {
                                // Each answer's CREATOR must consume exactly what its
                                // writeToParcel wrote, or the next answer starts at the wrong
                                // place.
                                answers.add(PreferenceAnswerFields.CREATOR.createFromParcel(parcel))
                        }
                        answers
                } else null
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                val preferenceId = iPreferenceId
                if (preferenceId != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(preferenceId)
                } else {
                        parcel.writeInt(0)
                }
                parcel.writeString(txPreference)
                val profileType = iProfileType
                if (profileType != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(profileType)
                } else {
                        parcel.writeInt(0)
                }
                val options = vPreferenceOption
                if (options != null) {
                        parcel.writeInt(1)
                        // The size goes before the items so the reader knows how many to read. For
                        // example, two options give ints 1 and 2, then the first option's data,
                        // then the second's.
                        parcel.writeInt(options.size)
                        for (option in options) {
                                option.writeToParcel(parcel, 0)
                        }
                } else {
                        parcel.writeInt(0)
                }
                val answers = vPreferenceAnswer
                if (answers != null) {
                        parcel.writeInt(1)
                        // Answers follow the same flag, size and items layout as the options
                        // above.
                        parcel.writeInt(answers.size)
                        for (answer in answers) {
                                answer.writeToParcel(parcel, 0)
                        }
                } else {
                        parcel.writeInt(0)
                }
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<PreferencelistResponseFields> {
                override fun createFromParcel(parcel: Parcel): PreferencelistResponseFields {
                        return PreferencelistResponseFields(parcel)
                }

                override fun newArray(size: Int): Array<PreferencelistResponseFields?> {
                        return arrayOfNulls(size)
                }
        }


}
