/*
 * Wraps the discover list and its filter list so the whole response can be parcelled as one
 * object. Each nested item uses its own writeToParcel and CREATOR, so this format must stay in
 * step with those classes.
 */
package com.base.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DiscoverlistobjectResponse(

	@SerializedName("list")
	var list:List<DiscoverlistResponseFields>? = null,

	@SerializedName("filter")
	var filter:List<DiscoverfilterResponseFields>? = null
):Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Each list is written as a presence flag, its size, then its items
		val list = this.list
		if (list != null) {
			parcel.writeInt(1)
			parcel.writeInt(list.size)
			for (item in list) {
				// Items write straight into the same Parcel with no length of their own, so the
				// reader must consume exactly what each item writes.
				item.writeToParcel(parcel, 0)
			}
		} else {
			parcel.writeInt(0)
		}
		val filter = this.filter
		if (filter != null) {
			parcel.writeInt(1)
			parcel.writeInt(filter.size)
			for (item in filter) {
				item.writeToParcel(parcel, 0)
			}
		} else {
			parcel.writeInt(0)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<DiscoverlistobjectResponse> {
		override fun createFromParcel(parcel: Parcel): DiscoverlistobjectResponse {
			// A zero flag gives null rather than an empty list, which keeps null and empty apart.
			// For example, a two-item list writes 1, then 2, then both items.
			val list = if (parcel.readInt() != 0) {
				val size = parcel.readInt()
				val items = ArrayList<DiscoverlistResponseFields>(size)
				repeat(size) {
					items.add(DiscoverlistResponseFields.CREATOR.createFromParcel(parcel))
				}
				items
			} else {
				null
			}
			val filter = if (parcel.readInt() != 0) {
				val size = parcel.readInt()
				val items = ArrayList<DiscoverfilterResponseFields>(size)
				repeat(size) {
					items.add(DiscoverfilterResponseFields.CREATOR.createFromParcel(parcel))
				}
				items
			} else {
				null
			}
			return DiscoverlistobjectResponse(list, filter)
		}

		override fun newArray(size: Int): Array<DiscoverlistobjectResponse?> {
			return arrayOfNulls(size)
		}
	}
}
