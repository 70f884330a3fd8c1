/*
 * Stand-in for the Sendbird Chat SDK (com.sendbird.android), which is not served: the SDK's entry
 * point. Connection, current user, push settings, blocking and the channel/connection handlers.
 * Server traffic goes through ApiClient; events (new messages, typing, read receipts) are polled
 * from the server while connected and handed to the channel handlers on the main thread.
 */
package com.sendbird.android;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the session key, connection state, current user and the channel and connection handler
 * maps in static fields that every method shares. connect queues POST /connect on ApiClient's
 * worker, stores the returned user and session key, posts any push token given before the
 * connection, then starts an EventPoller from the returned seq. The poller hands each event to
 * dispatch on the main thread and, when a poll fails, tries to reopen the session. disconnect
 * clears the session key, which ends the poller's loop.
 */
public final class SendBird {

    public enum ConnectionState { OPEN, CLOSED }

    public enum PushTriggerOption { ALL, OFF }

    public enum PushTokenRegistrationStatus { SUCCESS, PENDING }

    public interface ConnectHandler {
        void onConnected(User user, SendBirdException e);
    }

    public interface DisconnectHandler {
        void onDisconnected();
    }

    public interface UserInfoUpdateHandler {
        void onUpdated(SendBirdException e);
    }

    public interface SetChannelInvitationPreferenceHandler {
        void onResult(SendBirdException e);
    }

    public interface SetPushTriggerOptionHandler {
        void onResult(SendBirdException e);
    }

    public interface RegisterPushTokenWithStatusHandler {
        void onRegistered(PushTokenRegistrationStatus status, SendBirdException e);
    }

    public interface UnregisterPushTokenHandler {
        void onUnregistered(SendBirdException e);
    }

    public interface UserBlockHandler {
        void onBlocked(User user, SendBirdException e);
    }

    public interface UserUnblockHandler {
        void onUnblocked(SendBirdException e);
    }

    public abstract static class ConnectionHandler {
        public abstract void onReconnectStarted();

        public abstract void onReconnectSucceeded();

        public abstract void onReconnectFailed();
    }

    /** Every event has an empty default but a received message. */
    public abstract static class ChannelHandler {
        public abstract void onMessageReceived(BaseChannel channel, BaseMessage message);

        public void onMessageUpdated(BaseChannel channel, BaseMessage message) { }

        public void onMessageDeleted(BaseChannel channel, long messageId) { }

        public void onMentionReceived(BaseChannel channel, BaseMessage message) { }

        public void onThreadInfoUpdated(BaseChannel channel, ThreadInfoEvent event) { }

        public void onReactionUpdated(BaseChannel channel, ReactionEvent event) { }

        public void onReadReceiptUpdated(GroupChannel channel) { }

        public void onDeliveryReceiptUpdated(GroupChannel channel) { }

        public void onTypingStatusUpdated(GroupChannel channel) { }

        public void onUserReceivedInvitation(GroupChannel channel, User inviter, List<User> invitees) { }

        public void onUserDeclinedInvitation(GroupChannel channel, User inviter, User invitee) { }

        public void onUserJoined(GroupChannel channel, User user) { }

        public void onUserLeft(GroupChannel channel, User user) { }

        public void onUserMuted(BaseChannel channel, User user) { }

        public void onUserUnmuted(BaseChannel channel, User user) { }

        public void onUserBanned(BaseChannel channel, User user) { }

        public void onUserUnbanned(BaseChannel channel, User user) { }

        public void onChannelChanged(BaseChannel channel) { }

        public void onChannelDeleted(String channelUrl, BaseChannel.ChannelType channelType) { }

        public void onChannelFrozen(BaseChannel channel) { }

        public void onChannelUnfrozen(BaseChannel channel) { }

        public void onChannelHidden(GroupChannel channel) { }

        public void onChannelMemberCountChanged(List<GroupChannel> channels) { }

        public void onOperatorUpdated(BaseChannel channel) { }
    }

    private static String appId;
    private static volatile User currentUser;
    private static volatile ConnectionState connectionState = ConnectionState.CLOSED;
    private static volatile String connectedUserId;
    private static volatile String connectedAccessToken;
    /** A push token given before the connection; it is registered once connected. */
    private static volatile String pendingPushToken;
    static volatile String pushToken;

    private static final Map<String, ChannelHandler> channelHandlers = new LinkedHashMap<>();
    private static final Map<String, ConnectionHandler> connectionHandlers = new LinkedHashMap<>();

    private SendBird() { }

    /**
     * The context is ignored here, whereas the library's init keeps it for its own use.
     */
    public static void init(String appId, Context context) {
        SendBird.appId = appId;
    }

    public static User getCurrentUser() {
        return currentUser;
    }

    public static ConnectionState getConnectionState() {
        return connectionState;
    }

    public static void connect(String userId, ConnectHandler handler) {
        connect(userId, null, handler);
    }

    public static void connect(String userId, String accessToken, ConnectHandler handler) {
        ApiClient.queue(() -> {
            SendBirdException error = null;
            try {
                open(userId, accessToken);
            } catch (SendBirdException e) {
                error = e;
            }
            SendBirdException e = error;
            if (handler != null) ApiClient.onMain(() -> handler.onConnected(e == null ? currentUser : null, e));
        });
    }

    /** On the worker: opens a session, then polls its events. */
    private static void open(String userId, String accessToken) throws SendBirdException {
        JsonObject body = new JsonObject();
        body.addProperty("app_id", appId);
        body.addProperty("user_id", userId);
        body.addProperty("access_token", accessToken);
        JsonObject answer;
        try {
            answer = ApiClient.call("POST", "/connect", body);
        } catch (SendBirdException e) {
            connectionState = ConnectionState.CLOSED;
            throw e;
        }
        String session = ApiClient.string(answer, "session_key");
        currentUser = new User(answer.getAsJsonObject("user"));
        connectedUserId = userId;
        connectedAccessToken = accessToken;
        ApiClient.sessionKey = session;
        connectionState = ConnectionState.OPEN;
        String token = pendingPushToken;
        if (token != null) {
            try {
                postPushToken(token);
                pendingPushToken = null;
            } catch (SendBirdException ignored) {
                // stays pending for the next connection
            }
        }
        new EventPoller(session, ApiClient.number(answer, "seq")).start();
    }

    public static void disconnect(DisconnectHandler handler) {
        ApiClient.queue(() -> {
            if (ApiClient.sessionKey != null) {
                try {
                    ApiClient.call("POST", "/disconnect", null);
                } catch (SendBirdException ignored) {
                    // the session is dropped here either way
                }
            }
            ApiClient.sessionKey = null;
            currentUser = null;
            connectedUserId = null;
            connectedAccessToken = null;
            connectionState = ConnectionState.CLOSED;
            if (handler != null) ApiClient.onMain(handler::onDisconnected);
        });
    }

    public static void updateCurrentUserInfo(String nickname, String profileUrl, UserInfoUpdateHandler handler) {
        JsonObject body = new JsonObject();
        body.addProperty("nickname", nickname);
        body.addProperty("profile_url", profileUrl);
        ApiClient.send("PUT", "/users/me", body, (json, e) -> {
            if (e == null) currentUser = new User(json);
            if (handler != null) handler.onUpdated(e);
        });
    }

    public static void setChannelInvitationPreference(boolean autoAccept, SetChannelInvitationPreferenceHandler handler) {
        JsonObject body = new JsonObject();
        body.addProperty("auto_accept", autoAccept);
        ApiClient.send("PUT", "/users/me/channel_invitation_preference", body, (json, e) -> {
            if (handler != null) handler.onResult(e);
        });
    }

    public static void setPushTriggerOption(PushTriggerOption option, SetPushTriggerOptionHandler handler) {
        JsonObject body = new JsonObject();
        body.addProperty("push_trigger_option", option.name().toLowerCase());
        ApiClient.send("PUT", "/users/me/push_preference", body, (json, e) -> {
            if (handler != null) handler.onResult(e);
        });
    }

    /** Before a connection the token is kept and the answer is PENDING. */
    public static void registerPushTokenForCurrentUser(String token, RegisterPushTokenWithStatusHandler handler) {
        ApiClient.queue(() -> {
            PushTokenRegistrationStatus status = null;
            SendBirdException error = null;
            if (connectionState != ConnectionState.OPEN) {
                pendingPushToken = token;
                status = PushTokenRegistrationStatus.PENDING;
            } else {
                try {
                    postPushToken(token);
                    status = PushTokenRegistrationStatus.SUCCESS;
                } catch (SendBirdException e) {
                    error = e;
                }
            }
            PushTokenRegistrationStatus s = status;
            SendBirdException e = error;
            if (handler != null) ApiClient.onMain(() -> handler.onRegistered(s, e));
        });
    }

    private static void postPushToken(String token) throws SendBirdException {
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        ApiClient.call("POST", "/users/me/push_tokens", body);
        pushToken = token;
    }

    public static void unregisterPushTokenAllForCurrentUser(UnregisterPushTokenHandler handler) {
        pendingPushToken = null;
        ApiClient.send("DELETE", "/users/me/push_tokens", null, (json, e) -> {
            if (e == null) pushToken = null;
            if (handler != null) handler.onUnregistered(e);
        });
    }

    public static void blockUserWithUserId(String userId, UserBlockHandler handler) {
        JsonObject body = new JsonObject();
        body.addProperty("user_id", userId);
        ApiClient.send("POST", "/users/me/blocks", body, (json, e) -> {
            if (handler != null) handler.onBlocked(e == null ? new User(json) : null, e);
        });
    }

    public static void unblockUserWithUserId(String userId, UserUnblockHandler handler) {
        ApiClient.send("DELETE", "/users/me/blocks/" + ApiClient.encode(userId), null, (json, e) -> {
            if (handler != null) handler.onUnblocked(e);
        });
    }

    public static void addChannelHandler(String identifier, ChannelHandler handler) {
        synchronized (channelHandlers) {
            channelHandlers.put(identifier, handler);
        }
    }

    public static void removeChannelHandler(String identifier) {
        synchronized (channelHandlers) {
            channelHandlers.remove(identifier);
        }
    }

    public static void addConnectionHandler(String identifier, ConnectionHandler handler) {
        synchronized (connectionHandlers) {
            connectionHandlers.put(identifier, handler);
        }
    }

    public static void removeConnectionHandler(String identifier) {
        synchronized (connectionHandlers) {
            connectionHandlers.remove(identifier);
        }
    }

    private static List<ChannelHandler> channelHandlers() {
        synchronized (channelHandlers) {
            return new ArrayList<>(channelHandlers.values());
        }
    }

    private static List<ConnectionHandler> connectionHandlers() {
        synchronized (connectionHandlers) {
            return new ArrayList<>(connectionHandlers.values());
        }
    }

    /** On the main thread: one event of the session, as the server sent it. */
    private static void dispatch(JsonObject event) {
        String type = ApiClient.string(event, "type");
        // Events without a type or a channel are dropped before any handler sees them.
        if (type == null || !event.has("channel")) return;
        GroupChannel channel = GroupChannel.upsert(event.getAsJsonObject("channel"));
        // Only message_received, typing_status_updated and read_receipt_updated reach the handlers
        // here, so the other ChannelHandler callbacks are never called by this stub, while the
        // library raises them for their own events.
        switch (type) {
            case "message_received":
                BaseMessage message = BaseMessage.from(event.getAsJsonObject("message"));
                for (ChannelHandler handler : channelHandlers()) handler.onMessageReceived(channel, message);
                break;
            case "typing_status_updated":
                for (ChannelHandler handler : channelHandlers()) handler.onTypingStatusUpdated(channel);
                break;
            case "read_receipt_updated":
                for (ChannelHandler handler : channelHandlers()) handler.onReadReceiptUpdated(channel);
                break;
            default:
                break;
        }
    }

    /** Polls the events of one session until it ends; a lost server starts a reconnection. */
    private static final class EventPoller extends Thread {
        private final String session;
        private long since;

        EventPoller(String session, long since) {
            super("sendbird-events");
            setDaemon(true);
            this.session = session;
            this.since = since;
        }

        @Override
        public void run() {
            while (session.equals(ApiClient.sessionKey)) {
                JsonObject answer;
                try {
                    // Events are fetched by polling every 500 ms with since set to the highest seq
                    // seen so far, whereas the library is pushed events over a WebSocket.
                    answer = ApiClient.call("GET", "/events?since=" + since, null);
                } catch (SendBirdException e) {
                    if (session.equals(ApiClient.sessionKey)) reconnect();
                    return;
                }
                JsonArray events = answer.getAsJsonArray("events");
                if (events != null) {
                    for (JsonElement element : events) {
                        JsonObject event = element.getAsJsonObject();
                        since = Math.max(since, ApiClient.number(event, "seq"));
                        ApiClient.onMain(() -> dispatch(event));
                    }
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }

        private void reconnect() {
            ApiClient.onMain(() -> {
                for (ConnectionHandler handler : connectionHandlers()) handler.onReconnectStarted();
            });
            for (int attempt = 0; attempt < 3; attempt++) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
                if (!session.equals(ApiClient.sessionKey)) return;
                try {
                    open(connectedUserId, connectedAccessToken);
                    ApiClient.onMain(() -> {
                        for (ConnectionHandler handler : connectionHandlers()) handler.onReconnectSucceeded();
                    });
                    return;
                } catch (SendBirdException ignored) {
                    // next attempt
                }
            }
            if (!session.equals(ApiClient.sessionKey)) return;
            ApiClient.sessionKey = null;
            connectionState = ConnectionState.CLOSED;
            ApiClient.onMain(() -> {
                for (ConnectionHandler handler : connectionHandlers()) handler.onReconnectFailed();
            });
        }
    }
}
