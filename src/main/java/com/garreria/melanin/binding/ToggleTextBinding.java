/*
 * Declares a single-label layout with four bindable values, two drawables and two booleans, whose
 * setters a subclass implements. No getters are declared, so the stored values are read only
 * inside subclasses.
 */
package com.garreria.melanin.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ToggleTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView label;
  @Bindable
  protected Drawable mLeftIcon;
  @Bindable
  protected boolean mSelected;
  @Bindable
  protected Drawable mRightIcon;
  /**
   * Both flags are primitive booleans, so they default to false and cannot be null.
   */
  @Bindable
  protected boolean mChecked;
  protected ToggleTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
  }
  public abstract void setLeftIcon(@Nullable Drawable leftIcon);
  public abstract void setSelected(boolean selected);
  public abstract void setRightIcon(@Nullable Drawable rightIcon);
  public abstract void setChecked(boolean checked);
}
