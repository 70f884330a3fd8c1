/*
 * Base binding for the profile details screen. It exposes the screen's views, the included
 * toolbar's own binding and a PreferencesViewModel variable. Subclasses supply the views through
 * the constructor and implement setViewModel, and getViewModel returns whatever was last stored in
 * mViewModel.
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

import com.garreria.melanin.viewmodel.PreferencesViewModel;

public abstract class ProfileDetailsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imgNext;

  @NonNull
  public final RecyclerView rvReligious;

  @NonNull
  public final RecyclerView rvEducation;

  @NonNull
  public final ToolbarBinding toolbarInclude;

  @NonNull
  public final AppCompatTextView religionText;

  @NonNull
  public final AppCompatTextView educationText;

  @Bindable
  protected PreferencesViewModel mViewModel;

  protected ProfileDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgNext, RecyclerView rvReligious, RecyclerView rvEducation,
      ToolbarBinding toolbarInclude, AppCompatTextView religionText,
      AppCompatTextView educationText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgNext = imgNext;
    this.rvReligious = rvReligious;
    this.rvEducation = rvEducation;
    this.toolbarInclude = toolbarInclude;
    // Registers the toolbar as a child of this binding, so a rebind that the toolbar requests is
    // routed through this one.
    setContainedBinding(this.toolbarInclude);
    this.religionText = religionText;
    this.educationText = educationText;
  }

  /**
   * Null is accepted; ProfileDetailsBindingImpl then sets both text views to null on the next
   * pass.
   */
  public abstract void setViewModel(@Nullable PreferencesViewModel viewModel);
  public PreferencesViewModel getViewModel() {
    return mViewModel;
  }
}
