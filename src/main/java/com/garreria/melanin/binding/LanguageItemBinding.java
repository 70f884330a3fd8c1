/*
 * Abstract data binding for the item_languages layout that exposes one text view and provides
 * static inflate helpers. Both overloads end in ViewDataBinding.inflateInternal with a null parent
 * and attachToRoot false, so the returned root is not attached to any view.
 */
package com.garreria.melanin.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.garreria.melanin.R;

public abstract class LanguageItemBinding extends ViewDataBinding {

    public final AppCompatTextView languageText;

    protected LanguageItemBinding(Object component, View view, int i, AppCompatTextView appCompatTextView) {
        super(component, view, i);
        this.languageText = appCompatTextView;
    }

    public static LanguageItemBinding inflate(LayoutInflater inflater) {
        // Passes the default component from DataBindingUtil to the second overload.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LanguageItemBinding inflate(LayoutInflater inflater, Object component) {
        return ((LanguageItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_languages, null, false, component));
    }

}
