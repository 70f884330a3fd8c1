/*
 * Declares the views and the single bindable flag of an action-button layout. A subclass supplies
 * the setter, which stores the flag and schedules a rebind that restyles these views.
 */
package com.garreria.melanin.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActionButtonBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton buttonAction;
  @NonNull
  public final ConstraintLayout cMain;
  @NonNull
  public final AppCompatTextView labelText;
  @Bindable
  protected Boolean enabled;
  protected ActionButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton buttonAction, ConstraintLayout containerLayout,
      AppCompatTextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonAction = buttonAction;
    this.cMain = containerLayout;
    this.labelText = labelText;
  }
  /**
   * Implementations must store the value in enabled, because getIsChangeBackground reads that
   * field back. Null is accepted and reads back as null.
   */
  public abstract void setIsChangeBackground(@Nullable Boolean enabled);
  @Nullable
  public Boolean getIsChangeBackground() {
    return enabled;
  }
}
