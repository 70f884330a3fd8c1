/*
 * Binds a timeline message row that declares no variables, so the binding only tracks whether a
 * pass is pending. The constructor maps the inflated tree into an eleven-slot array, passes the
 * views to the parent by slot, clears the root's binding tag and stores this binding on the root.
 * It then schedules a first pass, which does nothing but clear the flag.
 */
package com.garreria.melanin.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TimelineMessageBindingImpl extends TimelineMessageBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is the root layout, so the ten ids take slots 1 to 10; the constructor reads
        // these same numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garreria.melanin.R.id.lin_text_root, 1);
        sViewsWithIds.put(com.garreria.melanin.R.id.frm_timeline, 2);
        sViewsWithIds.put(com.garreria.melanin.R.id.txt_center_date_text, 3);
        sViewsWithIds.put(com.garreria.melanin.R.id.frCall, 4);
        sViewsWithIds.put(com.garreria.melanin.R.id.tvCallDetail, 5);
        sViewsWithIds.put(com.garreria.melanin.R.id.llMessage, 6);
        sViewsWithIds.put(com.garreria.melanin.R.id.clMessage, 7);
        sViewsWithIds.put(com.garreria.melanin.R.id.txtMsg, 8);
        sViewsWithIds.put(com.garreria.melanin.R.id.tvDate, 9);
        sViewsWithIds.put(com.garreria.melanin.R.id.tvMessageFailed, 10);
    }

    @NonNull
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public TimelineMessageBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is one more than the highest slot in the map above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private TimelineMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields. Arguments follow the parent's parameter order, not
        // slot order: clMessage comes first but sits in slot 7.
        super(bindingComponent, root, 0
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
      , (android.widget.FrameLayout) bindings[4]
      , (android.widget.FrameLayout) bindings[2]
      , (android.widget.LinearLayout) bindings[1]
      , (android.widget.LinearLayout) bindings[6]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
      );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass runs.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags, including the all-ones starting value, with a single bit that
            // the next executeBindings clears.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can mark this binding dirty.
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
