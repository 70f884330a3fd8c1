/*
 * Stand-in for the Sendbird Chat SDK (com.sendbird.android), which is not served: a text message,
 * with the plugins (e.g. a call's summary) the server attached to it.
 */
package com.sendbird.android;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class UserMessage extends BaseMessage {
    private final List<Plugin> plugins = new ArrayList<>();

    UserMessage(JsonObject json) {
        super(json);
        if (json.has("plugins")) {
            for (JsonElement element : json.getAsJsonArray("plugins")) plugins.add(new Plugin(element.getAsJsonObject()));
        }
    }

    UserMessage(String channelUrl, String message, User sender) {
        super(channelUrl, message, sender);
    }

    public List<Plugin> getPlugins() {
        return plugins;
    }
}
