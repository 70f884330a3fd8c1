/*
 * Base binding for the profile edit screen. It holds the email field, a clear icon, two lists,
 * three text views and the included toolbar's binding, plus two bindable variables: an
 * email-verified flag and a PreferencesViewModel. Subclasses pass the views in and implement both
 * setters, and the getters return the stored values, which may be null.
 */
package com.garreria.melanin.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.garreria.melanin.viewmodel.PreferencesViewModel;

public abstract class ProfileEditBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final AppCompatImageView clearImage;

  @NonNull
  public final RecyclerView rvChildren;

  @NonNull
  public final RecyclerView rvSickleCell;

  @NonNull
  public final ToolbarBinding toolbarInclude;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView actionText;

  /**
   * A boxed Boolean, so it has three states: null until a setter stores a value, then true or
   * false.
   */
  @Bindable
  protected Boolean emailVerified;

  @Bindable
  protected PreferencesViewModel mViewModel;

  protected ProfileEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText emailEditText, AppCompatImageView clearImage,
      RecyclerView chatRecycler, RecyclerView attachmentRecycler,
      TextInputLayout emailInputLayout, ToolbarBinding toolbarInclude,
      AppCompatTextView titleText, AppCompatTextView subtitleText,
      AppCompatTextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailEditText = emailEditText;
    this.clearImage = clearImage;
    // The lists are stored by argument position: the third argument becomes rvChildren and the
    // fourth becomes rvSickleCell.
    this.rvChildren = chatRecycler;
    this.rvSickleCell = attachmentRecycler;
    this.toolbarInclude = toolbarInclude;
    // Makes the toolbar binding a child of this one, so a rebind that the toolbar requests runs
    // through this binding.
    setContainedBinding(this.toolbarInclude);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionText = actionText;
  }

  public abstract void setEmailVerified(@Nullable Boolean emailVerified);
  public Boolean getEmailVerified() {
    return emailVerified;
  }

  public abstract void setViewModel(@Nullable PreferencesViewModel viewModel);
  public PreferencesViewModel getViewModel() {
    return mViewModel;
  }
}
