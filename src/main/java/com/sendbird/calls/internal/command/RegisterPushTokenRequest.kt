/*
 * POSTs an FCM VoIP push token to the user's push endpoint, with the user id URL-encoded into the
 * path and the token and is_unique flag in the JSON body.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.internal.util.urlEncodeUTF8
import com.google.gson.JsonObject

internal class RegisterPushTokenRequest(
    userId: String,
    private val pushToken: String,
    private val isUnique: Boolean
) : ApiRequest {
    override val url = "/v1/users/${userId.urlEncodeUTF8()}/push/fcm_voip"
    override val method = HttpRequestMethod.POST
    override val isSessionTokenRequired = true

    override val payload: String
        get() {
            val jsonObject = JsonObject()
            jsonObject.addProperty("token", pushToken)
            jsonObject.addProperty("is_unique", isUnique)
            return CommandFactory.gson.toJson(jsonObject)
        }
}
