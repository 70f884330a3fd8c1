/*
 * Part of the server stand-in (see StandInServer): the calls server that the calls library the app
 * carries (com.sendbird.calls, its internal/client ApiClient and WebSocketClient) talks to. Its REST
 * API is under /calls/ on the stand-in's HTTP server (system property sendbird.calls.api) and its
 * websocket on a loopback port of its own (sendbird.calls.ws), on Java-WebSocket. A user logs in
 * with the app's session token as access token. A dial gets a call id; the call's commands are
 * relayed between caller and callee, answered with the acks the library waits for; what each user
 * was sent for a call is kept for the missed-signal query, and an ended call becomes the call log
 * both sides get (and its record in the chat channel the dial named, see ChatService). What a
 * user without an open websocket is sent waits for the next one, as a push would. Ended calls are listed as the users' call logs; a call's custom items are kept and each
 * change told to the other user. Rooms are kept by CallsRooms. Push tokens, call summaries and SDK
 * logs are kept; no push is sent.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

public class CallsService {
    /** The end command types and the end result each gives. */
    private static final Map<String, String> END_RESULTS = Map.of("end", "completed", "cancel", "canceled",
            "decline", "declined", "no_answer", "no_answer", "timeout", "timed_out",
            "connection_lost", "connection_lost", "unknown_end", "unknown");

    static class Call {
        final String id = UUID.randomUUID().toString();
        final String shortLivedToken = UUID.randomUUID().toString();
        Accounts.User caller;
        Accounts.User callee;
        String callerClientId = "";
        String calleeClientId = "";
        boolean video;
        JsonElement customItems;
        long startedAt;
        long acceptedAt;
        long connectedAt;
        long endedAt;
        String endResult;
        String endedBy;
        /** The chat channel the dial named (sb_chat), which gets the call's record when it ends. */
        String channelUrl;
        /** Per user id: the next sequence number, what the user was sent, its audio and video. */
        final Map<Integer, Integer> sequence = new HashMap<>();
        final Map<Integer, JsonArray> signals = new HashMap<>();
        final Map<Integer, JsonObject> status = new HashMap<>();

        Accounts.User peer(Accounts.User user) {
            return user.id == caller.id ? callee : caller;
        }
    }

    /** What one websocket belongs to. */
    private static class Client {
        final Accounts.User user;
        final String clientId;

        Client(Accounts.User user, String clientId) {
            this.user = user;
            this.clientId = clientId;
        }
    }

    private final StandInServer server;
    private final int httpPort;
    private final WebSocketServer sockets;
    /** Users who logged in, by user id; calls sessions by token. */
    private final Map<String, Accounts.User> users = new HashMap<>();
    private final Map<String, Accounts.User> sessions = new HashMap<>();
    private final Map<String, Call> calls = new LinkedHashMap<>();
    /** Commands sent to a user with no websocket open, given when one opens (as a push service would). */
    private final Map<Integer, List<JsonObject>> pending = new HashMap<>();
    private final Map<String, Set<String>> pushTokens = new HashMap<>();
    private final List<JsonObject> summaries = new ArrayList<>();
    private final List<JsonObject> sdkLogs = new ArrayList<>();
    private final CallsRooms rooms = new CallsRooms(this);

    CallsService(StandInServer server, HttpServer http) {
        this.server = server;
        httpPort = http.getAddress().getPort();
        http.createContext("/calls/", this::handle);
        CountDownLatch started = new CountDownLatch(1);
        sockets = new WebSocketServer(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0)) {
            @Override
            public void onStart() {
                started.countDown();
            }

            @Override
            public void onOpen(WebSocket socket, ClientHandshake handshake) {
                open(socket, handshake.getResourceDescriptor());
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                received(socket, text);
            }

            @Override
            public void onClose(WebSocket socket, int code, String reason, boolean remote) {
            }

            @Override
            public void onError(WebSocket socket, Exception e) {
                e.printStackTrace();
            }
        };
        sockets.setReuseAddr(true);
        sockets.start();
        try {
            started.await();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The REST base URL, for the system property sendbird.calls.api. */
    public String apiBaseUrl() {
        return "http://127.0.0.1:" + httpPort + "/calls";
    }

    /** The websocket host, for the system property sendbird.calls.ws. */
    public String webSocketUrl() {
        return "ws://127.0.0.1:" + sockets.getPort();
    }

    // --- REST

    void handle(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        String[] path = request.path.split("/");
        String method = exchange.getRequestMethod();
        JsonObject answer;
        synchronized (server) {
            Accounts.User user = sessions.get(String.valueOf(request.header("SBCall-Session-Token")));
            if (method.equals("POST") && path.length == 4 && path[1].equals("users") && path[3].equals("login")) {
                answer = login(path[2], request.json);
            } else if (user == null) {
                answer = error("", 400108, "Not authenticated");
            } else if (path.length >= 4 && path[1].equals("users") && path[3].equals("push")) {
                answer = pushToken(method, user, path, request.json);
            } else if (method.equals("POST") && request.path.equals("v1/action/direct_call")) {
                answer = action(user, String.valueOf(request.header("SBCall-Client-Id")), request.json,
                        request.header("sbcall-short-time-token"));
                if (answer == null) answer = new JsonObject();
            } else if (method.equals("GET") && path.length == 4 && path[1].equals("users") && path[3].equals("calls")) {
                answer = callLogs(user, path[2], request);
            } else if (method.equals("GET") && request.path.equals("v1/direct_calls/missed_signal")) {
                answer = missedSignals(user, request.param("call_ids"));
            } else if (path.length >= 2 && path[1].equals("rooms")) {
                answer = rooms.handle(user, String.valueOf(request.header("SBCall-Client-Id")), method, path, request);
            } else if (path.length == 4 && path[1].equals("direct_calls") && path[3].equals("custom_items")) {
                answer = customItems(user, method, path[2], request.json);
            } else if (method.equals("POST") && path.length == 4 && path[1].equals("direct_calls")) {
                answer = callReport(user, path[2], path[3], request.json);
            } else if (method.equals("POST") && path.length == 3 && path[1].equals("sdk")) {
                sdkLogs.add(request.json);
                answer = new JsonObject();
            } else {
                answer = error("", 400200, "Unknown request " + method + " " + request.path);
            }
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer.has("error") ? 400 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The access token is the app's session token; it must be the session of this user id. */
    private JsonObject login(String userId, JsonObject body) {
        Accounts.User user = body.has("access_token") ? server.accounts.sessionUser(body.get("access_token").getAsString()) : null;
        if (user == null || !String.valueOf(user.id).equals(userId)) {
            return error("", 400302, "The access token is not valid for this user");
        }
        String token = UUID.randomUUID().toString();
        users.put(userId, user);
        sessions.put(token, user);
        JsonObject answer = new JsonObject();
        answer.add("user", userJson(user));
        answer.addProperty("session_token", token);
        return answer;
    }

    /** POST users/{id}/push/fcm_voip {token, is_unique}; DELETE the token, or with none all tokens. */
    private JsonObject pushToken(String method, Accounts.User user, String[] path, JsonObject body) {
        if (!path[2].equals(String.valueOf(user.id))) return error("", 1400105, "Not this user's push tokens");
        Set<String> tokens = pushTokens.computeIfAbsent(path[2], id -> new LinkedHashSet<>());
        if (method.equals("POST")) {
            if (body.has("is_unique") && body.get("is_unique").getAsBoolean()) tokens.clear();
            tokens.add(body.get("token").getAsString());
        } else if (path.length == 6) {
            tokens.remove(path[5]);
        } else {
            tokens.clear();
        }
        return new JsonObject();
    }

    /** GET direct_calls/missed_signal?call_ids=a,b: what the user was sent for each of its calls. */
    private JsonObject missedSignals(Accounts.User user, String callIds) {
        JsonArray lists = new JsonArray();
        for (String callId : callIds == null ? new String[0] : callIds.split(",")) {
            Call call = calls.get(callId);
            if (call == null || (call.caller.id != user.id && call.callee.id != user.id)) continue;
            JsonObject list = new JsonObject();
            list.addProperty("call_id", call.id);
            list.addProperty("caller_client_id", call.callerClientId);
            list.addProperty("callee_client_id", call.calleeClientId);
            list.addProperty("user_role", role(call, user));
            list.add("signal_seq", call.signals.getOrDefault(user.id, new JsonArray()).deepCopy());
            list.add("signal_snapshot", status(call, call.peer(user)).deepCopy());
            lists.add(list);
        }
        JsonObject answer = new JsonObject();
        answer.add("call_signal", lists);
        return answer;
    }

    /**
     * GET users/{id}/calls?type=direct_call&limit=&role=&end_result=a,b&next=: the user's ended
     * calls, newest first, a page of limit at the offset the next token gives.
     */
    private JsonObject callLogs(Accounts.User user, String userId, Request request) {
        if (!userId.equals(String.valueOf(user.id))) return error("", 1400105, "Not this user's calls");
        String role = request.param("role");
        String endResults = request.param("end_result");
        List<JsonObject> logs = new ArrayList<>();
        for (Call call : calls.values()) {
            if (call.endResult == null || (call.caller.id != user.id && call.callee.id != user.id)) continue;
            if (role != null && !role.equals(role(call, user))) continue;
            if (endResults != null && !List.of(endResults.split(",")).contains(call.endResult)) continue;
            logs.add(0, callLog(call, user));
        }
        int from = request.intParam("next", 0);
        int to = Math.min(logs.size(), from + request.intParam("limit", 10));
        JsonArray page = new JsonArray();
        logs.subList(Math.min(from, to), to).forEach(page::add);
        JsonObject answer = new JsonObject();
        answer.add("calls", page);
        answer.addProperty("next", to < logs.size() ? String.valueOf(to) : "");
        return answer;
    }

    /**
     * PUT direct_calls/{id}/custom_items {custom_items, mode: upsert} or DELETE {keys} (none: all),
     * from one of the call's users: the items after it, the keys changed, and the same told to the
     * other user.
     */
    private JsonObject customItems(Accounts.User user, String method, String callId, JsonObject body) {
        Call call = calls.get(callId);
        if (call == null || (call.caller.id != user.id && call.callee.id != user.id)) {
            return error("", 1400102, "The call does not exist");
        }
        JsonObject items = call.customItems.getAsJsonObject();
        JsonArray changed = new JsonArray();
        boolean update = method.equals("PUT");
        if (update) {
            JsonObject given = body.has("custom_items") ? body.getAsJsonObject("custom_items") : new JsonObject();
            for (String key : given.keySet()) {
                items.add(key, given.get(key));
                changed.add(key);
            }
        } else {
            Set<String> keys = new LinkedHashSet<>(items.keySet());
            if (body.has("keys")) {
                keys.clear();
                body.getAsJsonArray("keys").forEach(key -> keys.add(key.getAsString()));
            }
            for (String key : keys) {
                if (items.remove(key) != null) changed.add(key);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("call_id", call.id);
        answer.addProperty("affected_at", System.currentTimeMillis());
        answer.add(update ? "updated" : "deleted", changed);
        answer.add("custom_items", items.deepCopy());
        send(call, call.peer(user), message("COMM", update ? "custom_items_update" : "custom_items_delete", answer.deepCopy()));
        return answer;
    }

    /** POST direct_calls/{id}/connected or /summary, from one of the call's users. */
    private JsonObject callReport(Accounts.User user, String callId, String report, JsonObject body) {
        Call call = calls.get(callId);
        if (call == null || (call.caller.id != user.id && call.callee.id != user.id)) {
            return error("", 1400102, "The call does not exist");
        }
        if (report.equals("connected") && call.connectedAt == 0) call.connectedAt = System.currentTimeMillis();
        if (report.equals("summary")) summaries.add(body);
        return new JsonObject();
    }

    // --- websocket

    private void open(WebSocket socket, String resource) {
        Map<String, String> query = StandInServer.parseForm(URI.create(resource).getRawQuery());
        synchronized (server) {
            Accounts.User user = sessions.get(String.valueOf(query.get("sbcall_session_token")));
            if (user == null) {
                socket.close(1008, "Not authenticated");
                return;
            }
            socket.setAttachment(new Client(user, String.valueOf(query.get("sbcall_client_id"))));
            JsonObject login = new JsonObject();
            login.addProperty("type", "login");
            login.add("user", userJson(user));
            socket.send(login.toString());
            for (JsonObject message : pending.getOrDefault(user.id, List.of())) {
                if (calls.get(message.getAsJsonObject("payload").get("call_id").getAsString()).endResult == null) {
                    socket.send(message.toString());
                }
            }
            pending.remove(user.id);
        }
    }

    private void received(WebSocket socket, String text) {
        Client client = socket.getAttachment();
        if (client == null) return;
        synchronized (server) {
            JsonObject reply = action(client.user, client.clientId, JsonParser.parseString(text).getAsJsonObject(), null);
            if (reply != null) socket.send(reply.toString());
        }
    }

    // --- direct calls

    /**
     * One direct-call command {request_id, cmd, type, payload} from a user's client; returns the ack
     * or error to send back, or null for a command that has none.
     */
    private JsonObject action(Accounts.User user, String clientId, JsonObject request, String shortLivedToken) {
        String requestId = request.has("request_id") ? request.get("request_id").getAsString() : "";
        String cmd = request.has("cmd") ? request.get("cmd").getAsString() : "";
        String type = request.has("type") ? request.get("type").getAsString() : "";
        JsonObject payload = request.has("payload") ? request.getAsJsonObject("payload") : new JsonObject();
        if (cmd.equals("CALL") && type.equals("dial")) return dial(user, clientId, requestId, payload);
        Call call = calls.get(payload.has("call_id") ? payload.get("call_id").getAsString() : "");
        if (call == null || (call.caller.id != user.id && call.callee.id != user.id)) {
            return error(requestId, 1400102, "The call does not exist");
        }
        Accounts.User peer = call.peer(user);
        if (cmd.equals("CALL") && type.equals("dial_rcv")) {
            if (user.id != call.callee.id || (shortLivedToken != null && !call.shortLivedToken.equals(shortLivedToken))) {
                return error(requestId, 1400105, "Not the callee of this call");
            }
            send(call, peer, message("CALL", "dial_rcv", callPayload(call)));
            return null;
        }
        if (cmd.equals("CALL") && type.equals("accept")) {
            if (user.id != call.callee.id || call.acceptedAt != 0 || call.endResult != null) {
                return error(requestId, 1400101, "The call can't be accepted now");
            }
            call.acceptedAt = System.currentTimeMillis();
            call.calleeClientId = clientId;
            JsonObject accept = copy(payload, callPayload(call), "constraints", "capabilities");
            send(call, peer, message("CALL", "accept", accept));
            return reply(call, user, requestId, message("CALL", "accept_ack", callPayload(call)));
        }
        if (cmd.equals("CALL") && END_RESULTS.containsKey(type)) {
            if (call.endResult == null) {
                call.endResult = END_RESULTS.get(type);
                call.endedBy = String.valueOf(user.id);
                call.endedAt = System.currentTimeMillis();
                if (user.id == call.callee.id && call.acceptedAt == 0) call.calleeClientId = clientId;
                send(call, peer, message("CALL", type, endPayload(call, peer)));
                if (call.channelUrl != null) server.chat.sendCallRecord(call.channelUrl, String.valueOf(call.caller.id), callRecord(call));
            }
            return reply(call, user, requestId, message("CALL", type + "_ack", endPayload(call, user)));
        }
        if (cmd.equals("SGNL") && type.equals("alive")) {
            JsonObject alive = callPayload(call);
            alive.addProperty("alive_at", System.currentTimeMillis());
            return reply(call, user, requestId, message("SGNL", "alive_ack", alive));
        }
        if (cmd.equals("SGNL") || (cmd.equals("COMM") && (type.equals("audio") || type.equals("video") || type.equals("recording")))) {
            if (type.equals("audio") || type.equals("video")) {
                status(call, user).add("is_" + type + "_enabled", payload.get("is_enabled"));
            }
            send(call, peer, message(cmd, type, payload.deepCopy()));
            return null;
        }
        return error(requestId, 400100, "Unknown command " + cmd + " " + type);
    }

    /** A dial gives a new call: its ack to the caller, the dial with a short-lived token to the callee. */
    private JsonObject dial(Accounts.User user, String clientId, String requestId, JsonObject payload) {
        String calleeId = payload.has("callee_id") ? payload.get("callee_id").getAsString() : "";
        if (calleeId.equals(String.valueOf(user.id))) return error(requestId, 1400104, "You can't dial yourself");
        Accounts.User callee = users.get(calleeId);
        if (callee == null) return error(requestId, 1400106, "The callee has never authenticated");
        Call call = new Call();
        call.caller = user;
        call.callee = callee;
        call.callerClientId = clientId;
        call.video = payload.has("is_video_call") && payload.get("is_video_call").getAsBoolean();
        call.customItems = payload.has("custom_items") ? payload.get("custom_items") : new JsonObject();
        call.startedAt = System.currentTimeMillis();
        calls.put(call.id, call);
        JsonObject dial = callPayload(call);
        dial.add("custom_items", call.customItems);
        copy(payload, dial, "constraints", "capabilities");
        if (payload.has("sb_chat")) call.channelUrl = payload.getAsJsonObject("sb_chat").get("channel_url").getAsString();
        dial.addProperty("short_lived_token", call.shortLivedToken);
        JsonObject push = message("CALL", "dial", dial);
        JsonObject deliveryInfo = new JsonObject();
        deliveryInfo.addProperty("type", "websocket");
        push.add("delivery_info", deliveryInfo);
        send(call, callee, push);
        return reply(call, user, requestId, message("CALL", "dial_ack", callPayload(call)));
    }

    /** call_id, is_video_call, caller and callee with their roles. */
    private JsonObject callPayload(Call call) {
        JsonObject payload = new JsonObject();
        payload.addProperty("call_id", call.id);
        payload.addProperty("is_video_call", call.video);
        payload.add("caller", userJson(call.caller, "dc_caller"));
        payload.add("callee", userJson(call.callee, "dc_callee"));
        return payload;
    }

    /** An end command's payload: the call id and the ended call as this user's call log. */
    private JsonObject endPayload(Call call, Accounts.User user) {
        JsonObject payload = new JsonObject();
        payload.addProperty("call_id", call.id);
        payload.add("ended_call", callLog(call, user));
        return payload;
    }

    /** The ended call as this user's call log. */
    private JsonObject callLog(Call call, Accounts.User user) {
        JsonObject log = new JsonObject();
        log.addProperty("call_id", call.id);
        log.addProperty("started_at", call.startedAt);
        log.addProperty("ended_at", call.endedAt);
        log.addProperty("duration", call.connectedAt == 0 ? 0 : call.endedAt - call.connectedAt);
        log.addProperty("user_role", role(call, user));
        log.addProperty("ended_by", call.endedBy);
        JsonArray participants = new JsonArray();
        participants.add(userJson(call.caller, "dc_caller"));
        participants.add(userJson(call.callee, "dc_callee"));
        log.add("participants", participants);
        log.addProperty("end_result", call.endResult);
        log.addProperty("is_video_call", call.video);
        log.add("custom_items", call.customItems);
        return log;
    }

    /** The call's record in the chat: the calls plugin with its end result, kind and duration. */
    private JsonArray callRecord(Call call) {
        JsonObject log = callLog(call, call.caller);
        JsonObject detail = copy(log, new JsonObject(), "end_result", "is_video_call", "duration");
        JsonObject plugin = new JsonObject();
        plugin.addProperty("vendor", "sendbird");
        plugin.addProperty("type", "call");
        plugin.add("detail", detail);
        JsonArray plugins = new JsonArray();
        plugins.add(plugin);
        return plugins;
    }

    /** The given keys of a command's payload that it has, into the one relayed. */
    private static JsonObject copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            if (from.has(key)) to.add(key, from.get(key));
        }
        return to;
    }

    private static String role(Call call, Accounts.User user) {
        return user.id == call.caller.id ? "dc_caller" : "dc_callee";
    }

    /** A user's audio and video as the peer's snapshot gives them (both on until told otherwise). */
    private static JsonObject status(Call call, Accounts.User user) {
        return call.status.computeIfAbsent(user.id, id -> {
            JsonObject status = new JsonObject();
            status.addProperty("is_audio_enabled", true);
            status.addProperty("is_video_enabled", true);
            return status;
        });
    }

    private static JsonObject message(String cmd, String type, JsonObject payload) {
        JsonObject message = new JsonObject();
        message.addProperty("version", 1);
        message.addProperty("cmd", cmd);
        message.addProperty("type", type);
        message.addProperty("message_id", UUID.randomUUID().toString());
        message.add("payload", payload);
        return message;
    }

    /** Numbers the commands the library orders (dial and accept acks, accepts, ends) per user and call. */
    private static void number(Call call, Accounts.User user, JsonObject message) {
        String type = message.get("type").getAsString();
        if (type.equals("dial_ack") || type.startsWith("accept") || END_RESULTS.containsKey(type.replace("_ack", ""))) {
            int next = call.sequence.getOrDefault(user.id, 0);
            call.sequence.put(user.id, next + 1);
            message.addProperty("sequence_number", next);
        }
        call.signals.computeIfAbsent(user.id, id -> new JsonArray()).add(message);
    }

    /** Sends to every open websocket of the user, and keeps it among the user's signals of the call. */
    private void send(Call call, Accounts.User user, JsonObject message) {
        number(call, user, message);
        if (!sendTo(user, message)) pending.computeIfAbsent(user.id, id -> new ArrayList<>()).add(message);
    }

    /** Sends to every open websocket of the user; false when it has none. */
    boolean sendTo(Accounts.User user, JsonObject message) {
        boolean sent = false;
        for (WebSocket socket : sockets.getConnections()) {
            Client client = socket.getAttachment();
            if (client != null && client.user.id == user.id && socket.isOpen()) {
                socket.send(message.toString());
                sent = true;
            }
        }
        return sent;
    }

    private static JsonObject reply(Call call, Accounts.User user, String requestId, JsonObject message) {
        number(call, user, message);
        JsonObject reply = message.deepCopy();
        reply.addProperty("request_id", requestId);
        return reply;
    }

    static JsonObject error(String requestId, int code, String text) {
        JsonObject error = new JsonObject();
        error.addProperty("error", true);
        error.addProperty("request_id", requestId);
        error.addProperty("code", code);
        error.addProperty("message", text);
        return error;
    }

    /** The calls user of an account: its id, and its name and first picture from the profile. */
    static JsonObject userJson(Accounts.User user) {
        JsonObject json = new JsonObject();
        json.addProperty("user_id", String.valueOf(user.id));
        JsonElement name = user.fields.get("vName");
        json.addProperty("nickname", name == null || name.isJsonNull() ? "" : name.getAsString());
        JsonElement images = user.fields.get("vImage");
        JsonElement first = images != null && images.isJsonArray() && images.getAsJsonArray().size() > 0
                ? images.getAsJsonArray().get(0).getAsJsonObject().get("vImage") : null;
        json.addProperty("profile_url", first == null || first.isJsonNull() ? "" : first.getAsString());
        json.add("metadata", new JsonObject());
        json.addProperty("is_active", true);
        return json;
    }

    private static JsonObject userJson(Accounts.User user, String role) {
        JsonObject json = userJson(user);
        json.addProperty("role", role);
        return json;
    }
}
