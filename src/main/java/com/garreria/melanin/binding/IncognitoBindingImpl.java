package com.garreria.melanin.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.garreria.melanin.R;

/**
 * Binding with no bound variables. The root LinearLayout in slot 0 is also the container field.
 */
public class IncognitoBindingImpl extends AbstractIncognitoBinding {

    private static final ViewDataBinding.g_2 sIncludes;

    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnIncognitoContinue, 1);
    }

    private long mDirtyFlags = -1L;
    public IncognitoBindingImpl(androidx.databinding.d_2 bindingComponent, View root) {
        // 2 covers slot 0 (the container) and slot 1 (the continue button).
        this(bindingComponent, root, ViewDataBinding.Y(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private IncognitoBindingImpl(androidx.databinding.d_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatButton) bindings[1]
                , (LinearLayout) bindings[0]
        );
        this.container.setTag(null);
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
     * With nothing to bind, the pass just clears the pending bit so O() returns false.
     */
    @Override
    protected void p() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
