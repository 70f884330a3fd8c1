package com.garreria.melanin.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.garreria.melanin.R;

/**
 * Binding for a layout with a ViewPager under a LinearLayout root. It has no bound variables.
 */
public class PagerBindingImpl extends AbstractPagerBinding {

    private static final ViewDataBinding.g_2 sIncludes;

    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pager, 1);
    }

    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;
    public PagerBindingImpl(androidx.databinding.d_2 bindingComponent, View root) {
        // 2 covers the root in slot 0 and the pager in slot 1.
        this(bindingComponent, root, ViewDataBinding.Y(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PagerBindingImpl(androidx.databinding.d_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ViewPager) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        m0(root);
        R();
    }

    @Override
    public boolean O() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the single dirty bit, and O() stays true until p() runs.
     */
    @Override
    public void R() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        h0();
    }
    @Override
    protected boolean a0(int localFieldId, Object object, int fieldId) {
        return false;
    }


    /**
     * With nothing to bind, the pass only clears the pending bit.
     */
    @Override
    protected void p() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
