/*
 * Binds a layout whose root LinearLayout fills slot 0 and whose six id-marked views, llMain
 * through txt_not_now, fill slots 1 to 6. The constructor casts those slots, passes them to the
 * superclass in its own parameter order, and schedules a first rebind. With no variables and no
 * observed fields, the single dirty bit 0x1 only marks a rebind as pending, and executeBindings
 * just clears it.
 */
package com.garreria.melanin.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PermissionDialogBindingImpl extends DialogContentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garreria.melanin.R.id.llMain, 1);
        sViewsWithIds.put(com.garreria.melanin.R.id.img_user_image, 2);
        sViewsWithIds.put(com.garreria.melanin.R.id.txt_title, 3);
        sViewsWithIds.put(com.garreria.melanin.R.id.txt_sub_message, 4);
        sViewsWithIds.put(com.garreria.melanin.R.id.txt_btn_ok, 5);
        sViewsWithIds.put(com.garreria.melanin.R.id.txt_not_now, 6);
    }

    public PermissionDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 is the array size: the root plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PermissionDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order is the superclass's, not the slot order: image (2), main layout (1), ok button
        // (5), not-now text (6), sub-message (4), title (3).
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slot is ever registered here, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return true;
    }
}
