/*
 * Holds one answer to send, made up of a preference id, a profile type and the answer text, with
 * Gson names for the JSON body. It is Parcelable so it can pass between Android components.
 * writeToParcel writes the id, then the profile type, then the text, and the Parcel constructor
 * behind CREATOR reads them in that order, so the two must be kept in step.
 */
package com.base.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PreferencesRequestFields(
        @SerializedName("iPreferenceId")
        var iPreferenceId: Int? = null,

        @SerializedName("iProfileType")
        var iProfileType: Int? = null,

        @SerializedName("vAnswer")
        var vAnswer: String? = null
) : Parcelable {
        // Nullable ints are preceded by a presence flag (1 = present, 0 = null)
        constructor(parcel: Parcel) : this(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString()
        )

        /**
         * For example, id 5, a null profile type and answer "yes" give ints 1, 5 and 0, then
         * string "yes". The null profile type writes no value, so the reader goes from its 0 flag
         * straight to the string.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                val preferenceId = iPreferenceId
                if (preferenceId != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(preferenceId)
                } else {
                        parcel.writeInt(0)
                }
                val profileType = iProfileType
                if (profileType != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(profileType)
                } else {
                        parcel.writeInt(0)
                }
                parcel.writeString(vAnswer)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<PreferencesRequestFields> {
                override fun createFromParcel(parcel: Parcel): PreferencesRequestFields {
                        return PreferencesRequestFields(parcel)
                }

                override fun newArray(size: Int): Array<PreferencesRequestFields?> {
                        return arrayOfNulls(size)
                }
        }


}
