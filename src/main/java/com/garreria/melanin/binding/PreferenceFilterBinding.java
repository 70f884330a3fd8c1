/*
 * Binds the preference filter screen. Buttons, rows, range seek bars, switches and text views go
 * to PreferenceBinding, and this class keeps its own icons, a gender image and a save label. Three
 * nullable Boolean variables drive the views. ageEnabled switches the save button, five icons,
 * saveText, the clickability of five rows and seekHeight. heightEnabled swaps genderImage and
 * sickleCellIcon, and distanceEnabled hides or shows btnReset. Clicks on the five icons pass
 * through numbered OnClickListener callbacks into _internalCallbackOnClick, which forwards them to
 * the bound PreferenceActivity.
 */
package com.garreria.melanin.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garreria.melanin.BR;

public class PreferenceFilterBinding extends PreferenceBinding implements com.garreria.melanin.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts. The views listed in sViewsWithIds are placed into the mapped
     * array by their resource ID.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps each resource ID to its slot in the 50-entry array from mapBindings. This table
        // fills slots 17 to 49, and slots 0 to 16 hold the remaining views cast in the
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garreria.melanin.R.id.progress_bar, 17);
        sViewsWithIds.put(com.garreria.melanin.R.id.scroll_main, 18);
        sViewsWithIds.put(com.garreria.melanin.R.id.llGender, 19);
        sViewsWithIds.put(com.garreria.melanin.R.id.tvLookingGender, 20);
        sViewsWithIds.put(com.garreria.melanin.R.id.tvLookingGenderAns, 21);
        sViewsWithIds.put(com.garreria.melanin.R.id.llInterestedIn, 22);
        sViewsWithIds.put(com.garreria.melanin.R.id.tvInterestedIn, 23);
        sViewsWithIds.put(com.garreria.melanin.R.id.tvInterestedInAns, 24);
        sViewsWithIds.put(com.garreria.melanin.R.id.llShowMeAccount, 25);
        sViewsWithIds.put(com.garreria.melanin.R.id.tvShowMeAccount, 26);
        sViewsWithIds.put(com.garreria.melanin.R.id.tvShowMeAccountAns, 27);
        sViewsWithIds.put(com.garreria.melanin.R.id.llDistance, 28);
        sViewsWithIds.put(com.garreria.melanin.R.id.tvDistance, 29);
        sViewsWithIds.put(com.garreria.melanin.R.id.seekMiles, 30);
        sViewsWithIds.put(com.garreria.melanin.R.id.switchDistanceBreaker, 31);
        sViewsWithIds.put(com.garreria.melanin.R.id.llWorldWide, 32);
        sViewsWithIds.put(com.garreria.melanin.R.id.llAgeRange, 33);
        sViewsWithIds.put(com.garreria.melanin.R.id.tvAge, 34);
        sViewsWithIds.put(com.garreria.melanin.R.id.seekAgeRange, 35);
        sViewsWithIds.put(com.garreria.melanin.R.id.switchAgeBreaker, 36);
        sViewsWithIds.put(com.garreria.melanin.R.id.llSickelCell, 37);
        sViewsWithIds.put(com.garreria.melanin.R.id.tvSickleCell, 38);
        sViewsWithIds.put(com.garreria.melanin.R.id.tvSickleCellAns, 39);
        sViewsWithIds.put(com.garreria.melanin.R.id.llFilterPass, 40);
        sViewsWithIds.put(com.garreria.melanin.R.id.tvRegion, 41);
        sViewsWithIds.put(com.garreria.melanin.R.id.tvRegionAns, 42);
        sViewsWithIds.put(com.garreria.melanin.R.id.tvHeight, 43);
        sViewsWithIds.put(com.garreria.melanin.R.id.tvBodyType, 44);
        sViewsWithIds.put(com.garreria.melanin.R.id.tvBodyTypeAns, 45);
        sViewsWithIds.put(com.garreria.melanin.R.id.tvChildren, 46);
        sViewsWithIds.put(com.garreria.melanin.R.id.tvChildrenAns, 47);
        sViewsWithIds.put(com.garreria.melanin.R.id.tvEducation, 48);
        sViewsWithIds.put(com.garreria.melanin.R.id.tvEducationAns, 49);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout layoutRoot;
    /**
     * Views used only by this class's own bindings. Each is read from a fixed slot of the mapped
     * array in the constructor.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView genderImage;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView incognitoIcon;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView directMessageIcon;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView videoCallIcon;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView boostIcon;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView sickleCellIcon;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView filterIcon;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView saveText;
    /**
     * There is one listener per clickable icon. Each wraps this binding with a source id from 1 to
     * 5, which _internalCallbackOnClick switches on. The listeners are final and never replaced,
     * so attaching them once on a full bind is enough.
     */
    @Nullable
    private final android.view.View.OnClickListener ageClickListener;
    @Nullable
    private final android.view.View.OnClickListener genderClickListener;
    @Nullable
    private final android.view.View.OnClickListener interestClickListener;
    @Nullable
    private final android.view.View.OnClickListener accountClickListener;
    @Nullable
    private final android.view.View.OnClickListener regionClickListener;
    /**
     * Dirty bits are 0x1 ageEnabled, 0x2 heightEnabled, 0x4 distanceEnabled, 0x8 activity and 0x10
     * full invalidation. The starting value of -1 marks everything until the constructor's
     * invalidateAll replaces it with 0x10.
     */
    private long dirtyFlags = -1L;

    public PreferenceFilterBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 50 slots cover the highest index in use, 49, which comes from sViewsWithIds.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }

    private PreferenceFilterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero local fields, so nothing is observed for field changes. The cast list
        // hands the superclass its views by slot, and each cast must match the view type at that
        // slot or construction fails with ClassCastException.
        super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatButton) bindings[3], (androidx.appcompat.widget.AppCompatButton) bindings[4], (android.widget.LinearLayout) bindings[33], (android.widget.LinearLayout) bindings[11], (android.widget.LinearLayout) bindings[13], (android.widget.LinearLayout) bindings[28], (android.widget.LinearLayout) bindings[15], (android.widget.LinearLayout) bindings[40], (android.widget.LinearLayout) bindings[19], (android.widget.LinearLayout) bindings[7], (android.widget.LinearLayout) bindings[22], (android.widget.LinearLayout) bindings[5], (android.widget.LinearLayout) bindings[25], (android.widget.LinearLayout) bindings[37], (android.widget.LinearLayout) bindings[32], (android.widget.ProgressBar) bindings[17], (android.widget.ScrollView) bindings[18], (com.jaygoo.widget.RangeSeekBar) bindings[35], (com.jaygoo.widget.RangeSeekBar) bindings[9], (com.jaygoo.widget.RangeSeekBar) bindings[30], (androidx.appcompat.widget.SwitchCompat) bindings[36], (androidx.appcompat.widget.SwitchCompat) bindings[31], (androidx.appcompat.widget.AppCompatTextView) bindings[34], (androidx.appcompat.widget.AppCompatTextView) bindings[44], (androidx.appcompat.widget.AppCompatTextView) bindings[45], (androidx.appcompat.widget.AppCompatTextView) bindings[46], (androidx.appcompat.widget.AppCompatTextView) bindings[47], (androidx.appcompat.widget.AppCompatTextView) bindings[29], (androidx.appcompat.widget.AppCompatTextView) bindings[48], (androidx.appcompat.widget.AppCompatTextView) bindings[49], (androidx.appcompat.widget.AppCompatTextView) bindings[43], (androidx.appcompat.widget.AppCompatTextView) bindings[23], (androidx.appcompat.widget.AppCompatTextView) bindings[24], (androidx.appcompat.widget.AppCompatTextView) bindings[20], (androidx.appcompat.widget.AppCompatTextView) bindings[21], (androidx.appcompat.widget.AppCompatTextView) bindings[41], (androidx.appcompat.widget.AppCompatTextView) bindings[42], (androidx.appcompat.widget.AppCompatTextView) bindings[26], (androidx.appcompat.widget.AppCompatTextView) bindings[27], (androidx.appcompat.widget.AppCompatTextView) bindings[38], (androidx.appcompat.widget.AppCompatTextView) bindings[39]);
        // Each bound view's tag is reset to null once the view has been taken from the mapped
        // array; the same happens for the local views below.
        this.btnSave.setTag(null);
        this.btnReset.setTag(null);
        this.llAge.setTag(null);
        this.llGender.setTag(null);
        this.llDistance.setTag(null);
        this.llInterests.setTag(null);
        this.llReligion.setTag(null);
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.genderImage = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.genderImage.setTag(null);
        this.incognitoIcon = (androidx.appcompat.widget.AppCompatImageView) bindings[10];
        this.incognitoIcon.setTag(null);
        this.directMessageIcon = (androidx.appcompat.widget.AppCompatImageView) bindings[12];
        this.directMessageIcon.setTag(null);
        this.videoCallIcon = (androidx.appcompat.widget.AppCompatImageView) bindings[14];
        this.videoCallIcon.setTag(null);
        this.boostIcon = (androidx.appcompat.widget.AppCompatImageView) bindings[16];
        this.boostIcon.setTag(null);
        this.sickleCellIcon = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.sickleCellIcon.setTag(null);
        this.filterIcon = (androidx.appcompat.widget.AppCompatImageView) bindings[6];
        this.filterIcon.setTag(null);
        this.saveText = (androidx.appcompat.widget.AppCompatTextView) bindings[8];
        this.saveText.setTag(null);
        this.seekHeight.setTag(null);
        setRootTag(root);
        // listeners
        this.ageClickListener = new com.garreria.melanin.generated.callback.OnClickListener(this, 5);
        this.genderClickListener = new com.garreria.melanin.generated.callback.OnClickListener(this, 3);
        this.interestClickListener = new com.garreria.melanin.generated.callback.OnClickListener(this, 2);
        this.accountClickListener = new com.garreria.melanin.generated.callback.OnClickListener(this, 4);
        this.regionClickListener = new com.garreria.melanin.generated.callback.OnClickListener(this, 1);
        // Queues the first full bind, which attaches the listeners created just above and sets
        // every visibility.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flags under the lock the setters share, so bits set from another thread
            // are seen.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 lies inside every mask that executeBindings tests (0x11, 0x12, 0x14 and 0x10
            // itself), so the next pass redoes every group, including the listeners.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind here.
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // activity
                com.garreria.melanin.views.profile.PreferenceActivity activity = this.activity;
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.onFilterPassClick();
                }
                break;
            }
            case 2: {
                // activity
                com.garreria.melanin.views.profile.PreferenceActivity activity = this.activity;
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.onFilterPassClick();
                }
                break;
            }
            case 3: {
                // activity
                com.garreria.melanin.views.profile.PreferenceActivity activity = this.activity;
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.onFilterPassClick();
                }
                break;
            }
            case 4: {
                // activity
                com.garreria.melanin.views.profile.PreferenceActivity activity = this.activity;
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.onFilterPassClick();
                }
                break;
            }
            case 5: {
                // activity
                com.garreria.melanin.views.profile.PreferenceActivity activity = this.activity;
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.onFilterPassClick();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter that runs during this pass
        // sets a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean ageEnabled = mAgeEnabled;
        java.lang.Boolean heightEnabled = mHeightEnabled;
        java.lang.Boolean distanceEnabled = mDistanceEnabled;
        // ageEnabled
        boolean ageEnabledBoolean = false;
        // heightEnabled
        boolean heightEnabledBoolean = false;
        // distanceEnabled
        boolean distanceEnabledBoolean = false;
        // ageEnabled ? View.GONE : View.VISIBLE
        int ageEnabledViewGONEViewVISIBLE = 0;
        // ageEnabled ? View.VISIBLE : View.GONE
        int ageEnabledViewVISIBLEViewGONE = 0;
        // !ageEnabled ? View.VISIBLE : View.GONE
        int ageEnabledViewVISIBLEViewGONE1 = 0;
        // heightEnabled ? View.GONE : View.VISIBLE
        int heightEnabledViewGONEViewVISIBLE = 0;
        // heightEnabled ? View.VISIBLE : View.GONE
        int heightEnabledViewVISIBLEViewGONE = 0;
        // distanceEnabled ? View.GONE : View.VISIBLE
        int distanceEnabledViewGONEViewVISIBLE = 0;

        // Mask 0x11 covers ageEnabled and full invalidation. safeUnbox turns a null ageEnabled
        // into false, so null behaves exactly like false.
        if ((dirtyFlags & 0x11L) != 0) {


                // read ageEnabled
                ageEnabledBoolean = androidx.databinding.ViewDataBinding.safeUnbox(ageEnabled);
            if((dirtyFlags & 0x11L) != 0) {
                if(ageEnabledBoolean) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
            }
                // read ageEnabled ? View.GONE : View.VISIBLE
                ageEnabledViewGONEViewVISIBLE = ((ageEnabledBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read ageEnabled ? View.VISIBLE : View.GONE
                ageEnabledViewVISIBLEViewGONE = ((ageEnabledBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read !ageEnabled
                boolean ageEnabled1 = !ageEnabledBoolean;
            // The value !ageEnabled ? VISIBLE : GONE always equals ageEnabled ? GONE : VISIBLE.
            // Both are computed, the first for the icons and saveText and the second for btnSave.
            if((dirtyFlags & 0x11L) != 0) {
                if(ageEnabled1) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
                // read !ageEnabled ? View.VISIBLE : View.GONE
                ageEnabledViewVISIBLEViewGONE1 = ((ageEnabled1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

            // Mask 0x12 covers heightEnabled and full invalidation. A null heightEnabled also
            // reads as false.
            if((dirtyFlags & 0x12L) != 0) {
                // read heightEnabled
                heightEnabledBoolean = androidx.databinding.ViewDataBinding.safeUnbox(heightEnabled);
            if((dirtyFlags & 0x12L) != 0) {
                if(heightEnabledBoolean) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x2000L;
                }
            }
                // read heightEnabled ? View.GONE : View.VISIBLE
                heightEnabledViewGONEViewVISIBLE = ((heightEnabledBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read heightEnabled ? View.VISIBLE : View.GONE
                heightEnabledViewVISIBLEViewGONE = ((heightEnabledBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

            // Mask 0x14 covers distanceEnabled and full invalidation. A null distanceEnabled reads
            // as false.
            if((dirtyFlags & 0x14L) != 0) {
                // read distanceEnabled
                distanceEnabledBoolean = androidx.databinding.ViewDataBinding.safeUnbox(distanceEnabled);
            if((dirtyFlags & 0x14L) != 0) {
                if(distanceEnabledBoolean) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
                // read distanceEnabled ? View.GONE : View.VISIBLE
                distanceEnabledViewGONEViewVISIBLE = ((distanceEnabledBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // Example: with ageEnabled true, the save button, the five icons and saveText are GONE,
        // the five rows are clickable and seekHeight is VISIBLE. With false or null, each of
        // these is reversed.
        if ((dirtyFlags & 0x11L) != 0) {
            this.btnSave.setVisibility(ageEnabledViewGONEViewVISIBLE);
            this.llAge.setClickable(ageEnabledBoolean);
            this.llGender.setClickable(ageEnabledBoolean);
            this.llDistance.setClickable(ageEnabledBoolean);
            this.llInterests.setClickable(ageEnabledBoolean);
            this.llReligion.setClickable(ageEnabledBoolean);
            this.incognitoIcon.setVisibility(ageEnabledViewVISIBLEViewGONE1);
            this.directMessageIcon.setVisibility(ageEnabledViewVISIBLEViewGONE1);
            this.videoCallIcon.setVisibility(ageEnabledViewVISIBLEViewGONE1);
            this.boostIcon.setVisibility(ageEnabledViewVISIBLEViewGONE1);
            this.filterIcon.setVisibility(ageEnabledViewVISIBLEViewGONE1);
            this.saveText.setVisibility(ageEnabledViewVISIBLEViewGONE1);
            this.seekHeight.setVisibility(ageEnabledViewVISIBLEViewGONE);
        }
        // Only a full invalidation attaches the click listeners, so the variable setters never
        // reach this block. The pairing is: incognitoIcon gets source 2, directMessageIcon 3,
        // videoCallIcon 4, boostIcon 5 and filterIcon 1.
        if ((dirtyFlags & 0x10L) != 0) {

                this.incognitoIcon.setOnClickListener(this.interestClickListener);
                this.directMessageIcon.setOnClickListener(this.genderClickListener);
                this.videoCallIcon.setOnClickListener(this.accountClickListener);
                this.boostIcon.setOnClickListener(this.ageClickListener);
                this.filterIcon.setOnClickListener(this.regionClickListener);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // Example: distanceEnabled true hides btnReset, while false or null shows it.
            this.btnReset.setVisibility(distanceEnabledViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // Example: heightEnabled true shows sickleCellIcon and hides genderImage, while false
            // or null does the reverse, so exactly one of the two is visible after each pass.
            this.genderImage.setVisibility(heightEnabledViewGONEViewVISIBLE);
            this.sickleCellIcon.setVisibility(heightEnabledViewVISIBLEViewGONE);
        }
    }

    @Override
    public void setAgeEnabled(@Nullable java.lang.Boolean AgeEnabled) {
        this.mAgeEnabled = AgeEnabled;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.ageEnabled);
        super.requestRebind();
    }
    @Override
    public void setDistanceEnabled(@Nullable java.lang.Boolean DistanceEnabled) {
        // Bit 0x4 falls only in mask 0x14, so this setter updates btnReset alone on the next pass.
        this.mDistanceEnabled = DistanceEnabled;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.distanceEnabled);
        super.requestRebind();
    }
    @Override
    public void setHeightEnabled(@Nullable java.lang.Boolean HeightEnabled) {
        // Bit 0x2 falls only in mask 0x12, so this setter updates genderImage and sickleCellIcon
        // alone.
        this.mHeightEnabled = HeightEnabled;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.heightEnabled);
        super.requestRebind();
    }
    @Override
    public void setActivity(@Nullable com.garreria.melanin.views.profile.PreferenceActivity Activity) {
        // The activity is read when a click arrives rather than while views are bound, so storing
        // it here is what lets later clicks reach it.
        this.activity = Activity;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((com.garreria.melanin.views.profile.PreferenceActivity) variable);
        }
        else if (BR.ageEnabled == variableId) {
            setAgeEnabled((Boolean) variable);
        }
        else if (BR.distanceEnabled == variableId) {
            setDistanceEnabled((Boolean) variable);
        }
        else if (BR.heightEnabled == variableId) {
            setHeightEnabled((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
