package com.sendbird.calls.internal.command

import com.google.gson.annotations.SerializedName
import com.sendbird.calls.User

/**
 * The logged-in user and the session token for later requests.
 */
internal class AuthenticateResponse : ApiResponse {
    @SerializedName("user")
    internal var user: User? = null
        private set

    @SerializedName("session_token")
    internal var sessionToken: String? = null
        private set
}
