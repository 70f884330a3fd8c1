/*
 * Binding base for the item_stars layout. Callers inflate it through the static methods,
 * optionally into a parent, and receive the concrete binding the data binding runtime creates for
 * that layout.
 */
package com.garreria.melanin.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garreria.melanin.R;

public abstract class ItemStarsBinding extends ViewDataBinding {

    /**
     * The five views are accepted but none is stored on this class, so code that needs them must
     * look them up from getRoot.
     */
    protected ItemStarsBinding(Object _bindingComponent, View _root,
        int _localFieldCount
        , ImageView image1
        , AppCompatImageView image5
        , LinearLayout linearLayout
        , AppCompatTextView firstText
        , AppCompatTextView secondText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @NonNull
    public static ItemStarsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemStarsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params for the inflated view.
        return (ItemStarsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_stars, root, attachToRoot, component);
    }
}
