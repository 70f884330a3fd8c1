package com.sendbird.calls

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * A class that defines a Sendbird user.
 */
open class User(
        /**
         * The unique identifier of the user.
         */
        @SerializedName("user_id")
        val userId: String,
        /**
         * The user's nickname.
         */
        @SerializedName("nickname")
        val nickname: String?,
        /**
         * The URL of the user's profile image.
         */
        @SerializedName("profile_url")
        val profileUrl: String?,
        /**
         * The user's metadata.
         */
        @SerializedName("metadata")
        val metaData: Map<String, String>?,
        /**
         * Whether the user is active.
         */
        @SerializedName("is_active")
        val isActive: Boolean
) : Serializable
