/*
 * Binds the confirm dialog layout to its views. The static id table tells mapBindings which slot
 * of a six-slot array each view lands in. The private constructor passes slots 1 to 5 to the
 * parent binding and keeps slot 0 as the root. The layout has no variables or observed fields, so
 * the dirty flag only records whether the first, empty bind has run.
 */
package com.garreria.melanin.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garreria.melanin.R;

public class ConfirmDialogBinding extends PermissionDialogBinding {

    /**
     * Null because the layout includes no other binding layouts, so mapBindings relies only on the
     * id table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each value is a slot in the bindings array. Slot 0 is taken by the root, so ids start at
        // 1, and the size passed to mapBindings is the highest slot plus one (5 + 1 = 6).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llMain, 1);
        sViewsWithIds.put(R.id.img_user_image, 2);
        sViewsWithIds.put(R.id.txt_sub_message, 3);
        sViewsWithIds.put(R.id.txt_btn_ok, 4);
        sViewsWithIds.put(R.id.txt_not_now, 5);
    }

    private final LinearLayout mRoot;
    /**
     * Every bit is set at first, so hasPendingBindings reports work before the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ConfirmDialogBinding(DataBindingComponent bindingComponent, View root) {
        // The array must hold slot 5, hence the count of 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 0, the root LinearLayout, stays here. The other slots are cast in the parent
     * constructor's parameter order, not slot order, and a cast that does not match the view's
     * real class throws ClassCastException.
     */
    private ConfirmDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
// bindings[1] --> LinearLayout --> llMain.
        // 0-> listeners count.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2], (LinearLayout) bindings[1]
                , (AppCompatButton) bindings[4], (TextView) bindings[5]
                , (AppCompatTextView) bindings[3]);
        // root
        this.mRoot = (LinearLayout) bindings[0];
        // Clears the root's layout tag; setRootTag then attaches this binding to the root view.
        this.mRoot.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind; executeBindings only clears it again.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from invalidateAll until executeBindings resets the flag to zero.
            if ((mDirtyFlags) != (0l)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1l;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is registered (listener count 0), so nothing ever dirties this binding through
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Reports success for any id without storing the value.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return true;
    }
}
