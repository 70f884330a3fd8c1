/*
 * Stand-in for the Sendbird Chat SDK (com.sendbird.android), which is not served: pages through
 * the signed-in user's group channels. GET /group_channels answers {"channels": [channel],
 * "next": token, empty or absent on the last page}.
 */
package com.sendbird.android;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class GroupChannelListQuery {

    public enum Order { LATEST_LAST_MESSAGE }

    public interface GroupChannelListQueryResultHandler {
        void onResult(List<GroupChannel> channels, SendBirdException e);
    }

    private Order order;
    private boolean includeEmpty;
    private int limit = 20;
    private String token = "";
    private boolean hasNext = true;

    GroupChannelListQuery() { }

    public void setOrder(Order order) {
        this.order = order;
    }

    public void setIncludeEmpty(boolean includeEmpty) {
        this.includeEmpty = includeEmpty;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /** After the last page the answer is an empty list. */
    public void next(GroupChannelListQueryResultHandler handler) {
        if (!hasNext) {
            ApiClient.onMain(() -> handler.onResult(new ArrayList<>(), null));
            return;
        }
        String query = "?limit=" + limit + "&show_empty=" + includeEmpty + "&token=" + ApiClient.encode(token)
                + (order != null ? "&order=" + order.name().toLowerCase() : "");
        ApiClient.send("GET", "/group_channels" + query, null, (json, e) -> {
            List<GroupChannel> channels = null;
            if (e == null) {
                channels = new ArrayList<>();
                for (JsonElement element : json.getAsJsonArray("channels")) {
                    channels.add(GroupChannel.upsert(element.getAsJsonObject()));
                }
                String next = ApiClient.string(json, "next");
                token = next == null ? "" : next;
                hasNext = !token.isEmpty();
            }
            handler.onResult(channels, e);
        });
    }
}
