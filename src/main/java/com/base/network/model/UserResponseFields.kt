/*
 * Holds one user record as it arrives from the network and lets that record be passed through
 * Android Parcels. Gson fills each property from the JSON key named in its SerializedName
 * annotation. The private constructor reads a Parcel field by field in exactly the order
 * writeToParcel writes it, and the CREATOR companion hands that constructor to the framework.
 * Strings rely on the Parcel's own null handling, while each nullable Int and the image list carry
 * a leading 1/0 presence marker. Each nested image is written and read by UserImageResponseFields
 * itself.
 */
package com.base.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so a JSON object missing a key still yields an
 * instance with that property null. The private constructor passes its reads positionally, so
 * parameter order here matters. A new property must go at the same position in this list, in the
 * reader and in writeToParcel, or every later value is read from the wrong slot.
 */
data class UserResponseFields(
    @SerializedName("vAccessToken") var vAccessToken: String? = null,
    @SerializedName("vSlug") var vSlug: String? = null,
    @SerializedName("vEmailId") var vEmailId: String? = null,
    @SerializedName("vName") var vName: String? = null,
    @SerializedName("vISDCode") var vISDCode: String? = null,
    @SerializedName("vMobileNumber") var vMobileNumber: String? = null,
    @SerializedName("iDob") var iDob: Int? = null,
    @SerializedName("dcLatitude") var dcLatitude: String? = null,
    @SerializedName("dcLongitude") var dcLongitude: String? = null,
    @SerializedName("txAddress") var txAddress: String? = null,
    @SerializedName("tiIsSocialLogin") var tiIsSocialLogin: Int? = null,
    @SerializedName("tiIsAcceptPush") var tiIsAcceptPush: Int? = null,
    @SerializedName("tiIsDirectMessage") var tiIsDirectMessage: Int? = null,
    @SerializedName("tiIsProfileStep") var tiIsProfileStep: Int? = null,
    @SerializedName("tiIsProfileCompleted") var tiIsProfileCompleted: Int? = null,
    @SerializedName("tiIsProfileVerifiedByAdmin") var tiIsProfileVerifiedByAdmin: Int? = null,
    @SerializedName("iHeight") var iHeight: Int? = null,
    @SerializedName("vBodyType") var vBodyType: String? = null,
    @SerializedName("vParentalOrigin") var vParentalOrigin: String? = null,
    @SerializedName("vReligiousBelief") var vReligiousBelief: String? = null,
    @SerializedName("vEducation") var vEducation: String? = null,
    @SerializedName("vOccupation") var vOccupation: String? = null,
    @SerializedName("vSickleCell") var vSickleCell: String? = null,
    @SerializedName("vChildren") var vChildren: String? = null,
    @SerializedName("vAnimalDescribe") var vAnimalDescribe: String? = null,
    @SerializedName("vLoveLanguage") var vLoveLanguage: String? = null,
    @SerializedName("vLookingForSomeone") var vLookingForSomeone: String? = null,
    @SerializedName("iLookingFor") var iLookingFor: String? = null,
    @SerializedName("iAge") var iAge: Int? = null,
    @SerializedName("iGender") var iGender: Int? = null,
    @SerializedName("iMile") var iMile: Int? = null,
    @SerializedName("eJabberId") var eJabberId: String? = null,
    @SerializedName("vJabberPassword") var vJabberPassword: String? = null,
    @SerializedName("iIsFilterPurchased") var iIsFilterPurchased: Int? = null,
    @SerializedName("tiIsRewindPurchased") var tiIsRewindPurchased: Int? = null,
    @SerializedName("iChatInitiateCount") var iChatInitiateCount: Int? = null,
    @SerializedName("tiIsVideoCallPurchased") var tiIsVideoCallPurchased: Int? = null,
    @SerializedName("tiIsIncognitoPurchased") var tiIsIncognitoPurchased: Int? = null,
    @SerializedName("tiIsIncognitoPass") var tiIsIncognitoPass: Int? = null,
    @SerializedName("tiIsWorldWidePassPurchased") var tiIsWorldWidePassPurchased: Int? = null,
    @SerializedName("tiIsWorldWideProfile") var tiIsWorldWideProfile: Int? = null,
    @SerializedName("tiIsPaused") var tiIsPaused: Int? = null,
    @SerializedName("txFilterPurchased") var txFilterPurchased: String? = null,
    @SerializedName("tiIsPremiumUser") var tiIsPremiumUser: Int? = null,
    @SerializedName("tiIsDistanceDealbreak") var tiIsDistanceDealbreak: Int? = null,
    @SerializedName("tiIsAgeDealbreak") var tiIsAgeDealbreak: Int? = null,
    @SerializedName("txIncognitoPurchased") var txIncognitoPurchased: String? = null,
    @SerializedName("vImage") var vImage: List<UserImageResponseFields>? = null,
    @SerializedName("iUserId") var iUserId: Int? = null
) : Parcelable {
    // Nullable values are preceded by a 1/0 presence marker.
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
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
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        if (parcel.readInt() != 0) {
            // Reached only when the presence marker was nonzero, so the next int is the element
            // count that writeToParcel wrote.
            val size = parcel.readInt()
            // Pre-sizing with the count avoids regrowth. A count of 0 yields an empty list, which
            // stays distinct from the null case.
            ArrayList<UserImageResponseFields>(size).apply {
                repeat(size) {
                    // Each element consumes its own bytes from the shared Parcel position. The
                    // following iUserId read lines up only if the element creator reads exactly
                    // what the element's writeToParcel wrote.
                    add(UserImageResponseFields.CREATOR.createFromParcel(parcel))
                }
            }
        } else null,
        if (parcel.readInt() != 0) parcel.readInt() else null
    )

    // Writes the fields in constructor order. The flags argument is not consulted here, and nested
    // images are written with flags 0.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null and records it itself, so String properties need no separate
        // marker.
        parcel.writeString(vAccessToken)
        parcel.writeString(vSlug)
        parcel.writeString(vEmailId)
        parcel.writeString(vName)
        parcel.writeString(vISDCode)
        parcel.writeString(vMobileNumber)
        // Nullable Int encoding: a value of 170 writes 1 then 170, while null writes only 0. On
        // reading, a 1 leads to reading 170, and a 0 returns null without consuming more.
        iDob?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        parcel.writeString(dcLatitude)
        parcel.writeString(dcLongitude)
        parcel.writeString(txAddress)
        tiIsSocialLogin?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        tiIsAcceptPush?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        tiIsDirectMessage?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        tiIsProfileStep?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        tiIsProfileCompleted?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        tiIsProfileVerifiedByAdmin?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        iHeight?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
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
        // The marker keeps zero apart from absence: iAge = 0 writes 1 then 0 and is read back as
        // 0, not as null.
        iAge?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        iGender?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        iMile?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        parcel.writeString(eJabberId)
        parcel.writeString(vJabberPassword)
        iIsFilterPurchased?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        tiIsRewindPurchased?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        iChatInitiateCount?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        tiIsVideoCallPurchased?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        tiIsIncognitoPurchased?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        tiIsIncognitoPass?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        tiIsWorldWidePassPurchased?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        tiIsWorldWideProfile?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        tiIsPaused?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        parcel.writeString(txFilterPurchased)
        tiIsPremiumUser?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        tiIsDistanceDealbreak?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        tiIsAgeDealbreak?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        parcel.writeString(txIncognitoPurchased)
        // Copying the mutable property into a local lets Kotlin smart-cast it to non-null, and it
        // keeps the size and the loop looking at the same list.
        val vImage = vImage
        if (vImage != null) {
            parcel.writeInt(1)
            // Example: two images write 1, 2, then the first image's fields followed by the
            // second's. An empty list writes 1, 0.
            parcel.writeInt(vImage.size)
            for (image in vImage) {
                image.writeToParcel(parcel, 0)
            }
        } else {
            // A null list writes only the marker, matching the reader's else-null branch.
            parcel.writeInt(0)
        }
        // iUserId is last in both writer and reader, so it is read only after all image bytes have
        // been consumed.
        iUserId?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
    }

    // Zero tells the framework this object carries no file descriptors or other special contents.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR makes it the static CREATOR field that Android looks up to
    // rebuild instances from a Parcel.
    companion object CREATOR : Parcelable.Creator<UserResponseFields> {
        override fun createFromParcel(parcel: Parcel): UserResponseFields {
            // Delegates to the private constructor, which starts reading at the Parcel's current
            // position.
            return UserResponseFields(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null, for the framework to fill.
         */
        override fun newArray(size: Int): Array<UserResponseFields?> {
            return arrayOfNulls(size)
        }
    }
}
