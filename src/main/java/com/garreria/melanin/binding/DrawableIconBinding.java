/*
 * Binds a row made of a LinearLayout root, an image view and the label inherited from
 * ToggleTextBinding to four variables: checked, selected, leftIcon and rightIcon. Each setter
 * stores its value, sets one dirty bit and requests a rebind. executeBindings then takes and
 * clears the bits and updates only the views whose inputs changed. The image shows rightIcon when
 * checked and leftIcon otherwise, and the label is visible only while selected is true.
 */
package com.garreria.melanin.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garreria.melanin.BR;

public class DrawableIconBinding extends com.garreria.melanin.binding.ToggleTextBinding {

    /**
     * There are no included layouts and no views found by ID, so every view comes from the mapped
     * array by slot.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts PASS_INCLUDES = null;
    @Nullable
    private static final android.util.SparseIntArray PASS_IDS = null;
    // views
    @NonNull
    private final android.widget.LinearLayout layoutRoot;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView iconImage;
    /**
     * Dirty bits are 0x1 checked, 0x2 selected, 0x4 leftIcon, 0x8 rightIcon and 0x10 full
     * invalidation. The starting value of -1 sets every bit until the constructor's invalidateAll
     * replaces it with 0x10.
     */
    private long dirtyFlags = -1L;

    public DrawableIconBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The mapped array has three slots: 0 is the root layout, 1 the icon and 2 the label,
        // matching the casts in the private constructor.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, PASS_INCLUDES, PASS_IDS));
    }

    private DrawableIconBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero local fields, so no observable object is tracked, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[2]);
        this.label.setTag(null);
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.iconImage = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.iconImage.setTag(null);
        setRootTag(root);
        // Queues the first full bind so the views take on the initial variable values.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flags under the same lock the setters use, so bits set from another thread
            // are seen.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 falls inside both masks that executeBindings tests (0x1d and 0x12), so the next
            // pass refreshes both the icon and the label.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A setter that runs while the views
        // update then sets a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field component checked
        boolean checked = mChecked;
        // field component selected
        boolean selected = mSelected;
        // field component leftIcon
        android.graphics.drawable.Drawable leftIcon = mLeftIcon;
        // field component rightIcon
        android.graphics.drawable.Drawable rightIcon = mRightIcon;
        // field component selected ? View.VISIBLE : View.GONE
        int selectedViewVISIBLEViewGONE = 0;
        // field component iconDrawable
        android.graphics.drawable.Drawable iconDrawable = null;

        // Mask 0x1d covers checked, leftIcon, rightIcon and full invalidation, which are all the
        // inputs of the icon.
        if ((dirtyFlags & 0x1dL) != 0) {
            if((dirtyFlags & 0x1dL) != 0) {
                if(checked) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
            // Mask 0x12 covers selected and full invalidation, the only inputs of the label's
            // visibility.
            if((dirtyFlags & 0x12L) != 0) {
            if((dirtyFlags & 0x12L) != 0) {
                if(selected) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // read selected ? View.VISIBLE : View.GONE
                selectedViewVISIBLEViewGONE = ((selected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: checked true with rightIcon R and leftIcon L gives R, and checked false gives
        // L. A null drawable is passed through as is.
        if((dirtyFlags & 0x1dL) != 0) {
                // field component iconDrawable
                iconDrawable = ((checked) ? (rightIcon) : (leftIcon));
        }
            if((dirtyFlags & 0x12L) != 0) {

            // Example: selected false sets the label to GONE, and true sets it to VISIBLE.
            this.label.setVisibility(selectedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconImage, iconDrawable);
        }
    }

    @Override
    public void setChecked(boolean Checked) {
        this.mChecked = Checked;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.checked);
        super.requestRebind();
    }
    @Override
    public void setLeftIcon(@Nullable android.graphics.drawable.Drawable LeftIcon) {
        this.mLeftIcon = LeftIcon;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.leftIcon);
        super.requestRebind();
    }
    @Override
    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.selected);
        super.requestRebind();
    }
    @Override
    public void setRightIcon(@Nullable android.graphics.drawable.Drawable RightIcon) {
        this.mRightIcon = RightIcon;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.rightIcon);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.checked == variableId) {
            setChecked((Boolean) variable);
        }
        else if (BR.leftIcon == variableId) {
            setLeftIcon((android.graphics.drawable.Drawable) variable);
        }
        else if (BR.rightIcon == variableId) {
            setRightIcon((android.graphics.drawable.Drawable) variable);
        }
        else if (BR.selected == variableId) {
            setSelected((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
