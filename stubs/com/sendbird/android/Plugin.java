/*
 * Stand-in for the Sendbird Chat SDK (com.sendbird.android), which is not served: a plugin entry
 * of a message. JSON: {"type", "vendor", "detail": {string: string}}.
 */
package com.sendbird.android;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class Plugin {
    private final String type;
    private final String vendor;
    private final Map<String, String> detail = new LinkedHashMap<>();

    Plugin(JsonObject json) {
        type = ApiClient.string(json, "type");
        vendor = ApiClient.string(json, "vendor");
        JsonElement details = json.get("detail");
        if (details != null && details.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : details.getAsJsonObject().entrySet()) {
                detail.put(entry.getKey(), entry.getValue().isJsonNull() ? null : entry.getValue().getAsString());
            }
        }
    }

    public String getType() {
        return type;
    }

    public String getVendor() {
        return vendor;
    }

    public Map<String, String> getDetail() {
        return detail;
    }
}
