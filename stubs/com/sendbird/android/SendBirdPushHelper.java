/*
 * Stand-in for the Sendbird Chat SDK (com.sendbird.android), which is not served: holds the app's
 * push handler; taking it away also takes the device's push token from the signed-in user.
 */
package com.sendbird.android;

public final class SendBirdPushHelper {

    public interface OnPushRequestCompleteHandler {
        void onComplete(boolean isActive, String token);

        void onError(SendBirdException e);
    }

    private static SendBirdPushHandler pushHandler;

    private SendBirdPushHelper() { }

    public static void registerPushHandler(SendBirdPushHandler handler) {
        pushHandler = handler;
    }

    public static void unregisterPushHandler(OnPushRequestCompleteHandler handler) {
        pushHandler = null;
        String token = SendBird.pushToken;
        SendBird.unregisterPushTokenAllForCurrentUser(e -> {
            if (handler == null) return;
            if (e != null) handler.onError(e);
            else handler.onComplete(false, token);
        });
    }
}
