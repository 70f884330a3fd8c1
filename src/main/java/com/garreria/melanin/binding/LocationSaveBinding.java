/*
 * Concrete binding for a location layout that holds a save button and a current-location icon
 * through ButtonIconBinding and declares no variables. mapBindings locates four views with the id
 * table. The constructor passes three of them up and keeps the root layout. The dirty flag only
 * tracks whether the empty binding pass has run.
 */
package com.garreria.melanin.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garreria.melanin.R;

public class LocationSaveBinding
   extends ButtonIconBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES;

  private static final SparseIntArray VIEW_IDS;

  private final ConstraintLayout rootLayout;

  private long dirtyFlags;

  static {
    INCLUDES = null;
    VIEW_IDS = new SparseIntArray();
    // Slots 1 to 3 come from these ids; slot 0 is the root ConstraintLayout.
    VIEW_IDS.put(R.id.my_toolbar_view, 1);
    VIEW_IDS.put(R.id.ivCurrentLocation, 2);
    VIEW_IDS.put(R.id.btnSave, 3);
  }

  public LocationSaveBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
  }

  private LocationSaveBinding(final DataBindingComponent bindingComponent, final View root,
      final Object[] bindings) {
    // Slot 3 is passed as the button, slot 2 as the icon and slot 1 as the trailing view argument.
    super(bindingComponent, root, 0
        , (AppCompatButton) bindings[3]
        , (AppCompatImageView) bindings[2]
        , (View) bindings[1]
        );
    // The flag starts with every bit set; invalidateAll then narrows it to 0x1.
    dirtyFlags = 0xffffffffffffffffL;
    rootLayout = (ConstraintLayout) bindings[0];
    rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Nothing is bound, so a pass only clears the flag, after which hasPendingBindings returns
    // false.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return true;
    }
}
