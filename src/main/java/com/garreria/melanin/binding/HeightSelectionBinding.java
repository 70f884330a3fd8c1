/*
 * Base binding for a height selection item. It exposes the item's text view and a bindable
 * HeightOptions field; no getter or setter is declared here, so only subclasses and this package
 * reach that field.
 */
package com.garreria.melanin.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garreria.melanin.models.HeightOptions;

public abstract class HeightSelectionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView heightText;

  @Bindable
  protected HeightOptions mHeightOptions;

  protected HeightSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView heightText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.heightText = heightText;
  }
}
