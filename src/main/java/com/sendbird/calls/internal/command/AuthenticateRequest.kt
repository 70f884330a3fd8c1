/*
 * Sends a POST to the user's login path without a session token. The JSON body holds the app id
 * and, when one is present, the access token.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.internal.util.urlEncodeUTF8
import com.google.gson.JsonObject

internal class AuthenticateRequest(
    private val appId: String,
    private val userId: String,
    private val accessToken: String?
) : ApiRequest {

    override val method = HttpRequestMethod.POST

    override val isSessionTokenRequired = false

    override val url = "/v1/users/${userId.urlEncodeUTF8()}/login"

    override val payload: String get() {
        val dataObject = JsonObject().apply {
            addProperty("app_id", appId)
            // A null token leaves the key out entirely instead of sending a JSON null.
            accessToken?.let { addProperty("access_token", it) }
        }
        return CommandFactory.gson.toJson(dataObject)
    }
}
