/*
 * Abstract data binding base for a layout with an action button and an icon image. It exposes both
 * as final public fields, which a concrete binding fills through this constructor.
 */
package com.garreria.melanin.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonIconBinding
   extends ViewDataBinding {
  public final AppCompatButton btnAction;

  public final AppCompatImageView ivIcon;

  protected ButtonIconBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnAction, AppCompatImageView ivIcon, View vAccent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.ivIcon = ivIcon;
  }
}
