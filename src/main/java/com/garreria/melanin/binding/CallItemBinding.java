/*
 * Base binding for a call list row. Subclasses pass the inflated row's views to the constructor,
 * and the content layout is exposed as a public field so callers can reach it without a view
 * lookup.
 */
package com.garreria.melanin.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class CallItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  protected CallItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView callIcon, ImageView iconThread, LinearLayout contentLayout,
      AppCompatTextView title, TextView dateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
  }
}
