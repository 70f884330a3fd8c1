/*
 * Abstract data binding base that exposes a button and a LinearLayout as public final fields. Each
 * is set once in the constructor, after the component, root view and int go to ViewDataBinding.
 */
package com.garreria.melanin.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractIncognitoBinding extends ViewDataBinding {

    public final AppCompatButton incognitoButton;

    public final LinearLayout llIncognito;

    protected AbstractIncognitoBinding(Object component, View view, int i, AppCompatButton appCompatButton, LinearLayout linearLayout) {
        super(component, view, i);
        this.incognitoButton = appCompatButton;
        this.llIncognito = linearLayout;
    }

}
