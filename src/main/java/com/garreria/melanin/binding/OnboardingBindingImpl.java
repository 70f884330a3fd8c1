/*
 * Binds the onboarding layout. mapBindings fills a 56-slot view array, which the private
 * constructor casts and hands to OnboardingBinding in that constructor's parameter order. A single
 * Boolean layout variable, btnDone, is stored in selectedFlag and drives whether firstTitle is
 * enabled and which color its text has. setBtnDone and invalidateAll set bits in mDirtyFlags under
 * a lock and request a rebind; executeBindings later takes the bits, zeroes them, and updates only
 * what they cover. executeBindings touches no view other than firstTitle, so every other mapped
 * view is simply handed to the superclass.
 */
package com.garreria.melanin.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.garreria.melanin.BR;
import com.garreria.melanin.R;

public class OnboardingBindingImpl extends com.garreria.melanin.binding.OnboardingBinding  {

    /**
     * There are no included layouts, so mapBindings receives null for includes.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slots 0 and 1 are not listed, so
        // mapBindings fills them from the views' binding tags instead of their ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvAddPhoto, 2);
        sViewsWithIds.put(R.id.clPhoto1, 3);
        sViewsWithIds.put(R.id.ivPhoto1, 4);
        sViewsWithIds.put(R.id.ivPlus1, 5);
        sViewsWithIds.put(R.id.ivCancel1, 6);
        sViewsWithIds.put(R.id.clPhoto2, 7);
        sViewsWithIds.put(R.id.ivPhoto2, 8);
        sViewsWithIds.put(R.id.ivPlus2, 9);
        sViewsWithIds.put(R.id.ivCancel2, 10);
        sViewsWithIds.put(R.id.clPhoto3, 11);
        sViewsWithIds.put(R.id.ivPhoto3, 12);
        sViewsWithIds.put(R.id.ivPlus3, 13);
        sViewsWithIds.put(R.id.ivCancel3, 14);
        sViewsWithIds.put(R.id.llUserName, 15);
        sViewsWithIds.put(R.id.tvUserNameTitle, 16);
        sViewsWithIds.put(R.id.tvUserName, 17);
        sViewsWithIds.put(R.id.llLocation, 18);
        sViewsWithIds.put(R.id.tvLocation, 19);
        sViewsWithIds.put(R.id.tvUserLocation, 20);
        sViewsWithIds.put(R.id.llHeight, 21);
        sViewsWithIds.put(R.id.tvHeight, 22);
        sViewsWithIds.put(R.id.tvUserHeight, 23);
        sViewsWithIds.put(R.id.llBodyType, 24);
        sViewsWithIds.put(R.id.tvBodyType, 25);
        sViewsWithIds.put(R.id.tvUserBodyType, 26);
        sViewsWithIds.put(R.id.llParentOrigin, 27);
        sViewsWithIds.put(R.id.tvParentalOrigin, 28);
        sViewsWithIds.put(R.id.tvUserParentalOrigin, 29);
        sViewsWithIds.put(R.id.llReligiousBelief, 30);
        sViewsWithIds.put(R.id.tvReligiousBelief, 31);
        sViewsWithIds.put(R.id.tvUserReligiousBelief, 32);
        sViewsWithIds.put(R.id.llEducation, 33);
        sViewsWithIds.put(R.id.tvEducation, 34);
        sViewsWithIds.put(R.id.tvUserEducation, 35);
        sViewsWithIds.put(R.id.llOccupation, 36);
        sViewsWithIds.put(R.id.tvOccupation, 37);
        sViewsWithIds.put(R.id.tvUserOccupation, 38);
        sViewsWithIds.put(R.id.llSickleCell, 39);
        sViewsWithIds.put(R.id.tvSickleCell, 40);
        sViewsWithIds.put(R.id.tvUserSickleCell, 41);
        sViewsWithIds.put(R.id.llChildren, 42);
        sViewsWithIds.put(R.id.tvChildren, 43);
        sViewsWithIds.put(R.id.tvUserChildren, 44);
        sViewsWithIds.put(R.id.llAnimal, 45);
        sViewsWithIds.put(R.id.tvAnimal, 46);
        sViewsWithIds.put(R.id.ivIcon, 47);
        sViewsWithIds.put(R.id.tvTypeDescription, 48);
        sViewsWithIds.put(R.id.tvPersonTypeDescription, 49);
        sViewsWithIds.put(R.id.llLoveLanguage, 50);
        sViewsWithIds.put(R.id.tvLoveLaungage, 51);
        sViewsWithIds.put(R.id.tvUserLoveLaungage, 52);
        sViewsWithIds.put(R.id.llLookingFor, 53);
        sViewsWithIds.put(R.id.tvLookingFor, 54);
        sViewsWithIds.put(R.id.tvUserLookingFor, 55);
    }
    // views
    private final LinearLayout rootLayout;

    /**
     * Starts with every bit set, but the constructor's invalidateAll() call replaces it with 0x2 before any
     * pass runs. Bit 0x1 means selectedFlag changed and bit 0x2 means rebind everything.
     */
    private long mDirtyFlags = -1L;
    public OnboardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree under root and returns a 56-element array indexed as in
        // sViewsWithIds, which the private constructor unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 56, sIncludes, sViewsWithIds));
    }
    private OnboardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means this binding keeps no observed local fields. Each cast index must match the
        // superclass parameter it lands in; a wrong index gives a ClassCastException or puts the
        // wrong view in a field.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[3]
                , (ConstraintLayout) bindings[7]
                , (ConstraintLayout) bindings[11]
                , (AppCompatImageView) bindings[6]
                , (AppCompatImageView) bindings[10]
                , (AppCompatImageView) bindings[14]
                , (AppCompatImageView) bindings[47]
                , (AppCompatImageView) bindings[4]
                , (AppCompatImageView) bindings[8]
                , (AppCompatImageView) bindings[12]
                , (AppCompatImageView) bindings[5]
                , (AppCompatImageView) bindings[9]
                , (AppCompatImageView) bindings[13]
                , (LinearLayout) bindings[45]
                , (LinearLayout) bindings[24]
                , (LinearLayout) bindings[42]
                , (LinearLayout) bindings[33]
                , (LinearLayout) bindings[21]
                , (LinearLayout) bindings[18]
                , (LinearLayout) bindings[53]
                , (LinearLayout) bindings[50]
                , (LinearLayout) bindings[36]
                , (LinearLayout) bindings[27]
                , (LinearLayout) bindings[30]
                , (LinearLayout) bindings[39]
                , (LinearLayout) bindings[15]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[46]
                , (AppCompatTextView) bindings[25]
                , (AppCompatTextView) bindings[43]
                , (AppCompatTextView) bindings[1]
                , (AppCompatTextView) bindings[34]
                , (AppCompatTextView) bindings[22]
                , (AppCompatTextView) bindings[19]
                , (AppCompatTextView) bindings[54]
                , (AppCompatTextView) bindings[51]
                , (AppCompatTextView) bindings[37]
                , (AppCompatTextView) bindings[28]
                , (AppCompatTextView) bindings[49]
                , (AppCompatTextView) bindings[31]
                , (AppCompatTextView) bindings[40]
                , (AppCompatTextView) bindings[48]
                , (AppCompatTextView) bindings[26]
                , (AppCompatTextView) bindings[44]
                , (AppCompatTextView) bindings[35]
                , (AppCompatTextView) bindings[23]
                , (AppCompatTextView) bindings[20]
                , (AppCompatTextView) bindings[55]
                , (AppCompatTextView) bindings[52]
                , (AppCompatTextView) bindings[17]
                , (AppCompatTextView) bindings[16]
                , (AppCompatTextView) bindings[38]
                , (AppCompatTextView) bindings[29]
                , (AppCompatTextView) bindings[32]
                , (AppCompatTextView) bindings[41]
        );
        // Slot 0 is the layout's root LinearLayout, kept in a private field.
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the binding tags that were used to locate these two views, now that they have
        // been found.
        this.rootLayout.setTag(null);
        this.firstTitle.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules a first full pass, so firstTitle gets its initial state even if setBtnDone is
        // never called.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the setters use, so a bit set on another thread is
        // seen here.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x2 alone covers everything executeBindings does,
            // so any pending 0x1 is subsumed.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This class registers no observable, so no field change is treated as handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the pending bits in one locked step. A setter that runs during this
        // pass therefore sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean selectedFlag = this.selectedFlag;
        boolean selectedFlagBoolean0 = false;
        int colorBlackColorGray1 = 0;

        // Either bit, 0x1 from setBtnDone or 0x2 from invalidateAll, leads to the same work on
        // firstTitle.
        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox turns a null selectedFlag into false, so null is treated the same as
            // false.
            selectedFlagBoolean0 = ViewDataBinding.safeUnbox(selectedFlag);
            if ((dirtyFlags & 0x3L) != 0) {
                if (selectedFlagBoolean0) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (selectedFlagBoolean0) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            // Example: after setBtnDone(true), dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero. The
            // flag unboxes to true, so colorBlack is resolved through firstTitle's context; false
            // or null picks colorGray1 on the same path.
            colorBlackColorGray1 = ViewDataBinding.getColorFromResource(this.firstTitle, selectedFlagBoolean0 ? R.color.colorBlack : R.color.colorGray1);
        }
        // firstTitle is enabled only when the flag is true, and its text color is chosen from that
        // same flag.
        if ((dirtyFlags & 0x3L) != 0) {
            this.firstTitle.setEnabled(selectedFlagBoolean0);
            this.firstTitle.setTextColor(colorBlackColorGray1);
        }
    }

    @Override
    public void setBtnDone(Boolean isCompleted) {

        // The layout variable btnDone is kept in selectedFlag, which is the value executeBindings
        // reads on its next pass.
        this.selectedFlag = isCompleted;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of the btnDone property; requestRebind then schedules executeBindings
        // rather than running it immediately.
        notifyPropertyChanged(BR.btnDone);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.btnDone is handled. Any other id returns false and leaves the variable unset,
        // and a non-Boolean value makes the cast throw ClassCastException.
        if (BR.btnDone == variableId) {
            setBtnDone((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
