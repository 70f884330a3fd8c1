/*
 * Stand-in for the Sendbird Chat SDK (com.sendbird.android), which is not served: SDK-internal
 * registry of MessageLifecycleHandler by id; a message sent from this device is reported to each.
 */
package com.sendbird.android;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

final class MessageLifecycleHandlers {
    private static final MessageLifecycleHandlers instance = new MessageLifecycleHandlers();
    private final Map<String, MessageLifecycleHandler> handlers = new LinkedHashMap<>();

    private MessageLifecycleHandlers() { }

    static MessageLifecycleHandlers getInstance() {
        return instance;
    }

    synchronized void addHandler(String identifier, MessageLifecycleHandler handler) {
        handlers.put(identifier, handler);
    }

    synchronized void removeHandler(String identifier) {
        handlers.remove(identifier);
    }

    void messageSent(BaseChannel channel, BaseMessage message) {
        ArrayList<MessageLifecycleHandler> all;
        synchronized (this) {
            all = new ArrayList<>(handlers.values());
        }
        for (MessageLifecycleHandler handler : all) handler.onMessageSent(channel, message);
    }
}
