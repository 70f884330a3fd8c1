/*
 * Binds a layout with a ConstraintLayout root and twelve id-marked views, but no variables or
 * observed data. The static map assigns those ids to slots 1 to 12 of a thirteen-slot array filled
 * by mapBindings, with the root in slot 0, and the constructor casts each slot to the type the
 * superclass expects. A rebind does no view work: executeBindings only clears the dirty flag.
 */
package com.garreria.melanin.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TakePhotoBindingImpl extends CardButtonBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mboundView0;

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1, the only bit
     * this class uses.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garreria.melanin.R.id.tool, 1);
        sViewsWithIds.put(com.garreria.melanin.R.id.tvDescription, 2);
        sViewsWithIds.put(com.garreria.melanin.R.id.cardMain, 3);
        sViewsWithIds.put(com.garreria.melanin.R.id.imageFirst, 4);
        sViewsWithIds.put(com.garreria.melanin.R.id.cardSelect, 5);
        sViewsWithIds.put(com.garreria.melanin.R.id.imageSelect, 6);
        sViewsWithIds.put(com.garreria.melanin.R.id.tvStrikePose, 7);
        sViewsWithIds.put(com.garreria.melanin.R.id.tvTextPhoto, 8);
        sViewsWithIds.put(com.garreria.melanin.R.id.btnTakePhoto, 9);
        sViewsWithIds.put(com.garreria.melanin.R.id.tvRetake, 10);
        sViewsWithIds.put(com.garreria.melanin.R.id.tvPermissionNImage, 11);
        sViewsWithIds.put(com.garreria.melanin.R.id.tvPrivacy, 12);
    }

    public TakePhotoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 13 slots: the root plus the twelve ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private TakePhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order: button (9), the two
        // cards (3, 5), the two images (4, 6), the plain view (1), then text views from slots 2,
        // 11, 12, 10, 7 and 8.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.view.View) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag now that mapBindings has read it; setRootTag then tags the root
        // with this binding.
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until executeBindings next runs.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return true;
    }
}
