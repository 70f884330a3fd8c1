/*
 * Stand-in for the Sendbird Chat SDK (com.sendbird.android), which is not served: a member of a
 * group channel, as the signed-in user sees it. JSON: a user plus "is_blocked_by_me" and
 * "is_blocking_me".
 */
package com.sendbird.android;

import com.google.gson.JsonObject;

public class Member extends User {
    public enum MemberState { NONE, JOINED }

    private final boolean blockedByMe;
    private final boolean blockingMe;

    Member(JsonObject json) {
        super(json);
        blockedByMe = ApiClient.flag(json, "is_blocked_by_me");
        blockingMe = ApiClient.flag(json, "is_blocking_me");
    }

    public boolean isBlockedByMe() {
        return blockedByMe;
    }

    public boolean isBlockingMe() {
        return blockingMe;
    }
}
