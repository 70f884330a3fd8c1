/*
 * Carries a page name and its content text, filled by Gson from the JSON keys shown, and flattens
 * both strings into a Parcel so the object can be passed between Android components.
 */
package com.base.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ContentPageResponseFields(
    @SerializedName("vPageName")
    var vPageName: String? = null,
    @SerializedName("txContent")
    var txContent: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vPageName)
        parcel.writeString(txContent)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContentPageResponseFields> {
        override fun createFromParcel(parcel: Parcel): ContentPageResponseFields {
            // Kotlin evaluates arguments left to right, so the first string read becomes
            // vPageName, matching the order in writeToParcel.
            return ContentPageResponseFields(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ContentPageResponseFields?> {
            return arrayOfNulls(size)
        }
    }
}
