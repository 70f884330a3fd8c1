/*
 * Binds the settings screen's two Boolean variables to views. phoneVerified picks which of
 * verifiedBadgeImage and scIncognito is visible, and directMessageEnabled sets the checked state
 * of scPauseProfile. Each setter ORs in its bit (0x1 for phone, 0x2 for direct message) and
 * requests a rebind, while invalidateAll sets 0x4, which counts for both. executeBindings takes
 * and clears the bits and touches only the views whose variable changed.
 */
package com.garreria.melanin.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.garreria.melanin.BR;
import com.garreria.melanin.R;

public class SettingsBindingImpl extends SettingsBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
    }

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4 before
     * any pass runs.
     */
    private long mDirtyFlags = -1L;

    static {
        // This block runs after the first static block because static initializers run in source
        // order. That first block creates sViewsWithIds, and put would fail while it is still
        // null.
        sViewsWithIds.put(R.id.txt_user_phone, 4);
        sViewsWithIds.put(R.id.etEmail, 5);
        sViewsWithIds.put(R.id.txt_verify_account, 6);
        sViewsWithIds.put(R.id.imgVerified, 7);
        sViewsWithIds.put(R.id.imgArrow, 8);
        sViewsWithIds.put(R.id.progress, 9);
        sViewsWithIds.put(R.id.scPushNotification, 10);
        sViewsWithIds.put(R.id.scDirectMessage, 11);
        sViewsWithIds.put(R.id.txt_privacy_policy, 12);
        sViewsWithIds.put(R.id.txt_terms_and_condition, 13);
        sViewsWithIds.put(R.id.txt_faq, 14);
        sViewsWithIds.put(R.id.scWorldWide, 15);
        sViewsWithIds.put(R.id.txt_delete_account, 16);
        sViewsWithIds.put(R.id.txt_logout, 17);
    }

    public SettingsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 18 slots because the highest mapped index below is 17. Slots 1 to 3 are
        // not in the map; those three views are found by their binding tags instead.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private SettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
      , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
      , (android.widget.ProgressBar) bindings[9]
      , (androidx.appcompat.widget.SwitchCompat) bindings[11]
      , (androidx.appcompat.widget.SwitchCompat) bindings[1]
      , (androidx.appcompat.widget.SwitchCompat) bindings[3]
      , (androidx.appcompat.widget.SwitchCompat) bindings[10]
      , (androidx.appcompat.widget.SwitchCompat) bindings[15]
      , (android.widget.TextView) bindings[16]
      , (android.widget.TextView) bindings[12]
      , (android.widget.TextView) bindings[17]
      , (android.widget.TextView) bindings[13]
      , (android.widget.TextView) bindings[14]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[6]
      );
        // These three views and the root are the ones executeBindings writes to, and their binding
        // tags are cleared once they have been mapped.
        this.verifiedBadgeImage.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.scIncognito.setTag(null);
        this.scPauseProfile.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone satisfies both masks that executeBindings tests, 0x5 and 0x6, so every
            // bound view is refreshed on the first pass.
            mDirtyFlags = 0x4L;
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
        synchronized (this) {
            // Zeroing the flags under the lock lets a setter called during this pass set fresh
            // bits and start another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean phoneVerified = mPhoneVerified;
        Boolean directMessageEnabled = mDirectMessageEnabled;

        int phoneVerifiedImageViewIMGVERIFIEDANDroidVISIBLE0IMGVERIFIED8 = 0;

        int scVerifiedAndroidVisibilityPhoneVerified8 = 0;

        boolean directMessageEnabledJavaLangBooleanFalseBoolean = false;

        // Example: setPhoneVerified(true) leaves 0x1. Since 0x1 & 0x5 is nonzero, scIncognito
        // becomes VISIBLE and verifiedBadgeImage GONE; since 0x1 & 0x6 is zero, scPauseProfile
        // keeps its checked state.
        if ((dirtyFlags & 0x5L) != 0) {
            // safeUnbox turns null into false. For example, a null phoneVerified shows
            // verifiedBadgeImage and hides scIncognito.
            boolean phoneVerifiedJavaLangBooleanFalse = safeUnbox(phoneVerified);
            phoneVerifiedImageViewIMGVERIFIEDANDroidVISIBLE0IMGVERIFIED8 = phoneVerifiedJavaLangBooleanFalse ? View.VISIBLE : View.GONE;
            scVerifiedAndroidVisibilityPhoneVerified8 = phoneVerifiedJavaLangBooleanFalse ? View.GONE : View.VISIBLE;
            if ((dirtyFlags & 0x5L) != 0) {
                if (phoneVerifiedJavaLangBooleanFalse) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            directMessageEnabledJavaLangBooleanFalseBoolean = safeUnbox(directMessageEnabled);
            if ((dirtyFlags & 0x6L) != 0) {
                if (directMessageEnabledJavaLangBooleanFalseBoolean) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
        }

        // Each write block tests the same mask as the block that computed its value, so a view is
        // only set from a value computed in this pass.
        if ((dirtyFlags & 0x5L) != 0) {
            this.verifiedBadgeImage.setVisibility(scVerifiedAndroidVisibilityPhoneVerified8);
            this.scIncognito.setVisibility(phoneVerifiedImageViewIMGVERIFIEDANDroidVISIBLE0IMGVERIFIED8);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // directMessageEnabled drives the checked state of scPauseProfile, and null
            // unchecks it.
            CompoundButtonBindingAdapter.setChecked(this.scPauseProfile, directMessageEnabledJavaLangBooleanFalseBoolean);
        }
    }

    @Override
    public void setPhoneVerified(@Nullable Boolean PhoneVerified) {
        this.mPhoneVerified = PhoneVerified;
        synchronized (this) {
            // ORing keeps bits set by earlier calls, so two setters called before one pass both
            // take effect in that pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.phoneVerified);
        super.requestRebind();
    }

    @Override
    public void setDirectMessageEnabled(@Nullable Boolean DirectMessageEnabled) {
        this.mDirectMessageEnabled = DirectMessageEnabled;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.directMessageEnabled);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the two variable ids are accepted. A value that is not a Boolean throws
        // ClassCastException at the cast.
        if (BR.directMessageEnabled == variableId) {
            setDirectMessageEnabled((Boolean) variable);
        }
        else if (BR.phoneVerified == variableId) {
            setPhoneVerified((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
