/*
 * Stand-in for the Sendbird Chat SDK (com.sendbird.android), which is not served: a group channel
 * (here the app's one-to-one chats). JSON: {"channel_url", "name", "cover_url", "data",
 * "created_at", "is_public", "members": [member], "last_message": message or null,
 * "unread_message_count", "my_member_state": "joined" or "none", "typing_users": [user]}, each as
 * the signed-in user sees it. One object stands for each channel url and is updated in place.
 */
package com.sendbird.android;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class GroupChannel extends BaseChannel {

    public interface GroupChannelCreateHandler {
        void onResult(GroupChannel channel, SendBirdException e);
    }

    public interface GroupChannelGetHandler {
        void onResult(GroupChannel channel, SendBirdException e);
    }

    public interface GroupChannelRefreshHandler {
        void onResult(SendBirdException e);
    }

    public interface GroupChannelHideHandler {
        void onResult(SendBirdException e);
    }

    private boolean isPublic;
    private List<Member> members = new ArrayList<>();
    private BaseMessage lastMessage;
    private int unreadMessageCount;
    private Member.MemberState myMemberState = Member.MemberState.NONE;
    private List<User> typingUsers = new ArrayList<>();

    private GroupChannel() { }

    /** The channel object for this JSON's url, created or brought up to date. */
    static GroupChannel upsert(JsonObject json) {
        String url = ApiClient.string(json, "channel_url");
        GroupChannel channel = ChannelCollection.findChannel(url);
        if (channel == null) {
            channel = new GroupChannel();
            ChannelCollection.channels.put(url, channel);
        }
        channel.update(json);
        return channel;
    }

    @Override
    void update(JsonObject json) {
        super.update(json);
        isPublic = ApiClient.flag(json, "is_public");
        members = new ArrayList<>();
        if (json.has("members")) {
            for (JsonElement element : json.getAsJsonArray("members")) members.add(new Member(element.getAsJsonObject()));
        }
        JsonElement last = json.get("last_message");
        lastMessage = last == null || last.isJsonNull() ? null : BaseMessage.from(last.getAsJsonObject());
        unreadMessageCount = (int) ApiClient.number(json, "unread_message_count");
        // Any state other than "joined", including "invited", becomes NONE here, unlike the SDK,
        // whose MemberState also has INVITED.
        myMemberState = "joined".equals(ApiClient.string(json, "my_member_state"))
                ? Member.MemberState.JOINED : Member.MemberState.NONE;
        typingUsers = new ArrayList<>();
        if (json.has("typing_users")) {
            for (JsonElement element : json.getAsJsonArray("typing_users")) typingUsers.add(new User(element.getAsJsonObject()));
        }
    }

    @Override
    String path() {
        return "/group_channels/" + ApiClient.encode(url);
    }

    @Override
    void onMessageSent(BaseMessage message) {
        lastMessage = message;
    }

    public static GroupChannelListQuery createMyGroupChannelListQuery() {
        return new GroupChannelListQuery();
    }

    /** A distinct channel with the same members is handed back rather than made twice. */
    public static void createChannelWithUserIds(List<String> userIds, boolean isDistinct, String name, String coverUrl,
            String data, String customType, GroupChannelCreateHandler handler) {
        JsonObject body = new JsonObject();
        JsonArray ids = new JsonArray();
        for (String id : userIds) ids.add(id);
        body.add("user_ids", ids);
        body.addProperty("is_distinct", isDistinct);
        body.addProperty("name", name);
        body.addProperty("cover_url", coverUrl);
        body.addProperty("data", data);
        body.addProperty("custom_type", customType);
        ApiClient.send("POST", "/group_channels", body, (json, e) -> {
            if (handler != null) handler.onResult(e == null ? upsert(json) : null, e);
        });
    }

    public static void getChannel(String channelUrl, GroupChannelGetHandler handler) {
        ApiClient.send("GET", "/group_channels/" + ApiClient.encode(channelUrl), null, (json, e) -> {
            if (handler != null) handler.onResult(e == null ? upsert(json) : null, e);
        });
    }

    public void refresh(GroupChannelRefreshHandler handler) {
        ApiClient.send("GET", path(), null, (json, e) -> {
            if (e == null) update(json);
            if (handler != null) handler.onResult(e);
        });
    }

    public void markAsRead() {
        unreadMessageCount = 0;
        ApiClient.send("PUT", path() + "/messages/mark_as_read", null, null);
    }

    public void startTyping() {
        ApiClient.send("POST", path() + "/typing", null, null);
    }

    public void endTyping() {
        ApiClient.send("DELETE", path() + "/typing", null, null);
    }

    /** Takes the channel off the signed-in user's list; with auto unhide a new message brings it back. */
    public void hide(boolean hidePreviousMessages, boolean allowAutoUnhide, GroupChannelHideHandler handler) {
        JsonObject body = new JsonObject();
        body.addProperty("hide_previous_messages", hidePreviousMessages);
        body.addProperty("allow_auto_unhide", allowAutoUnhide);
        ApiClient.send("PUT", path() + "/hide", body, (json, e) -> {
            if (handler != null) handler.onResult(e);
        });
    }

    public boolean isPublic() {
        return isPublic;
    }

    public List<Member> getMembers() {
        return members;
    }

    public BaseMessage getLastMessage() {
        return lastMessage;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public Member.MemberState getMyMemberState() {
        return myMemberState;
    }

    public List<User> getTypingUsers() {
        return typingUsers;
    }
}
