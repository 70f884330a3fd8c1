/*
 * Abstract data binding base for a panel layout with a back icon, a list, an empty-state label and
 * an included toolbar. It also holds a PreferencesViewModel, which subclasses set through
 * setViewModel and callers read through getViewModel.
 */
package com.garreria.melanin.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garreria.melanin.viewmodel.PreferencesViewModel;

public abstract class RecyclerPanelBinding
   extends ViewDataBinding {
  public final AppCompatImageView ivBack;

  public final RecyclerView recyclerView;

  public final ToolbarBinding placeholderBinding;

  public final AppCompatTextView tvEmpty;

  protected PreferencesViewModel mViewModel;

  protected RecyclerPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, RecyclerView recyclerView, ToolbarBinding toolbarBinding,
      AppCompatTextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.placeholderBinding = toolbarBinding;
    // Registers the included toolbar binding as contained in this one, so its rebind requests go
    // through this binding.
    setContainedBinding(this.placeholderBinding);
    this.tvEmpty = tvEmpty;
  }

  public abstract void setViewModel(PreferencesViewModel viewModel);
  public PreferencesViewModel getViewModel() {
    return mViewModel;
  }
}
