/*
 * Holds one like-list entry, which Gson parses from the JSON keys named in @SerializedName, and
 * lets it pass between Android components through a Parcel. A Parcel carries no field names, so
 * writeToParcel and CREATOR.createFromParcel must agree exactly on field order and on the
 * presence-flag encoding used for nullable Ints and for the image list. Nested images are written
 * and read through UserImageResponseFields' own writeToParcel and CREATOR, so that class's layout
 * becomes part of this one's.
 */
package com.base.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * createFromParcel passes values to this constructor by position, so reordering or inserting
 * parameters here must be mirrored there.
 */
data class LikelistResponseFields(
    @SerializedName("iUserId")
    var iUserId: Int? = null,
    @SerializedName("vSlug")
    var vSlug: String? = null,
    @SerializedName("vName")
    var vName: String? = null,
    @SerializedName("iAge")
    var iAge: Int? = null,
    @SerializedName("tiIsDirectMessage")
    var tiIsDirectMessage: Int? = null,
    @SerializedName("vProfilePic")
    var vProfilePic: List<UserImageResponseFields>? = null,
    @SerializedName("vHeighestEducation")
    var vHeighestEducation: String? = null,
    @SerializedName("iDistance")
    var iDistance: Int? = null,
    @SerializedName("eJabberId")
    var eJabberId: String? = null,
    @SerializedName("vJabberPassword")
    var vJabberPassword: String? = null,
    @SerializedName("tiIsProfileVerifiedByAdmin")
    var tiIsProfileVerifiedByAdmin: String? = null
    ) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a presence flag: 1 = present, 0 = null
        val userId = this.iUserId
        if (userId != null) {
            parcel.writeInt(1)
            parcel.writeInt(userId)
        } else {
            parcel.writeInt(0)
        }
        // Strings need no separate flag because Parcel.writeString records null itself and
        // readString returns it.
        parcel.writeString(vSlug)
        parcel.writeString(vName)
        val age = this.iAge
        if (age != null) {
            parcel.writeInt(1)
            parcel.writeInt(age)
        } else {
            parcel.writeInt(0)
        }
        val isDirectMessage = this.tiIsDirectMessage
        if (isDirectMessage != null) {
            parcel.writeInt(1)
            parcel.writeInt(isDirectMessage)
        } else {
            parcel.writeInt(0)
        }
        val profilePic = this.vProfilePic
        if (profilePic != null) {
            parcel.writeInt(1)
            // The count comes before the elements so the reader knows how many images to read. An
            // empty list writes 1 then 0 and reads back as an empty list, not null.
            parcel.writeInt(profilePic.size)
            for (image in profilePic) {
                // Images are written inline, one after another, without a class name, so the
                // reader must call UserImageResponseFields.CREATOR directly rather than a generic
                // readParcelable.
                image.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(vHeighestEducation)
        val distance = this.iDistance
        if (distance != null) {
            parcel.writeInt(1)
            parcel.writeInt(distance)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(eJabberId)
        parcel.writeString(vJabberPassword)
        parcel.writeString(tiIsProfileVerifiedByAdmin)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LikelistResponseFields> = object : Parcelable.Creator<LikelistResponseFields> {
            override fun createFromParcel(parcel: Parcel): LikelistResponseFields {
                // Each nullable Int is read as a flag then a value, and a flag of 0 yields null
                // without consuming a value. For example, an age of 25 is written as 1, 25 and
                // reads back as 25.
                val iUserId = if (parcel.readInt() != 0) parcel.readInt() else null
                val vSlug = parcel.readString()
                val vName = parcel.readString()
                val iAge = if (parcel.readInt() != 0) parcel.readInt() else null
                val tiIsDirectMessage = if (parcel.readInt() != 0) parcel.readInt() else null
                val vProfilePic: ArrayList<UserImageResponseFields>?
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    // Size is only the initial capacity, and the loop then reads exactly size
                    // entries, keeping the Parcel position aligned for the fields that follow.
                    vProfilePic = ArrayList(size)
                    repeat(size) {
                        vProfilePic.add(UserImageResponseFields.CREATOR.createFromParcel(parcel))
                    }
                } else {
                    vProfilePic = null
                }
                val vHeighestEducation = parcel.readString()
                val iDistance = if (parcel.readInt() != 0) parcel.readInt() else null
                val eJabberId = parcel.readString()
                val vJabberPassword = parcel.readString()
                val tiIsProfileVerifiedByAdmin = parcel.readString()
                return LikelistResponseFields(
                    iUserId,
                    vSlug,
                    vName,
                    iAge,
                    tiIsDirectMessage,
                    vProfilePic,
                    vHeighestEducation,
                    iDistance,
                    eJabberId,
                    vJabberPassword,
                    tiIsProfileVerifiedByAdmin
                )
            }

            override fun newArray(size: Int): Array<LikelistResponseFields?> {
                // Supplies correctly typed arrays for Parcel's typed-array helpers.
                return arrayOfNulls(size)
            }
        }
    }
}
