/*
 * Abstract data binding base for a text input layout with an included toolbar, an edit field and a
 * clear icon. It declares two variables, a Boolean selection flag and an AuthViewModel, which
 * subclasses set through the two abstract setters.
 */
package com.garreria.melanin.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.garreria.melanin.viewmodel.AuthViewModel;

public abstract class TextInputBinding
   extends ViewDataBinding {
  public final ToolbarBinding placeholderBinding;

  public final TextInputEditText etInput;

  public final AppCompatImageView ivClear;

  protected Boolean mSelectedFlag;

  protected AuthViewModel vmForm;

  protected TextInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText etInput, AppCompatImageView ivClear, TextInputLayout tilInput,
      ToolbarBinding contentBinding, AppCompatTextView tvCaption) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etInput = etInput;
    this.ivClear = ivClear;
    this.placeholderBinding = contentBinding;
    // Links the included toolbar binding to this one as its container, so its rebind requests go
    // through this binding.
    setContainedBinding(this.placeholderBinding);
  }

  /**
   * Subclasses store the values in mSelectedFlag and vmForm.
   */
  public abstract void setSelected(Boolean selected);

  public abstract void setFormViewModel(AuthViewModel formViewModel);
}
