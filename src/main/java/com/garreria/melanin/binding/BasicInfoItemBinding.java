/*
 * Binding base for the item_basicinfo layout. It holds the icon and title views as public fields
 * and offers static inflation, and a concrete subclass supplies those views from the mapped
 * layout.
 */
package com.garreria.melanin.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garreria.melanin.R;

public abstract class BasicInfoItemBinding extends ViewDataBinding {

    public final ImageView imageIcon;
    public final AppCompatTextView textTitle;
    protected BasicInfoItemBinding(Object _bindingComponent, View _root,
        int _localFieldCount
        , ImageView imageIcon
        , AppCompatTextView textTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageIcon = imageIcon;
        this.textTitle = textTitle;
    }
    @NonNull
    public static BasicInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static BasicInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the returned binding's root is
        // detached and gets no layout params from a container; the cast relies on inflateInternal
        // returning the binding created for this layout.
        return (BasicInfoItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_basicinfo, null, false, component);
    }
}
