/*
 * Abstract data-binding base for a conversation list item. The constructor takes the five row
 * views but forwards only the binding component, root and local field count to ViewDataBinding,
 * keeping no view fields.
 */
package com.garreria.melanin.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ConversationItemBaseBinding extends ViewDataBinding {

    protected ConversationItemBaseBinding(Object bindingComponent,
                                          View root,
                                          int localFieldCount,
                                          AppCompatImageView profileImage,
                                          AppCompatTextView countText,
                                          AppCompatTextView messageText,
                                          AppCompatTextView nameText,
                                          AppCompatTextView timeText) {
        super(bindingComponent, root, localFieldCount);
    }
}
