/*
 * Abstract data binding base whose constructor takes an image view, a LinearLayout and two text
 * views but stores none of them; only the component, root view and int reach ViewDataBinding.
 */
package com.garreria.melanin.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractItemBinding extends ViewDataBinding {

    protected AbstractItemBinding(Object component, View view, int i, ImageView imageView, LinearLayout linearLayout, AppCompatTextView appCompatTextView, TextView textView) {
        super(component, view, i);

    }

}
