/*
 * Abstract binding for the item_matches layout that exposes the root constraint layout and an
 * avatar image view. Static helpers inflate R.layout.item_matches through the data-binding runtime
 * and return the binding typed as this class.
 */
package com.garreria.melanin.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garreria.melanin.R;

public abstract class ItemMatchesBinding extends ViewDataBinding {
  public final ConstraintLayout itemRoot;
  public final AppCompatImageView avatarImage;

  protected ItemMatchesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout itemRoot, AppCompatImageView avatarImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemRoot = itemRoot;
    this.avatarImage = avatarImage;
  }

  /**
   * Inflate a {@link ItemMatchesBinding} from {@link ViewGroup}.
   */
  public static ItemMatchesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Uses the app-wide default binding component from DataBindingUtil, which may be null if none
    // was set.
    return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMatchesBinding inflateWithComponent(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    // inflateInternal inflates the layout and builds its binding; when attachToParent is true the
    // new view is added to parent, and the result is returned typed as ItemMatchesBinding.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_matches, parent, attachToParent, component)
;
  }
}
