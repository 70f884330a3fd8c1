/*
 * Abstract data binding base for a dialog layout. Its constructor takes the dialog's views but
 * forwards only the component, root and local field count to ViewDataBinding, so it exposes no
 * view fields.
 */
package com.garreria.melanin.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class DialogContentBinding
   extends ViewDataBinding {
  protected DialogContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeImageView, LinearLayout contentLayout, AppCompatButton closeTextView,
      TextView dialogIdTextView, AppCompatTextView titleTextView, TextView userNameTextView) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
