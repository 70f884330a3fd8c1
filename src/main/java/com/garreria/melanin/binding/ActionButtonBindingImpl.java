/*
 * Binds one nullable Boolean to a button's background, a badge icon's visibility, and a label's
 * colour and alpha. The setter and invalidateAll set bits in mDirtyFlags and request a rebind. The
 * data-binding runtime later calls executeBindings, which takes and clears the bits under the
 * object's lock and, when either known bit is set, derives all four view values from the flag.
 * hasPendingBindings reports whether any bit is still set.
 */
package com.garreria.melanin.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.garreria.melanin.BR;
import com.garreria.melanin.R;

public class ActionButtonBindingImpl extends ActionButtonBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewIdMap;

    static {
        sIncludes = null;
        sViewIdMap = null;
    }
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x2. Bit 0x1 marks a changed flag and 0x2 a full refresh.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final AppCompatImageView badgeIcon;

    public ActionButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout has four tagged views, so mapBindings fills a four-slot array: 0 the root
        // layout, 1 the badge, 2 the button, 3 the label.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewIdMap));
    }
    private ActionButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (AppCompatTextView) bindings[3]
            );
        // Clears the tags the mapping step used, before setRootTag tags the root with this
        // binding.
        this.buttonAction.setTag(null);
        this.cMain.setTag(null);
        this.badgeIcon = (AppCompatImageView) bindings[1];
        this.badgeIcon.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    // Invalidate all binding flags.
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // executeBindings - only dirty values are worked on
    @Override
    protected void executeBindings() {
        long mDirtyFlagsLocal = 0;
        // Copying and clearing under the lock means a setter running during this pass sets fresh
        // bits that survive for the next pass.
        synchronized(this) {
            mDirtyFlagsLocal = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float mandroidxDatabindingViewDataBindingSafeUnboxEnabledJavaLangFalseJavaLangTrue0 = 0;
        java.lang.Boolean mandroidxDatabindingViewDataBindingSafeUnboxEnabled = enabled;
        Drawable buttonActionAndroidDrawableDrawableEnabledButtonActionContextGetDrawableRDrawableButtonTransperent = null;
        int badgeIconAndroidVisibilityMandroidxDatabindingViewDataBindingSafeUnboxEnabled = 0;
        int labelTextAndroidColorColorBlackLabelTextAndroidColorColorWhite;

        if ((mDirtyFlagsLocal & 0x3L) != 0) {
            // safeUnbox turns a null flag into false, so null styles the views exactly as false
            // does.
            boolean androidxDatabindingViewDataBindingSafeUnboxEnabled = ViewDataBinding.safeUnbox(mandroidxDatabindingViewDataBindingSafeUnboxEnabled);
            // Records in the local copy which side of each conditional was taken.
            if((mDirtyFlagsLocal & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxEnabled) {
                        mDirtyFlagsLocal |= 0x8L;
                        mDirtyFlagsLocal |= 0x20L;
                        mDirtyFlagsLocal |= 0x80L;
                        mDirtyFlagsLocal |= 0x200L;
                }
                else {
                        mDirtyFlagsLocal |= 0x4L;
                        mDirtyFlagsLocal |= 0x10L;
                        mDirtyFlagsLocal |= 0x40L;
                        mDirtyFlagsLocal |= 0x100L;
                }
            }
            // Example: true gives label alpha 0.6, the bg_button_transperent drawable, badge
            // visibility 8 (View.GONE) and white text. False or null gives alpha 1.0, bg_button,
            // visibility 0 (View.VISIBLE) and black text.
            mandroidxDatabindingViewDataBindingSafeUnboxEnabledJavaLangFalseJavaLangTrue0 = ((androidxDatabindingViewDataBindingSafeUnboxEnabled) ? (0.6f) : (1.0f));
            buttonActionAndroidDrawableDrawableEnabledButtonActionContextGetDrawableRDrawableButtonTransperent = androidx.appcompat.content.res.AppCompatResources.getDrawable(buttonAction.getContext(), (androidxDatabindingViewDataBindingSafeUnboxEnabled) ? (R.drawable.bg_button_transperent) : (R.drawable.bg_button));
            if(androidxDatabindingViewDataBindingSafeUnboxEnabled) {
                    badgeIconAndroidVisibilityMandroidxDatabindingViewDataBindingSafeUnboxEnabled = 8;
            }
            labelTextAndroidColorColorBlackLabelTextAndroidColorColorWhite = ViewDataBinding.getColorFromResource(labelText, (androidxDatabindingViewDataBindingSafeUnboxEnabled) ? (R.color.colorWhite) : (R.color.colorBlack));
        }
        else {
            // The colour variable has no initializer, so this branch only satisfies definite
            // assignment. With no dirty bit, nothing below is applied.
            labelTextAndroidColorColorBlackLabelTextAndroidColorColorWhite = 0;
        }
        // batch finished
        if ((mDirtyFlagsLocal & 0x3L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.buttonAction, buttonActionAndroidDrawableDrawableEnabledButtonActionContextGetDrawableRDrawableButtonTransperent);
            this.badgeIcon.setVisibility(badgeIconAndroidVisibilityMandroidxDatabindingViewDataBindingSafeUnboxEnabled);
            this.labelText.setTextColor(labelTextAndroidColorColorBlackLabelTextAndroidColorColorWhite);
            // api target 11

            if (getBuildSdkInt() >= 11) {

                // setAlpha exists from API level 11, hence the build check; the other three values
                // are applied on any build.
                this.labelText.setAlpha(mandroidxDatabindingViewDataBindingSafeUnboxEnabledJavaLangFalseJavaLangTrue0);
            }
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


    @Override
    public void setIsChangeBackground(@Nullable Boolean Enabled) {
        this.enabled = Enabled;
        synchronized(this) {
            // Sets only bit 0x1. requestRebind then lets the runtime schedule executeBindings,
            // which applies the new value.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isChangeBackground);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for BR.isChangeBackground; any other id reports false. A non-Boolean
        // value for this id fails the cast.
        boolean variableSet = true;
        if (BR.isChangeBackground == variableId) {
            setIsChangeBackground((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
