/*
 * Authenticated DELETE that removes a single FCM VoIP push token of a user, with an empty JSON
 * body.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.internal.util.emptyJson
import com.sendbird.calls.internal.util.urlEncodeUTF8

internal class UnregisterPushTokenRequest(private val userId: String, private val pushToken: String) : ApiRequest {
    override val method: HttpRequestMethod = HttpRequestMethod.DELETE
    override val isSessionTokenRequired: Boolean = true
    override val payload: String = emptyJson

    /**
     * Only the user id is URL-encoded here. The push token goes into the path as given.
     */
    override val url: String
        get() = "/v1/users/${userId.urlEncodeUTF8()}/push/fcm_voip/$pushToken"
}
