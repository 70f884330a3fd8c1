/*
 * Stand-in for the Sendbird Chat SDK (com.sendbird.android), which is not served: SDK-internal
 * listener for messages of this device that were sent or updated.
 */
package com.sendbird.android;

interface MessageLifecycleHandler {
    void onMessageUpdated(BaseChannel channel, BaseMessage message);

    void onMessageSent(BaseChannel channel, BaseMessage message);
}
