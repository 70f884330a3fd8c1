/*
 * Part of the server stand-in (see StandInServer): one request, its headers and parameters
 * (query string, form body or JSON body).
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

class Request {
    final String path;
    final Map<String, String> params;
    final JsonObject json;
    final HttpExchange exchange;
    final byte[] body;
    String pathTail = "";

    Request(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        path = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
        params = StandInServer.parseForm(exchange.getRequestURI().getRawQuery());
        body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.contains("json")) {
            JsonElement parsed = JsonParser.parseString(text.isEmpty() ? "{}" : text);
            json = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } else {
            json = new JsonObject();
            if (type.contains("form")) params.putAll(StandInServer.parseForm(text));
        }
    }

    String param(String name) {
        return params.get(name);
    }

    int intParam(String name, int otherwise) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The session token of "authorization: Bearer <token>", or null. */
    String bearer() {
        String value = header("authorization");
        return value != null && value.startsWith("Bearer ") ? value.substring("Bearer ".length()).trim() : null;
    }
}
