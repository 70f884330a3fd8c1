/*
 * Binds a layout whose root is a CardView holding a RecyclerView, a TextInputLayout, a
 * TextInputEditText note field and an OK button, with no variables or expressions. mapBindings
 * fills a five-slot array using the ids in sViewsWithIds, and the private constructor passes slots
 * 1 to 4 to AbstractReasonBinding in the order its parameters expect. The dirty flag only records
 * whether a pass is pending.
 */
package com.garreria.melanin.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.garreria.melanin.R;

public class ReasonBindingImpl extends AbstractReasonBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvReasonList, 1);
        sViewsWithIds.put(R.id.tlEditNote, 2);
        sViewsWithIds.put(R.id.editNote, 3);
        sViewsWithIds.put(R.id.btnOk, 4);
    }

    private final CardView cardView;

    private long mDirtyFlags = -1L;
    public ReasonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 5 is the array size: slot 0 holds the root and slots 1 to 4 hold the views listed in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ReasonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order; for example, the button is slot 4 but the first
        // view argument, so each index must follow sViewsWithIds.
        super(bindingComponent, root, 0
                , (AppCompatButton) bindings[4]
                , (TextInputEditText) bindings[3]
                , (RecyclerView) bindings[1]
                , (TextInputLayout) bindings[2]
        );
        // Slot 0 is the root CardView, kept in a private field.
        this.cardView = (CardView) bindings[0];
        // Clears the binding tag that was used to locate the root.
        this.cardView.setTag(null);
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
     * Bit 0x1 is the only dirty bit, and it keeps hasPendingBindings() true until the next pass clears it.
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


    /**
     * With nothing to bind, the pass only clears the pending bit so hasPendingBindings() turns false.
     */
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
