/*
 * Concrete binding for a multi-select preference row. setOptions stores the PreferenceOptions,
 * sets bit 0x1 and requests a rebind, and executeBindings copies options.getVOption() into tvData
 * when that bit or the full-rebind bit 0x2 is set. There are no observable fields, so
 * onFieldChange returns false and only setOptions or invalidateAll lead to updates.
 */
package com.garreria.melanin.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garreria.melanin.models.PreferenceOptions;
import com.garreria.melanin.BR;

public class MultiSelectedPreferenceItemBinding extends ItemMultiSelectedPreferenceBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no includes and no id map, both views are found through binding tags: slot 0 holds
        // the root and slot 1 the text view.
        sIncludes = null;
        sViewsWithIds = null;
    }
    private final ConstraintLayout rootLayout;

    public MultiSelectedPreferenceItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MultiSelectedPreferenceItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing in this layout is observed.
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvData.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the 0x3 mask, so the first pass sets the text even if
                // setOptions was never called.
                mDirtyFlags = 0x2L;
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
    public void setOptions(PreferenceOptions Options) {
        this.mOptions = Options;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.options);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PreferenceOptions options = mOptions;
        // read options.vOption
        java.lang.String optionsVOption = null;
        if ((dirtyFlags & 0x3L) != 0) {

                // A null options object leaves the text null, which empties tvData. For example,
                // setOptions(null) after a value was shown sets bit 0x1 and clears the text.
                if (options != null) {
                    optionsVOption = options.getVOption();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvData, optionsVOption);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): options
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.options is accepted; other ids return false.
        if (BR.options == variableId) {
            setOptions((PreferenceOptions) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
