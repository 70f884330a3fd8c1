/*
 * Stand-in for the Sendbird Chat SDK (com.sendbird.android), which is not served: the channels the
 * SDK has handed out, by url (one object per channel).
 */
package com.sendbird.android;

import java.util.HashMap;
import java.util.Map;

final class ChannelCollection {
    static final Map<String, GroupChannel> channels = new HashMap<>();

    private ChannelCollection() { }

    static GroupChannel findChannel(String channelUrl) {
        return channels.get(channelUrl);
    }
}
