/*
 * Binds a layout with one button under a LinearLayout root. mapBindings fills a two-slot array:
 * slot 1 goes to the parent as the button and slot 0 is kept as the root. With no variables, the
 * dirty flag only records whether the first bind has run.
 */
package com.garreria.melanin.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garreria.melanin.R;

public class FilterContinueBinding extends DirectContinueBinding {


    /**
     * Null because nothing is included in this layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mRoot;


    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The button takes slot 1 because slot 0 is the root, which is why the array size below is
        // 2.
        sViewsWithIds.put(R.id.btnFilterContinue, 1);
    }

    // default mDirtyFlags is set to ` -1`.
    private long mDirtyFlags = -1L;

    public FilterContinueBinding(DataBindingComponent bindingComponent, View root) {
        // The count of 2 covers slots 0 and 1; a new view needs a new slot and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FilterContinueBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, so no change callback is ever registered.
        super(bindingComponent, root
                , 0, (AppCompatButton) bindings[1]);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // Requests the first bind, which only clears the dirty flag.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero from construction or invalidateAll until executeBindings runs.
            if ((mDirtyFlags) != (0L)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so this never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return true;
    }
}
