/*
 * Base binding for a chat list row. ChatListItemBindingImpl passes in the profile image, typing
 * indicator, count, message, name and time views, and the constructor forwards only the component,
 * root and field count to ViewDataBinding.
 */
package com.garreria.melanin.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ChatListItemBinding extends ViewDataBinding {
  protected ChatListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgProfile, AppCompatImageView ivTypingDots, LinearLayout llTyping,
      AppCompatTextView tvCount, AppCompatTextView tvMsg, AppCompatTextView tvName,
      AppCompatTextView tvTime, AppCompatTextView tvTyping) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
