package com.sendbird.calls

/**
 * The user to authenticate, with an access token when the application requires one.
 */
class AuthenticateParams(val userId: String) {
    var accessToken: String? = null
        private set

    fun setAccessToken(accessToken: String?): AuthenticateParams {
        this.accessToken = accessToken
        return this
    }
}
