/*
 * Holds one entry of a discover list, mapped from JSON by Gson, and lets it be passed between
 * Android components as a Parcelable. It carries profile details, chat credentials and a list of
 * profile images. writeToParcel writes all 29 properties in declaration order, and
 * CREATOR.createFromParcel reads them back in that same order through the positional constructor.
 * The two sides must change together: adding, removing or reordering a field on only one side
 * shifts every later read onto the wrong bytes.
 */
package com.base.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so the class can be built with no arguments and
 * any JSON key that is absent stays null.
 */
data class DiscoverlistResponseFields(
    @SerializedName("iUserId")
    var iUserId: Int? = null,

    @SerializedName("vSlug")
    var vSlug: String? = null,

    @SerializedName("iHeighestEducation")
    var iHeighestEducation: String? = null,

    @SerializedName("vName")
    var vName: String? = null,

    @SerializedName("iAge")
    var iAge: Int? = null,

    @SerializedName("iDistance")
    var iDistance: Int? = null,

    @SerializedName("tiIsDirectMessage")
    var tiIsDirectMessage: Int? = null,

    @SerializedName("eJabberId")
    var eJabberId: String? = null,

    @SerializedName("vJabberPassword")
    var vJabberPassword: String? = null,

    @SerializedName("vAccessToken")
    var vAccessToken: String? = null,

    @SerializedName("iDob")
    var iDob: Int? = null,

    @SerializedName("iGender")
    var iGender: Int? = null,

    @SerializedName("dcLatitude")
    var dcLatitude: String? = null,

    @SerializedName("dcLongitude")
    var dcLongitude: String? = null,

    @SerializedName("txAddress")
    var txAddress: String? = null,

    @SerializedName("iHeight")
    var iHeight: Int? = null,

    @SerializedName("vBodyType")
    var vBodyType: String? = null,

    @SerializedName("vParentalOrigin")
    var vParentalOrigin: String? = null,

    @SerializedName("vReligiousBelief")
    var vReligiousBelief: String? = null,

    @SerializedName("vEducation")
    var vEducation: String? = null,

    @SerializedName("vOccupation")
    var vOccupation: String? = null,

    @SerializedName("vSickleCell")
    var vSickleCell: String? = null,

    @SerializedName("vChildren")
    var vChildren: String? = null,

    @SerializedName("vAnimalDescribe")
    var vAnimalDescribe: String? = null,

    @SerializedName("vLoveLanguage")
    var vLoveLanguage: String? = null,

    @SerializedName("vLookingForSomeone")
    var vLookingForSomeone: String? = null,

    @SerializedName("iLookingFor")
    var iLookingFor: String? = null,

    @SerializedName("vProfilePic")
    var vProfilePic: List<UserImageResponseFields>? = null,

    @SerializedName("tiIsProfileVerifiedByAdmin")
    var tiIsProfileVerifiedByAdmin: Int? = null

): Parcelable {

    // Nullable ints and the picture list are written with a leading 1/0 presence flag.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The var is copied to a local so the null check smart-casts it to Int; for example, an id
        // of 42 writes 1 then 42, while null writes only 0.
        val userId = iUserId
        if (userId != null) {
            parcel.writeInt(1)
            parcel.writeInt(userId)
        } else {
            parcel.writeInt(0)
        }
        // writeString stores null itself, so string fields need no separate presence flag and are
        // read back with a plain readString.
        parcel.writeString(vSlug)
        parcel.writeString(iHeighestEducation)
        parcel.writeString(vName)
        val age = iAge
        if (age != null) {
            parcel.writeInt(1)
            parcel.writeInt(age)
        } else {
            parcel.writeInt(0)
        }
        val distance = iDistance
        if (distance != null) {
            parcel.writeInt(1)
            parcel.writeInt(distance)
        } else {
            parcel.writeInt(0)
        }
        val isDirectMessage = tiIsDirectMessage
        if (isDirectMessage != null) {
            parcel.writeInt(1)
            parcel.writeInt(isDirectMessage)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(eJabberId)
        parcel.writeString(vJabberPassword)
        parcel.writeString(vAccessToken)
        val dob = iDob
        if (dob != null) {
            parcel.writeInt(1)
            parcel.writeInt(dob)
        } else {
            parcel.writeInt(0)
        }
        val gender = iGender
        if (gender != null) {
            parcel.writeInt(1)
            parcel.writeInt(gender)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(dcLatitude)
        parcel.writeString(dcLongitude)
        parcel.writeString(txAddress)
        val height = iHeight
        if (height != null) {
            parcel.writeInt(1)
            parcel.writeInt(height)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(vBodyType)
        parcel.writeString(vParentalOrigin)
        parcel.writeString(vReligiousBelief)
        parcel.writeString(vEducation)
        parcel.writeString(vOccupation)
        parcel.writeString(vSickleCell)
        parcel.writeString(vChildren)
        parcel.writeString(vAnimalDescribe)
        parcel.writeString(vLoveLanguage)
        parcel.writeString(vLookingForSomeone)
        parcel.writeString(iLookingFor)
        val profilePic = vProfilePic
        if (profilePic != null) {
            parcel.writeInt(1)
            // The list is written as the flag, then the size, then each element. For example, two
            // images write 1, 2, image A, image B. An empty list writes 1, 0 and reads back as an
            // empty list rather than null.
            parcel.writeInt(profilePic.size)
            for (image in profilePic) {
                // Each image serialises itself inline into the same parcel, so its own
                // writeToParcel and CREATOR must agree on its layout, or every field after the
                // list is misread.
                image.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        val isProfileVerifiedByAdmin = tiIsProfileVerifiedByAdmin
        if (isProfileVerifiedByAdmin != null) {
            parcel.writeInt(1)
            parcel.writeInt(isProfileVerifiedByAdmin)
        } else {
            parcel.writeInt(0)
        }
    }

    // Returns 0, declaring no special contents such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
    // when it rebuilds Parcelable objects.
    companion object CREATOR : Parcelable.Creator<DiscoverlistResponseFields> {
        override fun createFromParcel(parcel: Parcel): DiscoverlistResponseFields {
            // The arguments are positional and follow the write order exactly. Each nullable Int
            // reads the flag first and reads a second int only when the flag is non-zero, so a
            // null consumes one int and a value consumes two.
            return DiscoverlistResponseFields(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    // The size follows the presence flag, and the list is allocated with that
                    // capacity before the elements are read.
                    val size = parcel.readInt()
                    ArrayList<UserImageResponseFields>(size).apply {
                        repeat(size) {
                            // Elements are read one after another from the shared parcel position,
                            // so each read must consume exactly what the matching write produced.
                            add(UserImageResponseFields.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else null,
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        /**
         * Required by Parcelable.Creator; it returns an array of the requested size with every
         * slot null.
         */
        override fun newArray(size: Int): Array<DiscoverlistResponseFields?> {
            return arrayOfNulls(size)
        }
    }
}
