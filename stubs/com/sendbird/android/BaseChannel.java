/*
 * Stand-in for the Sendbird Chat SDK (com.sendbird.android), which is not served: what every
 * channel has (url, name, cover, data, creation time) and its messages: sending a text and paging
 * back through the history by timestamp.
 */
package com.sendbird.android;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseChannel {

    public enum ChannelType { GROUP }

    public enum MessageTypeFilter { ALL }

    public interface SendUserMessageHandler {
        void onSent(UserMessage message, SendBirdException e);
    }

    public interface GetMessagesHandler {
        void onResult(List<BaseMessage> messages, SendBirdException e);
    }

    String url;
    String name;
    String coverUrl;
    String data;
    long createdAt;

    void update(JsonObject json) {
        url = ApiClient.string(json, "channel_url");
        name = ApiClient.string(json, "name");
        coverUrl = ApiClient.string(json, "cover_url");
        data = ApiClient.string(json, "data");
        createdAt = ApiClient.number(json, "created_at");
    }

    /** The channel's resource on the server. */
    abstract String path();

    void onMessageSent(BaseMessage message) { }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getData() {
        return data;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public boolean isGroupChannel() {
        return this instanceof GroupChannel;
    }

    /** A failed send hands back the unsent message, marked FAILED, with the error. */
    public void sendUserMessage(String message, SendUserMessageHandler handler) {
        JsonObject body = new JsonObject();
        body.addProperty("message_type", "MESG");
        body.addProperty("message", message);
        ApiClient.send("POST", path() + "/messages", body, (json, e) -> {
            UserMessage result;
            if (e == null) {
                result = (UserMessage) BaseMessage.from(json);
                onMessageSent(result);
                MessageLifecycleHandlers.getInstance().messageSent(this, result);
            } else {
                result = new UserMessage(url, message, SendBird.getCurrentUser());
            }
            if (handler != null) handler.onSent(result, e);
        });
    }

    /**
     * Up to limit messages created before the timestamp (at it too when inclusive), newest first
     * when reverse.
     */
    public void getPreviousMessagesByTimestamp(long timestamp, boolean isInclusive, int limit, boolean reverse,
            MessageTypeFilter messageType, String customType, GetMessagesHandler handler) {
        String query = "?message_ts=" + timestamp + "&include=" + isInclusive + "&prev_limit=" + limit
                + "&reverse=" + reverse + (customType != null ? "&custom_type=" + ApiClient.encode(customType) : "");
        ApiClient.send("GET", path() + "/messages" + query, null, (json, e) -> {
            List<BaseMessage> messages = null;
            if (e == null) {
                messages = new ArrayList<>();
                for (JsonElement element : json.getAsJsonArray("messages")) {
                    messages.add(BaseMessage.from(element.getAsJsonObject()));
                }
            }
            if (handler != null) handler.onResult(messages, e);
        });
    }
}
