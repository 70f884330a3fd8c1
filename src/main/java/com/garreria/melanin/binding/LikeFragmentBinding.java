/*
 * Abstract binding for LikeFragment's layout that exposes its RecyclerView and a second plain view
 * as public fields, and leaves setFragment, backed by the protected mFragment field, to a
 * subclass.
 */
package com.garreria.melanin.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garreria.melanin.views.home.fragment.LikeFragment;

public abstract class LikeFragmentBinding extends ViewDataBinding {
  protected LikeFragment mFragment;
  public final RecyclerView rvLike;
  public final View viewNodataFound;

  protected LikeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, View placeholder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvLike = recyclerView;
    this.viewNodataFound = placeholder;
  }
  public abstract void setFragment(LikeFragment fragment);
}
