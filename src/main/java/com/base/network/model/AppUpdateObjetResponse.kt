/*
 * Holds an app update record that Gson fills from JSON by the serialized names, and copies it into
 * an Android Parcel and back. A Parcel carries no field names, so writeToParcel and the Parcel
 * constructor must handle the fields in the same order.
 */
package com.base.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AppUpdateObjetResponse(
	@field:SerializedName("vVersion") var vVersion: String? = null,
	@field:SerializedName("iCritical") var iCritical: Int? = null,
	@field:SerializedName("txVersionInfo") var txVersionInfo: String? = null,
	@field:SerializedName("txFilterPurchased") var txFilterPurchased: String? = null,
	@field:SerializedName("txIncognitoPurchased") var txIncognitoPurchased: String? = null,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vVersion)
        // A nullable Int is written as a marker first. Null writes just 0, while 3 writes 1 and
        // then 3. The constructor checks that marker before reading the value.
        if(iCritical!=null){parcel.writeInt(1)
            parcel.writeInt(iCritical!!)}else{parcel.writeInt(0)}
        parcel.writeString(txVersionInfo)
        parcel.writeString(txFilterPurchased)
        parcel.writeString(txIncognitoPurchased)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppUpdateObjetResponse> {
        override fun createFromParcel(parcel: Parcel): AppUpdateObjetResponse {
            return AppUpdateObjetResponse(parcel)
        }

        override fun newArray(size: Int): Array<AppUpdateObjetResponse?> {
            return arrayOfNulls(size)
        }
    }


}
