/*
 * Authenticated DELETE that removes every FCM VoIP push token of a user in one call, with an empty
 * JSON body.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.internal.util.emptyJson
import com.sendbird.calls.internal.util.urlEncodeUTF8

internal class UnregisterAllPushTokensRequest(userId: String) : ApiRequest {
    /**
     * The user id is URL-encoded so characters such as slashes cannot change the path.
     */
    override val url: String = "/v1/users/${userId.urlEncodeUTF8()}/push/fcm_voip"
    override val method: HttpRequestMethod = HttpRequestMethod.DELETE
    override val isSessionTokenRequired: Boolean = true
    override val payload: String = emptyJson
}
