/*
 * Abstract data binding for a single multi-select preference row. It holds the row's text view and
 * the current PreferenceOptions, and leaves setOptions to a concrete subclass, which stores the
 * value in mOptions and schedules a rebind. Static helpers inflate the
 * item_multi_selected_preference layout into this type.
 */
package com.garreria.melanin.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garreria.melanin.R;
import com.garreria.melanin.models.PreferenceOptions;

public abstract class ItemMultiSelectedPreferenceBinding extends ViewDataBinding {
  /**
   * Filled only by a subclass's setOptions; getOptions returns whatever was last stored, null
   * before any call.
   */
  protected PreferenceOptions mOptions;
  public final AppCompatTextView tvData;

  protected ItemMultiSelectedPreferenceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvData = labelText;
  }
  public abstract void setOptions(PreferenceOptions options);
  public PreferenceOptions getOptions() {
    return mOptions;
  }

  /**
   * Passes DataBindingUtil's default component, which is null unless one was registered, to the
   * four-argument overload.
   */
  public static ItemMultiSelectedPreferenceBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ItemMultiSelectedPreferenceBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The layout id decides which concrete binding class the library builds, and the cast then
    // returns it as this abstract type. root and attachToRoot behave as in LayoutInflater.inflate.
    return ViewDataBinding.<ItemMultiSelectedPreferenceBinding>inflateInternal(inflater, R.layout.item_multi_selected_preference, root, attachToRoot, component);
  }
}
