/*
 * Turns the SDK's global connection, channel and message-lifecycle callbacks into per-collection
 * hook calls, and ties their registration to an Android lifecycle. The constructor only creates
 * three unique handler ids and marks the collection active; addHandlers registers one handler
 * under each id, and removeHandlers unregisters them by the same ids. Pause unregisters, resume
 * registers again only while the collection is active, and destroy clears the active flag for
 * good. Each callback keeps group channels only, tags the event with a CollectionEventSource value
 * and forwards it to an overridable hook, and every hook not declared abstract does nothing by
 * default.
 */
package com.sendbird.android;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.sendbird.android.collection.CollectionEventSource;

import java.util.List;
import java.util.UUID;

/**
 * Subclasses become lifecycle observers through this class. The annotated private methods below
 * run only once an instance is added as an observer to a Lifecycle. Because the constructor
 * registers nothing, no hook fires until the first resume or a direct addHandlers call.
 */
abstract class BaseCollection implements LifecycleObserver {
    /**
     * Each id is the only key used to remove its handler again, so it is final and never changes
     * for the lifetime of the instance.
     */
    private final String connectionHandlerId;
    private final String channelHandlerId;
    private final String messageLifecycleHandlerId;

    /**
     * Starts true and is set false only by destroy. Nothing sets it back, so a destroyed
     * collection never re-registers its handlers.
     */
    private boolean active;

    BaseCollection() {
        // Each id is the prefix plus a random UUID, so ids of different collections do not collide.
        connectionHandlerId = "COLLECTION_CONNECTION_HANDLER_ID" + UUID.randomUUID();
        channelHandlerId = "COLLECTION_CHANNEL_HANDLER_ID" + UUID.randomUUID();
        messageLifecycleHandlerId = "COLLECTION_MESSAGE_LIFECYCLE_HANDLER_ID" + UUID.randomUUID();
        this.active = true;
    }

    /**
     * When the owner is destroyed, the collection is destroyed as well, so its handlers are
     * dropped without a separate call from the caller.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroyEvent() {
        destroy();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onPauseEvent() {
        // Handlers are removed before the subclass's onPause runs, so no event hook fires while
        // the collection is paused.
        this.removeHandlers();
        this.onPause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResumeEvent() {
        // After destroy, a resume still calls onResume, but the handlers are not registered again.
        if (this.active) {
            this.addHandlers();
        }
        this.onResume();
    }

    /**
     * Can also be called directly, without a Lifecycle, to stop all event delivery for this
     * collection for good.
     */
    public void destroy() {
        this.active = false;
        this.removeHandlers();
    }

    /**
     * Lets subclasses check whether destroy has run, for example before doing work after an
     * asynchronous callback.
     */
    protected boolean isActive() {
        return this.active;
    }

    /**
     * Called on every resume, after the handlers have been re-registered when the collection is
     * still active.
     */
    protected abstract void onResume();

    /**
     * Called on every pause, after the handlers are already gone.
     */
    protected abstract void onPause();

    /**
     * Reached only through onReconnectSucceeded of the connection handler registered in
     * addHandlers. Failed or started reconnects never call it.
     */
    protected abstract void onReconnected();

    /**
     * The event hooks below have empty bodies, so a subclass overrides only the events it cares
     * about. The type argument says which callback produced the call.
     */
    protected void onChannelEvent(CollectionEventSource type, GroupChannel channel) { }

    protected void onChannelRemoved(CollectionEventSource type, GroupChannel channel) { }

    protected void onMessageUpdated(CollectionEventSource type, GroupChannel channel, BaseMessage message) { }

    protected void onMessageEvent(CollectionEventSource type, GroupChannel channel, BaseMessage message) { }

    /**
     * Receives the whole list of group channels from a single member-count callback, not one call
     * per channel.
     */
    protected void onMemberCountChanged(CollectionEventSource type, List<GroupChannel> channels) { }

    /**
     * Only the id is passed, because the delete callback carries no message object.
     */
    protected void onMessageDeleted(CollectionEventSource type, GroupChannel channel, long messageId) { }

    /**
     * Registers three handlers under this instance's ids. Resume calls it and pause undoes it
     * through removeHandlers, so the two always run in pairs on lifecycle events.
     */
    void addHandlers() {
        SendBird.addConnectionHandler(this.connectionHandlerId, new SendBird.ConnectionHandler() {
            @Override
            public void onReconnectSucceeded() {
                onReconnected();
            }

            @Override
            public void onReconnectFailed() { }

            @Override
            public void onReconnectStarted() { }
        });

        // Message updates arrive both here (onMessageUpdated) and through the channel handler (onMessageUpdated). Both paths
        // report EVENT_MESSAGE_UPDATED, so onMessageUpdated may be called from either source.
        MessageLifecycleHandlers.getInstance().addHandler(this.messageLifecycleHandlerId, new MessageLifecycleHandler() {
            @Override
            public void onMessageUpdated(BaseChannel channel, BaseMessage message) {
                // Only group channels are passed on. Events on any other channel type are dropped
                // here and in every channel callback below that takes a BaseChannel.
                if (channel instanceof GroupChannel) {
                    BaseCollection.this.onMessageUpdated(CollectionEventSource.EVENT_MESSAGE_UPDATED, (GroupChannel) channel, message);
                }
            }

            @Override
            public void onMessageSent(BaseChannel channel, BaseMessage message) {
                if (channel instanceof GroupChannel) {
                    // A message sent locally becomes a message event tagged EVENT_MESSAGE_SENT, so
                    // subclasses can tell it apart from EVENT_MESSAGE_RECEIVED.
                    BaseCollection.this.onMessageEvent(CollectionEventSource.EVENT_MESSAGE_SENT, (GroupChannel) channel, message);
                }
            }
        });

        SendBird.addChannelHandler(this.channelHandlerId, new SendBird.ChannelHandler() {
            @Override
            public void onUserDeclinedInvitation(GroupChannel channel, User inviter, User invitee) {
                // A channel whose member state is NONE and which is not public goes to
                // onChannelRemoved. Any other channel stays and goes to onChannelEvent. Left (onUserLeft)
                // and banned (onUserBanned) apply the same test.
                if (channel.getMyMemberState() == Member.MemberState.NONE && !channel.isPublic()) {
                    BaseCollection.this.onChannelRemoved(CollectionEventSource.EVENT_USER_DECLINED_INVITATION, channel);
                } else {
                    BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_USER_DECLINED_INVITATION, channel);
                }
            }

            @Override
            public void onThreadInfoUpdated(BaseChannel channel, ThreadInfoEvent event) {
                if (channel instanceof GroupChannel) {
                    // Thread info and reactions (onReactionUpdated) arrive as events, not messages. The message is
                    // found with MessageCollection.findMessage, the event is applied to it, and only then
                    // are subclasses notified. If nothing is found, the event is dropped.
                    BaseMessage message = MessageCollection.findMessage(event.getTargetMessageId());

                    if (message != null) {
                        // The event is applied to the message before the hook runs, so the hook
                        // already sees the updated thread info.
                        message.applyThreadInfoUpdateEvent(event);
                        BaseCollection.this.onMessageUpdated(CollectionEventSource.EVENT_THREAD_INFO_UPDATED, (GroupChannel) channel, message);
                    }
                }
            }

            @Override
            public void onUserJoined(GroupChannel channel, User user) {
                // A join never removes a channel, so there is no member-state check here.
                BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_USER_JOINED, channel);
            }

            @Override
            public void onUserLeft(GroupChannel channel, User user) {
                if (channel.getMyMemberState() == Member.MemberState.NONE && !channel.isPublic()) {
                    BaseCollection.this.onChannelRemoved(CollectionEventSource.EVENT_USER_LEFT, channel);
                } else {
                    BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_USER_LEFT, channel);
                }
            }

            @Override
            public void onUserReceivedInvitation(GroupChannel channel, User inviter, List<User> invitees) {
                // An invitation is always a channel event, even for the invitee, with no removal
                // check.
                BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_USER_RECEIVED_INVITATION, channel);
            }

            @Override
            public void onChannelChanged(BaseChannel channel) {
                if (channel instanceof GroupChannel) {
                    BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_CHANNEL_CHANGED, (GroupChannel) channel);
                }
            }

            @Override
            public void onMessageUpdated(BaseChannel channel, BaseMessage message) {
                if (channel instanceof GroupChannel) {
                    BaseCollection.this.onMessageUpdated(CollectionEventSource.EVENT_MESSAGE_UPDATED, (GroupChannel) channel, message);
                }
            }

            @Override
            public void onMessageReceived(BaseChannel channel, BaseMessage message) {
                if (channel instanceof GroupChannel) {
                    BaseCollection.this.onMessageEvent(CollectionEventSource.EVENT_MESSAGE_RECEIVED, (GroupChannel) channel, message);
                }
            }

            @Override
            public void onMessageDeleted(BaseChannel channel, long messageId) {
                if (channel instanceof GroupChannel) {
                    BaseCollection.this.onMessageDeleted(CollectionEventSource.EVENT_MESSAGE_DELETED, (GroupChannel) channel, messageId);
                }
            }

            @Override
            public void onReadReceiptUpdated(GroupChannel channel) {
                BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_READ_RECEIPT_UPDATED, channel);
            }

            // This callback takes a BaseChannel, so the group check must come first. The cast then
            // allows the same member-state and isPublic test used for declines and leaves.
            @Override
            public void onUserBanned(BaseChannel channel, User user) {
                if (channel instanceof GroupChannel) {
                    GroupChannel groupChannel = (GroupChannel) channel;
                    // For example, a ban that leaves a private channel with member state NONE is
                    // reported as a removal. The same ban in a public channel stays a channel
                    // event.
                    if (groupChannel.getMyMemberState() == Member.MemberState.NONE && !groupChannel.isPublic()) {
                        BaseCollection.this.onChannelRemoved(CollectionEventSource.EVENT_USER_BANNED, groupChannel);
                    } else {
                        BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_USER_BANNED, groupChannel);
                    }
                }
            }

            @Override
            public void onUserUnbanned(BaseChannel channel, User user) {
                if (channel instanceof GroupChannel) {
                    BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_USER_UNBANNED, (GroupChannel) channel);
                }
            }

            @Override
            public void onUserMuted(BaseChannel channel, User user) {
                if (channel instanceof GroupChannel) {
                    BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_USER_MUTED, (GroupChannel) channel);
                }
            }

            @Override
            public void onUserUnmuted(BaseChannel channel, User user) {
                if (channel instanceof GroupChannel) {
                    BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_USER_UNMUTED, (GroupChannel) channel);
                }
            }

            @Override
            public void onTypingStatusUpdated(GroupChannel channel) {
                BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_TYPING_STATUS_UPDATED, channel);
            }

            @Override
            public void onChannelUnfrozen(BaseChannel channel) {
                if (channel instanceof GroupChannel) {
                    BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_CHANNEL_UNFROZEN, (GroupChannel) channel);
                }
            }

            @Override
            public void onChannelFrozen(BaseChannel channel) {
                if (channel instanceof GroupChannel) {
                    BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_CHANNEL_FROZEN, (GroupChannel) channel);
                }
            }

            @Override
            public void onChannelHidden(GroupChannel channel) {
                BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_CHANNEL_HIDDEN, channel);
            }

            // The list is passed as it comes, with no group-channel filter or per-channel check.
            @Override
            public void onChannelMemberCountChanged(List<GroupChannel> channels) {
                BaseCollection.this.onMemberCountChanged(CollectionEventSource.EVENT_CHANNEL_MEMBER_COUNT_CHANGED, channels);
            }

            @Override
            public void onDeliveryReceiptUpdated(GroupChannel channel) {
                BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_DELIVERY_RECEIPT_UPDATED, channel);
            }

            @Override
            public void onReactionUpdated(BaseChannel channel, ReactionEvent event) {
                if (channel instanceof GroupChannel) {
                    BaseMessage message = MessageCollection.findMessage(event.getMessageId());
                    if (message != null) {
                        // The reaction is applied to the found message first, so the hook sees the
                        // updated reactions. If the message is not found, the event is dropped.
                        message.applyReactionEvent(event);
                        BaseCollection.this.onMessageUpdated(CollectionEventSource.EVENT_REACTION_UPDATED, (GroupChannel) channel, message);
                    }
                }
            }

            @Override
            public void onMentionReceived(BaseChannel channel, BaseMessage message) {
                // A mention is reported as a change to the channel, not as a message event, so the
                // message itself is not forwarded.
                if (channel instanceof GroupChannel) {
                    BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_MENTION, (GroupChannel) channel);
                }
            }

            // This callback carries only a URL and type. The channel is looked up with
            // ChannelCollection.findChannel, and no removal is reported when that lookup returns null.
            @Override
            public void onChannelDeleted(String channelUrl, BaseChannel.ChannelType type) {
                // The type check comes before the lookup, so the cast below is done only for URLs
                // reported as group channels.
                if (type == BaseChannel.ChannelType.GROUP) {
                    GroupChannel channel = (GroupChannel) ChannelCollection.findChannel(channelUrl);
                    if (channel != null) {
                        BaseCollection.this.onChannelRemoved(CollectionEventSource.EVENT_CHANNEL_DELETED, channel);
                    }
                }
            }

            @Override
            public void onOperatorUpdated(BaseChannel channel) {
                if (channel instanceof GroupChannel) {
                    BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_OPERATOR_UPDATED, (GroupChannel) channel);
                }
            }
        });
    }

    void removeHandlers() {
        // Each handler is removed from the same registry it was added to in addHandlers, using the
        // same id. Removal therefore matches registration one for one.
        SendBird.removeConnectionHandler(this.connectionHandlerId);
        SendBird.removeChannelHandler(this.channelHandlerId);
        MessageLifecycleHandlers.getInstance().removeHandler(this.messageLifecycleHandlerId);
    }
}
