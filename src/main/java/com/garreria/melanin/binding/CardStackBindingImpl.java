/*
 * Binds the loading flag to the like button: the button is fully opaque and clickable while the
 * flag is true, and dimmed and not clickable otherwise. setLoading and invalidateAll set bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears the bits under the lock, and
 * applies alpha and clickability when either relevant bit is set.
 */
package com.garreria.melanin.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garreria.melanin.BR;
import com.garreria.melanin.R;
import com.garreria.melanin.base.BaseViewModel;
import com.yuyakaido.android.cardstackview.CardStackView;

public class CardStackBindingImpl extends SwipeCardsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewIdMap;

    static {
        sIncludes = null;
        // Maps the ids of untagged views to their slots in the bindings array. Slots 0 to 2 belong
        // to the tagged root frame, the inner relative layout and the like button, so the ids
        // start at 3.
        sViewIdMap = new SparseIntArray();
        sViewIdMap.put(R.id.viewNodataFound, 3);
        sViewIdMap.put(R.id.progress_circular, 4);
        sViewIdMap.put(R.id.button_container, 5);
        sViewIdMap.put(R.id.llUnLike, 6);
        sViewIdMap.put(R.id.btn_dislike, 7);
        sViewIdMap.put(R.id.llRewind, 8);
        sViewIdMap.put(R.id.btn_rewind, 9);
        sViewIdMap.put(R.id.llLikeUser, 10);
        sViewIdMap.put(R.id.btn_like, 11);
        sViewIdMap.put(R.id.animFrame, 12);
        sViewIdMap.put(R.id.card_stack_view, 13);
        sViewIdMap.put(R.id.likeIcon, 14);
        sViewIdMap.put(R.id.passIcon, 15);
    }
    /**
     * All bits are set until the constructor's invalidateAll leaves 0x4 (full refresh). setLoading
     * adds 0x1, and the mask 0x5 tests both.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final FrameLayout frameRoot;
    @NonNull
    private final RelativeLayout relativeRoot;

    public CardStackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array size, one slot for each index 0 to 15 used below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewIdMap));
    }
    private CardStackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[12]
            , (FloatingActionButton) bindings[2]
            , (FloatingActionButton) bindings[7]
            , (FloatingActionButton) bindings[11]
            , (FloatingActionButton) bindings[9]
            , (ConstraintLayout) bindings[5]
            , (CardStackView) bindings[13]
            , (ImageView) bindings[14]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[6]
            , (ImageView) bindings[15]
            , (ProgressBar) bindings[4]
            , (View) bindings[3]
            );
        // The three tagged views lose their mapping tags before the root is tagged with this
        // binding.
        this.likeButton.setTag(null);
        this.frameRoot = (FrameLayout) bindings[0];
        this.frameRoot.setTag(null);
        this.relativeRoot = (RelativeLayout) bindings[1];
        this.relativeRoot.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    // Invalidate all binding flags.
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    // executeBindings - only dirty values are worked on
    @Override
    protected void executeBindings() {
        long mDirtyFlagsLocal = 0;
        // Taking and clearing the flags under the lock keeps bits set by a concurrent setLoading
        // for the next pass.
        synchronized(this) {
            mDirtyFlagsLocal = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float mandroidxDatabindingViewDataBindingSafeUnboxLoadingJavaLangFloat0 = 0;
        java.lang.Boolean loading = this.loading;
        // Stays false when no relevant bit is set; it is applied only inside the same mask check,
        // so that default never reaches the view.
        boolean androidxDatabindingViewDataBindingSafeUnboxLoading = false;

        // Example: loading true gives alpha 1f and a clickable button. False or null gives alpha
        // 0.4f and a button that ignores clicks.
        if ((mDirtyFlagsLocal & 0x5L) != 0) {
            // A null loading value unboxes to false.
            androidxDatabindingViewDataBindingSafeUnboxLoading = ViewDataBinding.safeUnbox(loading);
            // Records in the local copy which side of the conditional was taken.
            if((mDirtyFlagsLocal & 0x5L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxLoading) {
                    mDirtyFlagsLocal |= 0x10L;
                    mDirtyFlagsLocal |= 0x40L;
                }
                else {
                    mDirtyFlagsLocal |= 0x8L;
                    mDirtyFlagsLocal |= 0x20L;
                }
            }
            // read loading ? 1f : 0.4f
            mandroidxDatabindingViewDataBindingSafeUnboxLoadingJavaLangFloat0 = ((androidxDatabindingViewDataBindingSafeUnboxLoading) ? (1f) : (0.4f));
        }
        // batch finished
        if ((mDirtyFlagsLocal & 0x5L) != 0) {
            // api target 11

            if (getBuildSdkInt() >= 11) {

                // setAlpha needs API level 11. Clickability below is set on every build.
                this.likeButton.setAlpha(mandroidxDatabindingViewDataBindingSafeUnboxLoadingJavaLangFloat0);
            }
            this.likeButton.setClickable(androidxDatabindingViewDataBindingSafeUnboxLoading);
        }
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

    /**
     * The model is only stored; no view is bound to it, so no rebind is requested.
     */
    @Override
    public void setModel(@Nullable BaseViewModel Model) {
        this.model = Model;
    }

    @Override
    public void setLoading(@Nullable Boolean Loading) {
        this.loading = Loading;
        synchronized(this) {
            // Sets bit 0x1 so the next executeBindings restyles the like button.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.loading);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for ids other than loading and model. A value of the wrong type for either
        // id fails its cast.
        boolean variableSet = true;
        if (BR.loading == variableId) {
            setLoading((Boolean) variable);
        }
        else if (BR.model == variableId) {
            setModel((BaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
