/*
 * Abstract base for the chat screen's view binding. It keeps final references to the attach and
 * send icons, the message input, the message list and an included toolbar binding. A
 * SendBirdChatViewModel variable is assigned by subclasses through setHandler and read back with
 * getHandler.
 */
package com.garreria.melanin.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garreria.melanin.sendbirdChat.SendBirdChatViewModel;

public abstract class ChatMessagesBinding extends ViewDataBinding {

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView attachIcon;

    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText edtMessage;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView sendIcon;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvChat;

    @NonNull
    public final ToolbarScreenBinding toolbarChat;
    protected SendBirdChatViewModel chatViewModel;

    /**
     * The parameter names differ from the fields they fill: messageInput becomes edtMessage,
     * messageList becomes rvChat and toolbarInclude becomes toolbarChat.
     */
    protected ChatMessagesBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView attachIcon, AppCompatEditText messageInput, AppCompatImageView sendIcon, LinearLayout layoutInputBar, RecyclerView messageList, ToolbarScreenBinding toolbarInclude) {
        super(_bindingComponent, _root, _localFieldCount);
        this.attachIcon = attachIcon;
        this.edtMessage = messageInput;
        this.sendIcon = sendIcon;
        this.rvChat = messageList;
        this.toolbarChat = toolbarInclude;
        // Registers the included toolbar binding with this binding as its container, so the two
        // are handled together.
        setContainedBinding(this.toolbarChat);
    }

    public abstract void setHandler(@Nullable SendBirdChatViewModel chatHandler);
    /**
     * Returns whatever a subclass last stored in chatViewModel, or null if nothing has been stored
     * yet.
     */
    public SendBirdChatViewModel getHandler() {
        return chatViewModel;
    }
}
