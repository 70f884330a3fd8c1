/*
 * Abstract data binding base for a layout with one button, which the constructor receives as
 * btnAction and exposes as directMessageButton.
 */
package com.garreria.melanin.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class SingleButtonBinding
   extends ViewDataBinding {
  public final AppCompatButton directMessageButton;

  protected SingleButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.directMessageButton = btnAction;
  }
}
