/*
 * Connects the item_stars row to its views without any data expressions. The constructor resolves
 * six view slots, hands five of them to ItemStarsBinding, clears the root's binding tag and calls
 * invalidateAll. Each later pass in executeBindings only resets the dirty flag, so binding never
 * changes the row's content.
 */
package com.garreria.melanin.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garreria.melanin.R;

/**
 * Binds the item_stars row. It has no expressions, so binding only resolves its views; LikeAdapter
 * fills them.
 */
public class ItemStarsBindingImpl extends ItemStarsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; the other views are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgVerify, 1);
        sViewsWithIds.put(R.id.ivProfile, 2);
        sViewsWithIds.put(R.id.llName, 3);
        sViewsWithIds.put(R.id.tvDistance, 4);
        sViewsWithIds.put(R.id.tvName, 5);
    }

    private final View mRoot;
    private long mDirtyFlags = -1L;

    public ItemStarsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root at 0 plus the five ids in sViewsWithIds, so the array covers index
        // 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemStarsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 5 are passed in ascending order, which matches the superclass parameters.
        // Each cast must fit the view's type in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1], (AppCompatImageView) bindings[2]
                , (LinearLayout) bindings[3], (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[5]);
        this.mRoot = (View) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass clears the flag.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit in use; any non-zero value reads as pending.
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
        // There is nothing to bind, so a pass only clears the pending state.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Returns true for every id and discards the value.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return true;
    }
}
