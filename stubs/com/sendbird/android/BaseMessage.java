/*
 * Stand-in for the Sendbird Chat SDK (com.sendbird.android), which is not served: a message.
 * JSON: {"message_id", "type": "MESG" (UserMessage), "FILE" (FileMessage) or another kind,
 * "message", "created_at" (ms), "channel_url", "user": sender, "plugins": [plugin]}.
 */
package com.sendbird.android;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BaseMessage {

    /**
     * This stub has only two states, unlike the Sendbird SDK, whose SendingStatus also includes
     * PENDING and CANCELED, so a message here is never pending.
     */
    public enum SendingStatus { SUCCEEDED, FAILED }

    private final long messageId;
    private final String message;
    private final long createdAt;
    private final String channelUrl;
    private final User sender;
    private final SendingStatus sendingStatus;
    private int threadReplyCount;
    private final Map<String, List<String>> reactions = new LinkedHashMap<>();

    BaseMessage(JsonObject json) {
        messageId = ApiClient.number(json, "message_id");
        message = ApiClient.string(json, "message");
        createdAt = ApiClient.number(json, "created_at");
        channelUrl = ApiClient.string(json, "channel_url");
        JsonElement user = json.get("user");
        sender = user == null || user.isJsonNull() ? null : new User(user.getAsJsonObject());
        sendingStatus = SendingStatus.SUCCEEDED;
    }

    /** A message the server never took: no id, FAILED. */
    BaseMessage(String channelUrl, String message, User sender) {
        this.messageId = 0;
        this.message = message;
        this.createdAt = System.currentTimeMillis();
        this.channelUrl = channelUrl;
        this.sender = sender;
        this.sendingStatus = SendingStatus.FAILED;
    }

    static BaseMessage from(JsonObject json) {
        String type = ApiClient.string(json, "type");
        BaseMessage message = "MESG".equals(type) ? new UserMessage(json)
                : "FILE".equals(type) ? new FileMessage(json)
                : new BaseMessage(json);
        MessageCollection.messages.put(message.messageId, message);
        return message;
    }

    public long getMessageId() {
        return messageId;
    }

    public String getMessage() {
        return message;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public User getSender() {
        return sender;
    }

    public SendingStatus getSendingStatus() {
        return sendingStatus;
    }

    /**
     * Here every FAILED message counts as resendable, while the SDK also looks at the error code.
     */
    public boolean isResendable() {
        return sendingStatus == SendingStatus.FAILED;
    }

    public void applyThreadInfoUpdateEvent(ThreadInfoEvent event) {
        if (event.getTargetMessageId() == messageId) threadReplyCount = event.getReplyCount();
    }

    public void applyReactionEvent(ReactionEvent event) {
        if (event.getMessageId() != messageId) return;
        List<String> users = reactions.get(event.getKey());
        if (users == null) reactions.put(event.getKey(), users = new ArrayList<>());
        users.remove(event.getUserId());
        if (event.isAdded()) users.add(event.getUserId());
        if (users.isEmpty()) reactions.remove(event.getKey());
    }
}
