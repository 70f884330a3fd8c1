/*
 * Concrete binding for a height-picker layout that declares no variables. The one-argument
 * constructor maps the layout's views into an array and passes five of them to the parent
 * constructor. A dirty-flag word only records whether a rebind is pending. Because executeBindings
 * just clears that word, a rebind never changes a view.
 */
package com.garreria.melanin.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.garreria.melanin.R;
import com.weigan.loopview.LoopView;

public class HeightPickerBinding extends AbstractLoopPickerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root, so slots 1 to 5
     * give an array of size 6, the count passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.my_toolbar_view, 1);
        sViewsWithIds.put(R.id.tvHeight, 2);
        sViewsWithIds.put(R.id.fmHeight, 3);
        sViewsWithIds.put(R.id.heightLoop, 4);
        sViewsWithIds.put(R.id.btnSave, 5);
    }

    private final RelativeLayout mRootLayout;

    public HeightPickerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private HeightPickerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: slot 5 (save button),
        // then 3, 4, 1 and 2.
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[5]
            , (FrameLayout) bindings[3]
            , (LoopView) bindings[4]
            , (View) bindings[1]
            , (AppCompatTextView) bindings[2]
            );
        this.mRootLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag once mapBindings has read it; setRootTag then tags the root with
        // this binding so the binding can be found from its view.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 0x1 and requests a rebind, so the binding reports pending work
        // until executeBindings first runs.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set. The flag starts as all ones, becomes 0x1 after
            // invalidateAll and returns to 0 after executeBindings.
            return mDirtyFlags != 0;
        }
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flag under the same lock the other methods use; with no variables there
            // is nothing to write to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return true;
    }
}
