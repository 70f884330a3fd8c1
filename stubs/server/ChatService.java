/*
 * Part of the server stand-in (see StandInServer): the chat server that the Sendbird Chat SDK
 * stand-in (com.sendbird.android.ApiClient) talks to, under /chat/, with its users, sessions,
 * group channels, messages and the events each user polls; and the app's REST route
 * chat/initiate-chat, which spends one of the user's direct messages. Chat errors are an HTTP
 * status >= 400 with {"message"}. Push tokens and settings are kept; no push is sent.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ChatService {

    static class ChatError extends RuntimeException {
        final int status;

        ChatError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static class ChatUser {
        final String id;
        String nickname = "";
        String profileUrl = "";
        /** Set once the user has connected with a valid token; later connects need none. */
        boolean connected;
        boolean autoAccept = true;
        String pushTrigger = "all";
        final Set<String> pushTokens = new LinkedHashSet<>();
        final Set<String> blocks = new HashSet<>();

        ChatUser(String id) {
            this.id = id;
        }
    }

    /** A member's own view of a channel. */
    static class Membership {
        long lastRead;
        long hiddenBefore;
        boolean hidden;
        boolean autoUnhide;
        boolean typing;
    }

    static class Message {
        long id;
        String type;
        String text;
        long createdAt;
        String channelUrl;
        ChatUser user;
        JsonArray plugins;
    }

    static class Channel {
        String url;
        String name;
        String coverUrl;
        String data;
        String customType;
        boolean distinct;
        long createdAt;
        final Map<String, Membership> members = new LinkedHashMap<>();
        final List<Message> messages = new ArrayList<>();
    }

    static class Event {
        long seq;
        String userId;
        String type;
        Channel channel;
        Message message;
    }

    private final StandInServer server;
    private final Map<String, ChatUser> users = new HashMap<>();
    private final Map<String, ChatUser> sessions = new HashMap<>();
    private final Map<String, Channel> channels = new LinkedHashMap<>();
    private final List<Event> events = new ArrayList<>();
    private long seq;
    private long nextMessageId = 1;
    private int nextChannel = 1;
    private long lastTime;

    ChatService(StandInServer server) {
        this.server = server;
        server.route("POST", "chat/initiate-chat", this::initiateChat);
    }

    /** POST chat/initiate-chat: a direct message (iChatToken > 0) spends one of iChatInitiateCount. */
    private JsonObject initiateChat(Request request) {
        Accounts.User user = server.accounts.session(request);
        if (user == null) return Accounts.expired();
        if (request.intParam("iChatToken", 0) > 0) {
            JsonElement count = user.fields.get("iChatInitiateCount");
            int left = count == null || count.isJsonNull() ? 0 : count.getAsInt();
            if (left <= 0) return StandInServer.respond(405, "You have no direct messages left");
            user.fields.addProperty("iChatInitiateCount", left - 1);
        }
        JsonObject answer = StandInServer.respond(200, "Chat started");
        answer.add("responseData", user.fields.deepCopy());
        return answer;
    }

    void handle(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        int status = 200;
        JsonObject answer;
        synchronized (server) {
            try {
                answer = answer(exchange.getRequestMethod(), request);
            } catch (ChatError e) {
                status = e.status;
                answer = new JsonObject();
                answer.addProperty("message", e.getMessage());
            }
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String method, Request request) {
        JsonObject json = request.json;
        String route = method + " " + request.path;
        if (route.equals("POST connect")) return connect(json);
        ChatUser me = sessions.get(request.header("Session-Key"));
        if (me == null) throw new ChatError(401, "Invalid session key");
        switch (route) {
            case "POST disconnect":
                sessions.remove(request.header("Session-Key"));
                return new JsonObject();
            case "PUT users/me":
                if (has(json, "nickname")) me.nickname = json.get("nickname").getAsString();
                if (has(json, "profile_url")) me.profileUrl = json.get("profile_url").getAsString();
                return user(me);
            case "PUT users/me/channel_invitation_preference":
                me.autoAccept = has(json, "auto_accept") && json.get("auto_accept").getAsBoolean();
                return json;
            case "PUT users/me/push_preference":
                String option = has(json, "push_trigger_option") ? json.get("push_trigger_option").getAsString() : "";
                // Only "all" and "off" are accepted here, so the Sendbird option that pushes for
                // mentions only is rejected with a 400 instead of being stored.
                if (!option.equals("all") && !option.equals("off")) throw new ChatError(400, "Unknown push trigger option");
                me.pushTrigger = option;
                return json;
            case "POST users/me/push_tokens":
                if (!has(json, "token")) throw new ChatError(400, "No push token");
                me.pushTokens.add(json.get("token").getAsString());
                return json;
            case "DELETE users/me/push_tokens":
                me.pushTokens.clear();
                return new JsonObject();
            case "POST users/me/blocks":
                return block(me, has(json, "user_id") ? json.get("user_id").getAsString() : null);
            case "GET group_channels":
                return channelList(me, request);
            case "POST group_channels":
                return createChannel(me, json);
            case "GET events":
                return events(me, longParam(request, "since", 0));
            default:
                break;
        }
        if (route.startsWith("DELETE users/me/blocks/")) {
            me.blocks.remove(request.path.substring("users/me/blocks/".length()));
            return new JsonObject();
        }
        String[] parts = request.path.split("/", 3);
        if (parts.length >= 2 && parts[0].equals("group_channels")) {
            Channel channel = channels.get(parts[1]);
            if (channel == null) throw new ChatError(404, "Channel not found");
            String action = method + " " + (parts.length > 2 ? parts[2] : "");
            if (action.equals("GET ")) return channel(channel, me);
            Membership mine = membership(channel, me.id);
            switch (action) {
                case "PUT hide":
                    mine.hidden = true;
                    mine.autoUnhide = has(json, "allow_auto_unhide") && json.get("allow_auto_unhide").getAsBoolean();
                    if (has(json, "hide_previous_messages") && json.get("hide_previous_messages").getAsBoolean()) {
                        mine.hiddenBefore = lastMessageId(channel);
                        mine.lastRead = mine.hiddenBefore;
                    }
                    return new JsonObject();
                case "PUT messages/mark_as_read":
                    markAsRead(channel, me);
                    return new JsonObject();
                case "POST typing":
                case "DELETE typing":
                    setTyping(channel, me, method.equals("POST"));
                    return new JsonObject();
                case "GET messages":
                    return messages(channel, mine, request);
                case "POST messages":
                    if (!"MESG".equals(has(json, "message_type") ? json.get("message_type").getAsString() : null)) {
                        throw new ChatError(400, "Only text messages can be sent here");
                    }
                    if (!has(json, "message")) throw new ChatError(400, "No message");
                    return message(send(channel, me, "MESG", json.get("message").getAsString(), new JsonArray()));
                default:
                    break;
            }
        }
        throw new ChatError(404, "Unknown request " + route);
    }

    /** With a token: the app's session token of the user with this id. Without: a user who connected before. */
    private JsonObject connect(JsonObject json) {
        String userId = has(json, "user_id") ? json.get("user_id").getAsString() : "";
        String token = has(json, "access_token") ? json.get("access_token").getAsString() : "";
        ChatUser user = users.get(userId);
        if (!token.isEmpty()) {
            Accounts.User account = server.accounts.sessionUser(token);
            if (account == null || !String.valueOf(account.id).equals(userId)) {
                throw new ChatError(401, "Invalid access token");
            }
            if (user == null) user = chatUser(userId);
            user.connected = true;
        } else if (user == null || !user.connected) {
            throw new ChatError(401, "An access token is needed");
        }
        String session = UUID.randomUUID().toString();
        sessions.put(session, user);
        JsonObject answer = new JsonObject();
        answer.addProperty("session_key", session);
        answer.add("user", user(user));
        answer.addProperty("seq", seq);
        return answer;
    }

    private ChatUser chatUser(String id) {
        return users.computeIfAbsent(id, ChatUser::new);
    }

    private JsonObject block(ChatUser me, String userId) {
        ChatUser other = users.get(userId);
        if (other == null) throw new ChatError(400, "User not found");
        me.blocks.add(other.id);
        return user(other);
    }

    private static Membership membership(Channel channel, String userId) {
        Membership membership = channel.members.get(userId);
        if (membership == null) throw new ChatError(403, "Not a member of this channel");
        return membership;
    }

    /** The requester's channels, not hidden from them, latest activity first when so ordered, a page at a time. */
    private JsonObject channelList(ChatUser me, Request request) {
        boolean showEmpty = Boolean.parseBoolean(request.param("show_empty"));
        boolean byLastMessage = "latest_last_message".equals(request.param("order"));
        List<Channel> mine = new ArrayList<>();
        for (Channel channel : channels.values()) {
            Membership membership = channel.members.get(me.id);
            if (membership == null || membership.hidden) continue;
            if (!showEmpty && lastMessage(channel, membership) == null) continue;
            mine.add(channel);
        }
        mine.sort(Comparator.comparingLong((Channel channel) -> {
            Message last = lastMessage(channel, channel.members.get(me.id));
            return byLastMessage && last != null ? last.createdAt : channel.createdAt;
        }).reversed());
        int from = (int) longParam(request, "token", 0);
        int to = Math.min(mine.size(), from + Math.max(1, request.intParam("limit", 20)));
        JsonArray page = new JsonArray();
        for (int i = Math.min(from, to); i < to; i++) page.add(channel(mine.get(i), me));
        JsonObject answer = new JsonObject();
        answer.add("channels", page);
        answer.addProperty("next", to < mine.size() ? String.valueOf(to) : "");
        return answer;
    }

    /** A distinct channel with the same members (the requester among them) is handed back as it is. */
    private JsonObject createChannel(ChatUser me, JsonObject json) {
        Set<String> ids = new LinkedHashSet<>();
        ids.add(me.id);
        if (json.has("user_ids")) {
            for (JsonElement id : json.getAsJsonArray("user_ids")) ids.add(id.getAsString());
        }
        boolean distinct = has(json, "is_distinct") && json.get("is_distinct").getAsBoolean();
        return channel(createChannel(me, ids, distinct, string(json, "name"), string(json, "cover_url"),
                string(json, "data"), string(json, "custom_type")), me);
    }

    private Channel createChannel(ChatUser me, Set<String> ids, boolean distinct, String name, String coverUrl,
            String data, String customType) {
        if (distinct) {
            for (Channel channel : channels.values()) {
                if (channel.distinct && channel.members.keySet().equals(ids)) return channel;
            }
        }
        Channel channel = new Channel();
        channel.url = "group_channel_" + nextChannel++;
        channel.name = name;
        channel.coverUrl = coverUrl;
        channel.data = data;
        channel.customType = customType;
        channel.distinct = distinct;
        channel.createdAt = now();
        for (String id : ids) {
            chatUser(id);
            channel.members.put(id, new Membership());
        }
        channels.put(channel.url, channel);
        return channel;
    }

    private void markAsRead(Channel channel, ChatUser me) {
        membership(channel, me.id).lastRead = lastMessageId(channel);
        emit(channel, me, "read_receipt_updated", null);
    }

    private void setTyping(Channel channel, ChatUser me, boolean typing) {
        membership(channel, me.id).typing = typing;
        emit(channel, me, "typing_status_updated", null);
    }

    /** Up to prev_limit messages before message_ts (at it too with include), newest first with reverse. */
    private JsonObject messages(Channel channel, Membership mine, Request request) {
        long timestamp = longParam(request, "message_ts", Long.MAX_VALUE);
        boolean include = Boolean.parseBoolean(request.param("include"));
        List<Message> found = new ArrayList<>();
        for (Message message : channel.messages) {
            if (message.id <= mine.hiddenBefore) continue;
            if (message.createdAt < timestamp || include && message.createdAt == timestamp) found.add(message);
        }
        // Messages carry no custom type (none is ever sent), so a filter by one matches none.
        if (request.param("custom_type") != null) found.clear();
        found = new ArrayList<>(found.subList(Math.max(0, found.size() - request.intParam("prev_limit", 20)), found.size()));
        if (Boolean.parseBoolean(request.param("reverse"))) Collections.reverse(found);
        JsonArray list = new JsonArray();
        for (Message message : found) list.add(message(message));
        JsonObject answer = new JsonObject();
        answer.add("messages", list);
        return answer;
    }

    private Message send(Channel channel, ChatUser sender, String type, String text, JsonArray plugins) {
        membership(channel, sender.id);
        for (String id : channel.members.keySet()) {
            if (sender.blocks.contains(id) || users.get(id).blocks.contains(sender.id)) {
                throw new ChatError(400, "A blocked user can't be messaged");
            }
        }
        Message message = new Message();
        message.id = nextMessageId++;
        message.type = type;
        message.text = text;
        message.createdAt = now();
        message.channelUrl = channel.url;
        message.user = sender;
        message.plugins = plugins;
        channel.messages.add(message);
        for (Membership membership : channel.members.values()) {
            if (membership.hidden && membership.autoUnhide) membership.hidden = false;
        }
        emit(channel, sender, "message_received", message);
        return message;
    }

    /** An event for every member but the one who caused it. */
    private void emit(Channel channel, ChatUser from, String type, Message message) {
        for (String id : channel.members.keySet()) {
            if (id.equals(from.id)) continue;
            Event event = new Event();
            event.seq = ++seq;
            event.userId = id;
            event.type = type;
            event.channel = channel;
            event.message = message;
            events.add(event);
        }
    }

    private JsonObject events(ChatUser me, long since) {
        JsonArray list = new JsonArray();
        for (Event event : events) {
            if (event.seq <= since || !event.userId.equals(me.id)) continue;
            JsonObject json = new JsonObject();
            json.addProperty("seq", event.seq);
            json.addProperty("type", event.type);
            json.add("channel", channel(event.channel, me));
            if (event.message != null) json.add("message", message(event.message));
            list.add(json);
        }
        JsonObject answer = new JsonObject();
        answer.add("events", list);
        return answer;
    }

    private static long lastMessageId(Channel channel) {
        return channel.messages.isEmpty() ? 0 : channel.messages.get(channel.messages.size() - 1).id;
    }

    private static Message lastMessage(Channel channel, Membership membership) {
        Message last = channel.messages.isEmpty() ? null : channel.messages.get(channel.messages.size() - 1);
        return last == null || membership != null && last.id <= membership.hiddenBefore ? null : last;
    }

    /** Strictly increasing milliseconds, so paging by timestamp never splits a tie. */
    private long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private static JsonObject user(ChatUser user) {
        JsonObject json = new JsonObject();
        json.addProperty("user_id", user.id);
        json.addProperty("nickname", user.nickname);
        json.addProperty("profile_url", user.profileUrl);
        return json;
    }

    /** The channel as this user sees it. */
    private JsonObject channel(Channel channel, ChatUser me) {
        Membership mine = channel.members.get(me.id);
        JsonObject json = new JsonObject();
        json.addProperty("channel_url", channel.url);
        json.addProperty("name", channel.name);
        json.addProperty("cover_url", channel.coverUrl);
        json.addProperty("data", channel.data);
        json.addProperty("created_at", channel.createdAt);
        // Every channel is reported as private in this stub, whereas Sendbird group channels can
        // also be public.
        json.addProperty("is_public", false);
        JsonArray members = new JsonArray();
        JsonArray typing = new JsonArray();
        for (Map.Entry<String, Membership> entry : channel.members.entrySet()) {
            ChatUser user = users.get(entry.getKey());
            JsonObject member = user(user);
            member.addProperty("is_blocked_by_me", me.blocks.contains(user.id));
            member.addProperty("is_blocking_me", user.blocks.contains(me.id));
            members.add(member);
            if (entry.getValue().typing && !user.id.equals(me.id)) typing.add(user(user));
        }
        json.add("members", members);
        Message last = lastMessage(channel, mine);
        json.add("last_message", last == null ? null : message(last));
        int unread = 0;
        if (mine != null) {
            for (Message message : channel.messages) {
                if (message.id > mine.lastRead && message.id > mine.hiddenBefore && message.user != me) unread++;
            }
        }
        json.addProperty("unread_message_count", unread);
        json.addProperty("my_member_state", mine != null ? "joined" : "none");
        json.add("typing_users", typing);
        return json;
    }

    private static JsonObject message(Message message) {
        JsonObject json = new JsonObject();
        json.addProperty("message_id", message.id);
        json.addProperty("type", message.type);
        json.addProperty("message", message.text);
        json.addProperty("created_at", message.createdAt);
        json.addProperty("channel_url", message.channelUrl);
        json.add("user", user(message.user));
        json.add("plugins", message.plugins.deepCopy());
        return json;
    }

    private static boolean has(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull();
    }

    private static String string(JsonObject json, String key) {
        return has(json, key) ? json.get(key).getAsString() : null;
    }

    private static long longParam(Request request, String name, long otherwise) {
        try {
            return Long.parseLong(request.param(name).trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    // Test hooks: what another chat user (e.g. the partner of the signed-in user) does.

    /** Sets a user's nickname and profile picture, as their own app would after connecting. */
    public void updateUser(String userId, String nickname, String profileUrl) {
        synchronized (server) {
            ChatUser user = chatUser(userId);
            user.nickname = nickname;
            user.profileUrl = profileUrl;
        }
    }

    /** The distinct channel of two users, made by the first when there is none; returns its url. */
    public String createDistinctChannel(String userId, String otherUserId, String name, String coverUrl, String data) {
        synchronized (server) {
            Set<String> ids = new LinkedHashSet<>(List.of(userId, otherUserId));
            return createChannel(chatUser(userId), ids, true, name, coverUrl, data, null).url;
        }
    }

    /** Sends a text into a channel as the given member; returns the message as the SDK reads it. */
    public JsonObject sendMessage(String channelUrl, String userId, String text) {
        return sendMessage(channelUrl, userId, "MESG", text, new JsonArray());
    }

    /** Sends a message of any type (e.g. "FILE", or a "MESG" with a call's summary plugin). */
    public JsonObject sendMessage(String channelUrl, String userId, String type, String text, JsonArray plugins) {
        synchronized (server) {
            return message(send(channel(channelUrl), chatUser(userId), type, text, plugins));
        }
    }

    /**
     * From the calls server: an ended call's record, a message in the caller's name carrying the
     * call's plugin. No app sent it, so the caller's app is told of it too.
     */
    void sendCallRecord(String channelUrl, String callerId, JsonArray plugins) {
        synchronized (server) {
            Channel channel = channel(channelUrl);
            Event event = new Event();
            event.message = send(channel, chatUser(callerId), "MESG", "", plugins);
            event.seq = ++seq;
            event.userId = callerId;
            event.type = "message_received";
            event.channel = channel;
            events.add(event);
        }
    }

    public void setTyping(String channelUrl, String userId, boolean typing) {
        synchronized (server) {
            setTyping(channel(channelUrl), chatUser(userId), typing);
        }
    }

    public void markAsRead(String channelUrl, String userId) {
        synchronized (server) {
            markAsRead(channel(channelUrl), chatUser(userId));
        }
    }

    public void block(String userId, String blockedUserId) {
        synchronized (server) {
            block(chatUser(userId), blockedUserId);
        }
    }

    public void unblock(String userId, String blockedUserId) {
        synchronized (server) {
            chatUser(userId).blocks.remove(blockedUserId);
        }
    }

    private Channel channel(String url) {
        Channel channel = channels.get(url);
        if (channel == null) throw new ChatError(404, "Channel not found");
        return channel;
    }
}
