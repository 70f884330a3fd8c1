/*
 * Binds the like-list layout to a LikeFragment. setFragment marks a dirty bit, and the next
 * executeBindings pass reads the fragment's getLikeAdapter() and installs it on rvLike. Bit 0x1
 * means the fragment changed and 0x2 means a full invalidation. Both live in one long guarded by
 * synchronized(this), which executeBindings copies and clears before it reads anything. No
 * observable fields are registered, so onFieldChange has no cases.
 */
package com.garreria.melanin.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garreria.melanin.BR;
import com.garreria.melanin.R;
import com.garreria.melanin.views.home.adapter.LikeAdapter;
import com.garreria.melanin.views.home.fragment.LikeFragment;

public class LikeListBinding extends LikeFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Puts R.id.viewNodataFound in slot 2 of the array mapBindings fills. The private constructor
     * reads slots 0, 1 and 2 as the root, the RecyclerView and this view.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.viewNodataFound, 2);
    }

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces the value with 2.
     */
    private long dirtyFlags = -1L;


    private final ConstraintLayout rootLayout;

    public LikeListBinding(DataBindingComponent bindingComponent, View root) {
        // The 3 is the number of slots: root, list and no-data view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

            if (dirtyFlags != 0) {

                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {

            // Assigns 2 rather than OR-ing it, which drops a pending 0x1. This is harmless because
            // executeBindings treats both bits alike under mask 0x3.
            dirtyFlags = 2L;
        }

        requestRebind();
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

        synchronized (this) {

            dirtyFlags = this.dirtyFlags;

            this.dirtyFlags = 0;
        }

        LikeFragment likefragmentAdapter = this.mFragment;
        LikeAdapter likelistAdapterLikeFragmentGetAdapter = null;
        java.lang.Object limitWhitelistAdapterObject = null;

        // Mask 0x3 covers both bits. For example, after only setFragment dirtyFlags is 1, and 1 &
        // 3 = 1, so the adapter is refreshed.
        if ((dirtyFlags & 0x3L) != 0) {

            if (likefragmentAdapter != null) {

                // Fetched only on a pass that sees 0x1 or 0x2, so a later change in what
                // getLikeAdapter() returns shows up only after setFragment or invalidateAll.
                limitWhitelistAdapterObject = likefragmentAdapter.getLikeAdapter();

            } else {

                limitWhitelistAdapterObject = null;
            }

            likelistAdapterLikeFragmentGetAdapter = (LikeAdapter) limitWhitelistAdapterObject;
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // A null fragment leaves the adapter null, so setAdapter(null) detaches any earlier
            // adapter from rvLike.
            this.rvLike.setAdapter(likelistAdapterLikeFragmentGetAdapter);
        }
    }

    @Override
    public void setFragment(LikeFragment Fragment) {

        this.mFragment = Fragment;

        synchronized (this) {

            // OR keeps a still-pending 0x2 from invalidateAll.
            dirtyFlags |= 1L;
        }

        notifyPropertyChanged(BR.fragment);

        // Schedules executeBindings, which applies the new fragment's adapter.
        super.requestRebind();
    }

    private LikeListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because nothing observable is registered here.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]
                , (View) bindings[2]
                );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rvLike.setTag(null);
        // setRootTag ties the root view to this binding so the layout can later be looked up from
        // it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than BR.fragment returns false, which tells the caller this layout has no
        // such variable.
        boolean variableSet = true;
        if (BR.fragment == variableId) {
            setFragment((LikeFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
