/*
 * Gives callers a typed handle to one button: the constructor hands the root and field count to
 * ViewDataBinding and stores the button as filterButton.
 */
package com.garreria.melanin.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class DirectContinueBinding extends ViewDataBinding {

    public final AppCompatButton filterButton;

    protected DirectContinueBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatButton btnDirectContinue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.filterButton = btnDirectContinue;
    }
}
