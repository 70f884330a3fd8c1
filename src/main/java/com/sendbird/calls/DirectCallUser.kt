package com.sendbird.calls

import com.google.gson.annotations.SerializedName

/**
 * Copies the given user's fields and adds that user's role in the call.
 */
class DirectCallUser(
    user: User,

    /**
     * The role of a user in a direct call.
     */
    @SerializedName("role")
    @get:JvmName("getRole")
    val role: DirectCallUserRole
) : User(
    user.userId,
    user.nickname,
    user.profileUrl,
    user.metaData,
    user.isActive
)
