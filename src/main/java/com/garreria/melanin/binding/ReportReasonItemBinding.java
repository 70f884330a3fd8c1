/*
 * Concrete binding for a report-reason row that maps a root LinearLayout and one text view and
 * shows the vReason text of the bound reason object. Setting the reason marks a dirty bit and
 * requests a rebind, and executeBindings later reads the bit and copies the text into the view. No
 * LiveData or observable fields are tracked, so only setReason or invalidateAll trigger an update.
 */
package com.garreria.melanin.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garreria.melanin.BR;

public class ReportReasonItemBinding extends ItemReportReasonBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Bit 0x1 marks a changed reason and 0x2 a full invalidate; the all-ones start value is
     * replaced by 0x2 in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ReportReasonItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The two slots are the root at index 0 and textReason at index 1; no id map or includes
        // are needed for them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ReportReasonItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textReason.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock so a setReason arriving during the pass sets a
            // fresh bit for the next pass instead of being erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String reasonVReason = null;
        com.base.network.model.ReportReasonlistResponseFields reason = mReason;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null reason leaves reasonVReason null, which clears the text.
                if (reason != null) {
                    // read reason.vReason
                    reasonVReason = reason.getVReason();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textReason, reasonVReason);
        }
    }

    @Override
    public void setReason(@Nullable com.base.network.model.ReportReasonlistResponseFields Reason) {
        this.mReason = Reason;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.reason);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.reason == variableId) {
            setReason((com.base.network.model.ReportReasonlistResponseFields) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
