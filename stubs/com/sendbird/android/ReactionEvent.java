/*
 * Stand-in for the Sendbird Chat SDK (com.sendbird.android), which is not served: a reaction added
 * to or taken from a message. JSON: {"message_id", "key", "user_id", "operation": "add" or
 * "delete"}.
 */
package com.sendbird.android;

import com.google.gson.JsonObject;

public class ReactionEvent {
    private final long messageId;
    private final String key;
    private final String userId;
    private final boolean added;

    ReactionEvent(JsonObject json) {
        messageId = ApiClient.number(json, "message_id");
        key = ApiClient.string(json, "key");
        userId = ApiClient.string(json, "user_id");
        added = "add".equals(ApiClient.string(json, "operation"));
    }

    public long getMessageId() {
        return messageId;
    }

    public String getKey() {
        return key;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isAdded() {
        return added;
    }
}
