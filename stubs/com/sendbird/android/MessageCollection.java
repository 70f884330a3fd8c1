/*
 * Stand-in for the Sendbird Chat SDK (com.sendbird.android), which is not served: the messages the
 * SDK has handed out, by id, so an event about a message reaches the object the app holds.
 */
package com.sendbird.android;

import java.util.HashMap;
import java.util.Map;

final class MessageCollection {
    static final Map<Long, BaseMessage> messages = new HashMap<>();

    private MessageCollection() { }

    static BaseMessage findMessage(long messageId) {
        return messages.get(messageId);
    }
}
