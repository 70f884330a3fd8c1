package com.garreria.melanin.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garreria.melanin.views.home.fragment.LikeFragment;

/**
 * Base for the likes list: a RecyclerView, a placeholder view, and the LikeFragment set through
 * setFragment.
 */
public abstract class LikeFragmentBinding extends ViewDataBinding {
  protected LikeFragment mFragment;
  public final RecyclerView recyclerView;
  public final View placeholder;

  protected LikeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, View placeholder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.placeholder = placeholder;
  }
  public abstract void setFragment(LikeFragment fragment);
}
