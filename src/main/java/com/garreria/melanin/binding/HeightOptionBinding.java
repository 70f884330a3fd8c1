/*
 * Binds a HeightOptions item to one text view: the item's option string becomes the text, and its
 * selected flag chooses black or gray for the text color. setHeightOptions stores the item and
 * sets bit 0x1, and invalidateAll sets bit 0x2. executeBindings reads the item once per pass when
 * either bit is set. The item itself is not observed, because onFieldChange always returns false,
 * so a change to its selection shows only after setHeightOptions or invalidateAll is called again.
 */
package com.garreria.melanin.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garreria.melanin.BR;
import com.garreria.melanin.R;
import com.garreria.melanin.models.HeightOptions;

public class HeightOptionBinding extends HeightSelectionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Bit 0x1 means the item was replaced and bit 0x2 means a full rebind. The flag starts with
     * every bit set until the constructor's invalidateAll leaves only 0x2.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    static {
        sIncludes = null;
        // With no id table, mapBindings finds both views by their layout tags: the root at slot 0
        // and the text at slot 1.
        sViewsWithIds = null;
    }

    public HeightOptionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private HeightOptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the tags removes the markers that mapBindings used to find these views.
        this.rootLayout.setTag(null);
        this.heightText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2;
        }
        requestRebind();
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change made during this pass
            // sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String option = null;
        HeightOptions heightOption = this.mHeightOptions;
        boolean selected = false;
        int textColor = 0;

        // Either bit, 0x1 or 0x2, makes the pass read the item again.
        long optionFlags = dirtyFlags & 0x3L;
        if (optionFlags != 0) {
            // With a null item the text becomes null and selected stays false, so the gray color
            // is used.
            if (heightOption != null) {
                selected = heightOption.isSelected();
                option = heightOption.getOption();
            }

            if (optionFlags != 0) {
                if (selected) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }

            // For example, a selected item resolves colorBlack and an unselected one resolves
            // gray_b9, both against the text view's context.
            textColor = getColorFromResource(this.heightText, selected ? R.color.colorBlack : R.color.gray_b9);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.heightText, option);
            this.heightText.setTextColor(textColor);
        }
    }

    public void setHeightOptions(HeightOptions HeightOptions) {
        this.mHeightOptions = HeightOptions;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.heightOptions);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the heightOptions id is accepted; any other id returns false.
        if (BR.heightOptions == variableId) {
            setHeightOptions((HeightOptions) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
