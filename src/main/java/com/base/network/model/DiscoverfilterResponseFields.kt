/*
 * Holds one set of discovery filter values, which Gson fills from the JSON keys named in the
 * SerializedName annotations. The Parcelable code lets Android pass the object between components
 * through a Parcel. writeToParcel and CREATOR.createFromParcel must keep the same field order,
 * because a Parcel is read back by position with no keys.
 */
package com.base.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DiscoverfilterResponseFields(

	@SerializedName("iLookingFor")
	var iLookingFor:Int? = null,

	@SerializedName("vAgeRange")
	var vAgeRange:String? = null,

	@SerializedName("vSickleCell")
	var vSickleCell:String? = null,

	@SerializedName("iMaxDistance")
	var iMaxDistance:Int? = null,

	@SerializedName("vReligion")
	var vReligion:String? = null,

	@SerializedName("vHeight")
	var vHeight:String? = null,

	@SerializedName("vBodyType")
	var vBodyType:String? = null,

	@SerializedName("vChildren")
	var vChildren:String? = null,

	@SerializedName("vEducation")
	var vEducation:String? = null
):Parcelable {

	/**
	 * Fields are written in this order: iLookingFor, vAgeRange, vSickleCell, iMaxDistance, then
	 * the five remaining strings. Reordering or adding a field means changing createFromParcel in
	 * exactly the same way.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Nullable ints are written as a presence flag followed by the value
		val iLookingFor = this.iLookingFor
		if (iLookingFor != null) {
			parcel.writeInt(1)
			parcel.writeInt(iLookingFor)
		} else {
			// A zero flag with no value after it lets the reader skip the second readInt. For
			// example, iLookingFor 7 writes 1 then 7, while null writes only 0.
			parcel.writeInt(0)
		}
		parcel.writeString(vAgeRange)
		parcel.writeString(vSickleCell)
		val iMaxDistance = this.iMaxDistance
		if (iMaxDistance != null) {
			parcel.writeInt(1)
			parcel.writeInt(iMaxDistance)
		} else {
			parcel.writeInt(0)
		}
		parcel.writeString(vReligion)
		parcel.writeString(vHeight)
		parcel.writeString(vBodyType)
		parcel.writeString(vChildren)
		parcel.writeString(vEducation)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<DiscoverfilterResponseFields> {
		override fun createFromParcel(parcel: Parcel): DiscoverfilterResponseFields {
			return DiscoverfilterResponseFields(
				if (parcel.readInt() != 0) parcel.readInt() else null,
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() != 0) parcel.readInt() else null,
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString()
			)
		}

		override fun newArray(size: Int): Array<DiscoverfilterResponseFields?> {
			return arrayOfNulls(size)
		}
	}
}
