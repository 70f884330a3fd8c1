package com.sendbird.calls.internal

import com.sendbird.calls.User

/**
 * Holds the authenticated user, null before authentication and after deauthentication.
 */
internal interface UserContainer {
    val currentUser: User?
}
