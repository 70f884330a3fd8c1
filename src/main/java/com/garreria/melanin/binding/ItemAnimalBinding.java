/*
 * Abstract data binding for the R.layout.item_animal row. It keeps two text views from the
 * inflated layout and a PreferenceOptions value that subclasses set through setOptions. Callers
 * get an instance from the static inflate methods, which pass that layout to
 * ViewDataBinding.inflateInternal and cast the result.
 */
package com.garreria.melanin.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garreria.melanin.R;
import com.garreria.melanin.models.PreferenceOptions;

public abstract class ItemAnimalBinding extends ViewDataBinding {

    public final AppCompatTextView tvOption;
    public final AppCompatTextView tvTitle;

    protected PreferenceOptions mOptions;

    /**
     * Stores textValue as tvOption and textDescription as tvTitle. _localFieldCount tells the
     * ViewDataBinding base how many observable slots the subclass registers.
     */
    protected ItemAnimalBinding(Object _bindingComponent
            , View _root
            , int _localFieldCount
            , AppCompatImageView imageView
            , AppCompatTextView textValue
            , AppCompatTextView textDescription
    ) {

        super(_bindingComponent, _root, _localFieldCount);

        this.tvOption = textValue;

        this.tvTitle = textDescription;
    }

    public abstract void setOptions(PreferenceOptions options);
    /**
     * Returns mOptions, which is null until something assigns it.
     */
    public PreferenceOptions getOptions() {
        return mOptions;
    }

    public static ItemAnimalBinding inflate( LayoutInflater inflater
            ,  ViewGroup root
            , boolean attachToRoot
    ) {
        // Delegates with DataBindingUtil's default component, so both inflate forms give the same
        // binding when no custom component is set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static ItemAnimalBinding inflate(LayoutInflater inflater
            ,  ViewGroup root
            , boolean attachToRoot
            , Object _bindingComponent
    ) {
        // The cast holds only if the binding class for item_animal extends this type; otherwise it
        // throws ClassCastException.
        return (ItemAnimalBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_animal, root, attachToRoot, _bindingComponent);
    }
}
