/*
 * Binds a layout made of a root LinearLayout and one ViewPager, with no layout variables.
 * mapBindings fills a two-slot array: slot 0 is the root and slot 1 is the pager, found by its id
 * in sViewsWithIds; the pager is passed on to AbstractPagerBinding. The dirty flag only records
 * whether a pass is pending, since executeBindings writes nothing to the views.
 */
package com.garreria.melanin.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.garreria.melanin.R;

public class PagerBindingImpl extends AbstractPagerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pager, 1);
    }

    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;
    public PagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 is the size of the bindings array, one slot for the root and one for the pager.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ViewPager) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the binding tag that was used to locate the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the pending bit and requests the first pass, which has nothing to apply.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the single dirty bit, and hasPendingBindings() stays true until executeBindings() runs.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change is reported as handled.
        return false;
    }


    @Override
    protected void executeBindings() {
        // The pass only zeroes the flag, which makes hasPendingBindings() return false until the
        // next invalidateAll.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Every id is reported as handled and the value is ignored, so this call never fails for this
     * layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return true;
    }
}
