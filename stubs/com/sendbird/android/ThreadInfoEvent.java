/*
 * Stand-in for the Sendbird Chat SDK (com.sendbird.android), which is not served: a change of a
 * message's thread. JSON: {"target_message_id", "reply_count"}.
 */
package com.sendbird.android;

import com.google.gson.JsonObject;

public class ThreadInfoEvent {
    private final long targetMessageId;
    private final int replyCount;

    ThreadInfoEvent(JsonObject json) {
        targetMessageId = ApiClient.number(json, "target_message_id");
        replyCount = (int) ApiClient.number(json, "reply_count");
    }

    public long getTargetMessageId() {
        return targetMessageId;
    }

    public int getReplyCount() {
        return replyCount;
    }
}
