/*
 * Stand-in for the Sendbird Chat SDK (com.sendbird.android), which is not served. This is the one
 * place that talks to the chat server: HTTP with JSON bodies (gson), base URL from the system
 * property "sendbird.api" (e.g. http://127.0.0.1:PORT/sendbird). With no base URL every request
 * fails with a SendBirdException, which reaches the caller through its handler.
 */
package com.sendbird.android;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class ApiClient {
    static final String BASE_URL_PROPERTY = "sendbird.api";

    private static final Gson gson = new Gson();

    /** One worker, so requests reach the server in the order they were made. */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "sendbird-api");
        thread.setDaemon(true);
        return thread;
    });

    /** Session of the signed-in user, sent as the Session-Key header; null when disconnected. */
    static volatile String sessionKey;

    interface Response {
        void onResponse(JsonObject body, SendBirdException e);
    }

    private ApiClient() { }

    /** Runs the request on the worker and hands the result to the main thread. */
    static void send(String method, String path, Object body, Response response) {
        worker.execute(() -> {
            JsonObject result = null;
            SendBirdException error = null;
            try {
                result = call(method, path, body);
            } catch (SendBirdException e) {
                error = e;
            }
            JsonObject r = result;
            SendBirdException e = error;
            if (response != null) onMain(() -> response.onResponse(r, e));
        });
    }

    /** Runs a task on the worker, after the requests queued before it. */
    static void queue(Runnable task) {
        worker.execute(task);
    }

    static void onMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Blocking request; returns the JSON object the server answered (empty for no body). */
    static JsonObject call(String method, String path, Object body) throws SendBirdException {
        String base = System.getProperty(BASE_URL_PROPERTY);
        if (base == null || base.isEmpty()) {
            throw new SendBirdException("No chat server configured (system property " + BASE_URL_PROPERTY + ")");
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Accept", "application/json");
            String session = sessionKey;
            if (session != null) connection.setRequestProperty("Session-Key", session);
            if (body != null) {
                byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
            }
            int status = connection.getResponseCode();
            InputStream stream = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = stream == null ? "" : read(stream);
            JsonObject json = text.trim().isEmpty() ? new JsonObject() : parse(text);
            if (status >= 400) {
                String message = json.has("message") ? json.get("message").getAsString() : "HTTP " + status;
                throw new SendBirdException(message);
            }
            return json;
        } catch (IOException e) {
            throw new SendBirdException(e.toString());
        }
    }

    private static JsonObject parse(String text) throws SendBirdException {
        JsonElement element = JsonParser.parseString(text);
        if (!element.isJsonObject()) throw new SendBirdException("Unexpected answer: " + text);
        return element.getAsJsonObject();
    }

    private static String read(InputStream stream) throws IOException {
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }

    static String string(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static long number(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? 0L : value.getAsLong();
    }

    static boolean flag(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }
}
