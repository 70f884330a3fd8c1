/*
 * Abstract data-binding base for an avatar layout; its constructor forwards only the binding
 * component, root and field count to ViewDataBinding.
 */
package com.garreria.melanin.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

abstract public class AvatarBaseBinding extends ViewDataBinding {

    protected AvatarBaseBinding(Object bindingComponent, View root, int localFieldCount,
            AppCompatImageView avatarImage) {
        super(bindingComponent, root, localFieldCount);
    }
}
