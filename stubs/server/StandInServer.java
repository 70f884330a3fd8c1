/*
 * Stand-in for the app's back-end server (the REST API that app/network/api describes), which
 * can't be had here: one small local HTTP server on the JDK's com.sun.net.httpserver, keeping its
 * state in memory. Tests and the start command run it on a free localhost port and point the app
 * at it with the system property melanin.api.url (and the chat SDK stand-in at ChatService, under
 * /chat/, with sendbird.api); `main` runs it alone.
 */
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {
    private final HttpServer http;

    /** The app version that is current, and the oldest one still allowed. */
    public volatile String currentVersion = "1.0";
    public volatile String minimumVersion = "1.0";

    /** A route answers a request with the JSON body to send. */
    interface Route {
        JsonObject answer(Request request) throws IOException;
    }

    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    public final Accounts accounts = new Accounts();
    public final Preferences preferences = new Preferences(accounts);
    public final Discover discover = new Discover(accounts);
    public final Transactions transactions = new Transactions(accounts);
    public final ChatService chat;
    public final CallsService calls;

    public StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api/v1/", this::handle);
        route("GET", "user/app-version", request -> appVersion(request.param("vVersion"), accounts.session(request)));
        accounts.register(this);
        preferences.register(this, http);
        discover.register(this);
        new OwnProfile(accounts, preferences).register(this);
        transactions.register(this);
        chat = new ChatService(this);
        http.createContext("/chat/", chat::handle);
        calls = new CallsService(this, http);
    }

    /** Adds a route; a path ending in "/" also takes the rest of the path as request.pathTail. */
    void route(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    /** Starts on a free loopback port and returns the base URL the app should use. */
    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer(0);
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/v1/";
    }

    /** The chat server's base URL, for the system property sendbird.api. */
    public String chatBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/chat";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        String key = exchange.getRequestMethod() + " " + request.path;
        Route route = routes.get(key);
        if (route == null && request.path.contains("/")) {
            String prefix = request.path.substring(0, request.path.lastIndexOf('/') + 1);
            route = routes.get(exchange.getRequestMethod() + " " + prefix);
            request.pathTail = request.path.substring(prefix.length());
        }
        JsonObject answer;
        synchronized (this) {
            answer = route == null ? respond(404, "Unknown request " + key) : route.answer(request);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** 200 when the app is current, 202 when older but still allowed, 406 below the minimum. */
    private JsonObject appVersion(String version, Accounts.User user) {
        int code;
        if (compareVersions(version, minimumVersion) < 0) {
            code = 406;
        } else if (compareVersions(version, currentVersion) < 0) {
            code = 202;
        } else {
            code = 200;
        }
        JsonObject answer = respond(code, code == 406 ? "Please update the app" : "Success");
        JsonObject data = new JsonObject();
        data.addProperty("vVersion", currentVersion);
        data.addProperty("iCritical", code == 406 ? 1 : 0);
        data.addProperty("txVersionInfo", "Version " + currentVersion);
        if (user != null) {
            data.add("txFilterPurchased", user.fields.get("txFilterPurchased"));
            data.add("txIncognitoPurchased", user.fields.get("txIncognitoPurchased"));
        }
        answer.add("responseData", data);
        return answer;
    }

    static int compareVersions(String a, String b) {
        String[] left = (a == null ? "0" : a).split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? parseIntOrZero(left[i]) : 0;
            int r = i < right.length ? parseIntOrZero(right[i]) : 0;
            if (l != r) return Integer.compare(l, r);
        }
        return 0;
    }

    private static int parseIntOrZero(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject respond(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("responseCode", code);
        answer.addProperty("responseMessage", message);
        return answer;
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null || raw.isEmpty()) return values;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.http.start();
        System.out.println("Server stand-in at " + server.baseUrl() + ", chat at " + server.chatBaseUrl() + ", calls at " + server.calls.apiBaseUrl() + " and " + server.calls.webSocketUrl() + ", files at " + server.preferences.filesUrl());
    }
}
