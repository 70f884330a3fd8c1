/*
 * Stand-in for the Sendbird Chat SDK (com.sendbird.android), which is not served: a chat user.
 * JSON: {"user_id", "nickname", "profile_url"}.
 */
package com.sendbird.android;

import com.google.gson.JsonObject;

public class User {
    private final String userId;
    private final String nickname;
    private final String profileUrl;

    User(JsonObject json) {
        userId = ApiClient.string(json, "user_id");
        nickname = ApiClient.string(json, "nickname");
        profileUrl = ApiClient.string(json, "profile_url");
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfileUrl() {
        return profileUrl;
    }
}
