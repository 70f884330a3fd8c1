/*
 * A ViewDataBinding base with no fields or variables: its constructor takes an image, a layout, a
 * button and two text views, and hands only the component, root and field count to the superclass.
 */
package com.garreria.melanin.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class PermissionDialogBinding extends ViewDataBinding {

    protected PermissionDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imgUserImage, LinearLayout llMain, AppCompatButton txtBtnOk, TextView txtNotNow,
        AppCompatTextView txtSubMessage) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
