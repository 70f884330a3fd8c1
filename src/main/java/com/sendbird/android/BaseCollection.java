package com.sendbird.android;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.sendbird.android.collection.CollectionEventSource;

import java.util.List;

abstract class BaseCollection implements LifecycleObserver {
    private final String connectionHandlerId;
    private final String channelHandlerId;
    private final String messageLifecycleHandlerId;

    private boolean active;

    /**
     * No handlers are added here. They are added on ON_RESUME, or when addHandlers is called
     * directly.
     */
    BaseCollection() {
        // Each id is the prefix plus the current time in milliseconds, so two collections built in
        // the same millisecond get equal ids. The three calls may also read different times.
        connectionHandlerId = "COLLECTION_CONNECTION_HANDLER_ID" + System.currentTimeMillis();
        channelHandlerId = "COLLECTION_CHANNEL_HANDLER_ID" + System.currentTimeMillis();
        messageLifecycleHandlerId = "COLLECTION_MESSAGE_LIFECYCLE_HANDLER_ID" + System.currentTimeMillis();
        this.active = true;
    }

    /**
     * androidx lifecycle calls these annotated methods once the collection is added as an
     * observer. Being private does not stop that.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroyEvent() {
        destroy();
    }

    /**
     * Handlers are removed before onPause and added before onResume, so subclasses get no events
     * between these two points. On resume the handlers are live before the subclass's own work
     * runs.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onPauseEvent() {
        this.removeHandlers();
        this.onPause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResumeEvent() {
        this.addHandlers();
        this.onResume();
    }

    /**
     * Nothing shown sets active back to true, so a destroyed collection stays inactive. The
     * handlers are removed with the same ids used in addHandlers.
     */
    public void destroy() {
        this.active = false;
        this.removeHandlers();
    }

    protected boolean isActive() {
        return this.active;
    }

    protected abstract void onResume();

    protected abstract void onPause();

    protected abstract void onReconnected();

    /**
     * Subclasses override only the hooks they use. Every event routed to a hook that is not
     * overridden is silently ignored.
     */
    protected void onChannelEvent(CollectionEventSource type, GroupChannel channel) { }

    protected void onChannelRemoved(CollectionEventSource type, GroupChannel channel) { }

    protected void onMessageUpdated(CollectionEventSource type, GroupChannel channel, BaseMessage message) { }

    protected void onMessageEvent(CollectionEventSource type, GroupChannel channel, BaseMessage message) { }

    protected void onMemberCountChanged(CollectionEventSource type, List<GroupChannel> channels) { }

    protected void onMessageDeleted(CollectionEventSource type, GroupChannel channel, long messageId) { }

    /**
     * Callbacks that receive a BaseChannel forward only GroupChannel instances. Events on any
     * other channel type never reach the hooks.
     */
    void addHandlers() {
        SendBird.i(this.connectionHandlerId, new SendBird.ConnectionHandler() {
            @Override
            public void c() {
                onReconnected();
            }

            @Override
            public void a() { }

            @Override
            public void b() { }
        });

        // Message updates arrive both here (a) and through the channel handler (l). Both paths
        // report EVENT_MESSAGE_UPDATED, so onMessageUpdated may be called from either source.
        g0.j().h(this.messageLifecycleHandlerId, new z0() {
            @Override
            public void a(BaseChannel channel, BaseMessage message) {
                if (channel instanceof GroupChannel) {
                    BaseCollection.this.onMessageUpdated(CollectionEventSource.EVENT_MESSAGE_UPDATED, (GroupChannel) channel, message);
                }
            }

            @Override
            public void b(BaseChannel channel, BaseMessage message) {
                if (channel instanceof GroupChannel) {
                    BaseCollection.this.onMessageEvent(CollectionEventSource.EVENT_MESSAGE_SENT, (GroupChannel) channel, message);
                }
            }
        });

        SendBird.h(this.channelHandlerId, new SendBird.ChannelHandler() {
            @Override
            public void y(GroupChannel channel, User inviter, User invitee) {
                // A channel whose Q() state is NONE and whose b0() is false goes to
                // onChannelRemoved. Any other channel stays and goes to onChannelEvent. Left (C)
                // and banned (x) apply the same test.
                if (channel.Q() == Member.MemberState.NONE && !channel.b0()) {
                    BaseCollection.this.onChannelRemoved(CollectionEventSource.EVENT_USER_DECLINED_INVITATION, channel);
                } else {
                    BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_USER_DECLINED_INVITATION, channel);
                }
            }

            @Override
            public void v(BaseChannel channel, ThreadInfoEvent event) {
                if (channel instanceof GroupChannel) {
                    // Thread info and reactions (t) arrive as events, not messages. The message is
                    // found with MessageCollection.P, the event is applied to it, and only then
                    // are subclasses notified. If nothing is found, the event is dropped.
                    BaseMessage message = MessageCollection.P(event.a());

                    if (message != null) {
                        message.c(event);
                        BaseCollection.this.onMessageUpdated(CollectionEventSource.EVENT_THREAD_INFO_UPDATED, (GroupChannel) channel, message);
                    }
                }
            }

            @Override
            public void B(GroupChannel channel, User user) {
                BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_USER_JOINED, channel);
            }

            @Override
            public void C(GroupChannel channel, User user) {
                if (channel.Q() == Member.MemberState.NONE && !channel.b0()) {
                    BaseCollection.this.onChannelRemoved(CollectionEventSource.EVENT_USER_LEFT, channel);
                } else {
                    BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_USER_LEFT, channel);
                }
            }

            @Override
            public void E(GroupChannel channel, User inviter, List<User> invitees) {
                BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_USER_RECEIVED_INVITATION, channel);
            }

            @Override
            public void a(BaseChannel channel) {
                if (channel instanceof GroupChannel) {
                    BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_CHANNEL_CHANGED, (GroupChannel) channel);
                }
            }

            @Override
            public void l(BaseChannel channel, BaseMessage message) {
                if (channel instanceof GroupChannel) {
                    BaseCollection.this.onMessageUpdated(CollectionEventSource.EVENT_MESSAGE_UPDATED, (GroupChannel) channel, message);
                }
            }

            @Override
            public void k(BaseChannel channel, BaseMessage message) {
                if (channel instanceof GroupChannel) {
                    BaseCollection.this.onMessageEvent(CollectionEventSource.EVENT_MESSAGE_RECEIVED, (GroupChannel) channel, message);
                }
            }

            @Override
            public void j(BaseChannel channel, long messageId) {
                if (channel instanceof GroupChannel) {
                    BaseCollection.this.onMessageDeleted(CollectionEventSource.EVENT_MESSAGE_DELETED, (GroupChannel) channel, messageId);
                }
            }

            @Override
            public void u(GroupChannel channel) {
                BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_READ_RECEIPT_UPDATED, channel);
            }

            @Override
            public void x(BaseChannel channel, User user) {
                if (channel instanceof GroupChannel) {
                    GroupChannel groupChannel = (GroupChannel) channel;
                    if (groupChannel.Q() == Member.MemberState.NONE && !groupChannel.b0()) {
                        BaseCollection.this.onChannelRemoved(CollectionEventSource.EVENT_USER_BANNED, groupChannel);
                    } else {
                        BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_USER_BANNED, groupChannel);
                    }
                }
            }

            @Override
            public void F(BaseChannel channel, User user) {
                if (channel instanceof GroupChannel) {
                    BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_USER_UNBANNED, (GroupChannel) channel);
                }
            }

            @Override
            public void D(BaseChannel channel, User user) {
                if (channel instanceof GroupChannel) {
                    BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_USER_MUTED, (GroupChannel) channel);
                }
            }

            @Override
            public void G(BaseChannel channel, User user) {
                if (channel instanceof GroupChannel) {
                    BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_USER_UNMUTED, (GroupChannel) channel);
                }
            }

            @Override
            public void w(GroupChannel channel) {
                BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_TYPING_STATUS_UPDATED, channel);
            }

            @Override
            public void g(BaseChannel channel) {
                if (channel instanceof GroupChannel) {
                    BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_CHANNEL_UNFROZEN, (GroupChannel) channel);
                }
            }

            @Override
            public void c(BaseChannel channel) {
                if (channel instanceof GroupChannel) {
                    BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_CHANNEL_FROZEN, (GroupChannel) channel);
                }
            }

            @Override
            public void d(GroupChannel channel) {
                BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_CHANNEL_HIDDEN, channel);
            }

            // Member count changes come as a list of channels and go to onMemberCountChanged, not
            // onChannelEvent.
            @Override
            public void e(List<GroupChannel> channels) {
                BaseCollection.this.onMemberCountChanged(CollectionEventSource.EVENT_CHANNEL_MEMBER_COUNT_CHANGED, channels);
            }

            @Override
            public void h(GroupChannel channel) {
                BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_DELIVERY_RECEIPT_UPDATED, channel);
            }

            @Override
            public void t(BaseChannel channel, ReactionEvent event) {
                if (channel instanceof GroupChannel) {
                    BaseMessage message = MessageCollection.P(event.b());
                    if (message != null) {
                        message.b(event);
                        BaseCollection.this.onMessageUpdated(CollectionEventSource.EVENT_REACTION_UPDATED, (GroupChannel) channel, message);
                    }
                }
            }

            // A mention is reported as a channel event. The message itself is not passed on.
            @Override
            public void i(BaseChannel channel, BaseMessage message) {
                if (channel instanceof GroupChannel) {
                    BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_MENTION, (GroupChannel) channel);
                }
            }

            // This callback carries only a URL and type. The channel is looked up with
            // ChannelCollection.M, and no removal is reported when that lookup returns null.
            @Override
            public void b(String channelUrl, BaseChannel.ChannelType type) {
                if (type == BaseChannel.ChannelType.GROUP) {
                    GroupChannel channel = (GroupChannel) ChannelCollection.M(channelUrl);
                    if (channel != null) {
                        BaseCollection.this.onChannelRemoved(CollectionEventSource.EVENT_CHANNEL_DELETED, channel);
                    }
                }
            }

            @Override
            public void s(BaseChannel channel) {
                if (channel instanceof GroupChannel) {
                    BaseCollection.this.onChannelEvent(CollectionEventSource.EVENT_OPERATOR_UPDATED, (GroupChannel) channel);
                }
            }
        });
    }

    /**
     * Uses the ids fixed in the constructor, so only this collection's own registrations are
     * targeted. This runs on both pause and destroy.
     */
    void removeHandlers() {
        SendBird.T(this.connectionHandlerId);
        SendBird.S(this.channelHandlerId);
        g0.j().G(this.messageLifecycleHandlerId);
    }
}
