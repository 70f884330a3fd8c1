/*
 * Drives one floating action button from a nullable Boolean and sets nothing on the other views.
 * setIsMale, or setVariable with BR.isMale, stores the value, sets dirty bit 0x1 and requests a
 * rebind, while invalidateAll sets 0x2. executeBindings takes and clears the bits under the lock
 * and treats null as false. It then sets fabFirst's alpha to 1.0 or 0.4 and its clickability to
 * match. The constructor ends with invalidateAll, so the first pass runs with isMale null and
 * leaves the button dimmed and unclickable.
 */
package com.garreria.melanin.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garreria.melanin.BR;
import com.garreria.melanin.R;

/**
 * Binds the profile details layout. Only fabFirst is data-driven, through isMale. Dirty bits: 0x1
 * is isMale and 0x2 is a full invalidation.
 */
public class MainFragmentBindingImpl extends MainFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 32 come from this table; fabFirst at slot 1 and the root at slot 0 have no
        // entry here.
        sViewsWithIds.put(R.id.main_scroll_view, 2);
        sViewsWithIds.put(R.id.lin_content, 3);
        sViewsWithIds.put(R.id.ll_image_view, 4);
        sViewsWithIds.put(R.id.image_pager, 5);
        sViewsWithIds.put(R.id.btn_back, 6);
        sViewsWithIds.put(R.id.tab_indicator, 7);
        sViewsWithIds.put(R.id.tvUserName, 8);
        sViewsWithIds.put(R.id.ivReport, 9);
        sViewsWithIds.put(R.id.tvUserAge, 10);
        sViewsWithIds.put(R.id.tvUserDistance, 11);
        sViewsWithIds.put(R.id.ll_details, 12);
        sViewsWithIds.put(R.id.tvUserDescription, 13);
        sViewsWithIds.put(R.id.tvUsergender, 14);
        sViewsWithIds.put(R.id.rvBasicInfo, 15);
        sViewsWithIds.put(R.id.rvLanguages, 16);
        sViewsWithIds.put(R.id.img_animal_type, 17);
        sViewsWithIds.put(R.id.tvAnimalName, 18);
        sViewsWithIds.put(R.id.tvPersonTypeDescription, 19);
        sViewsWithIds.put(R.id.tvUserLanguage, 20);
        sViewsWithIds.put(R.id.tvUserOrigin, 21);
        sViewsWithIds.put(R.id.tvUserReligion, 22);
        sViewsWithIds.put(R.id.tvUserChildren, 23);
        sViewsWithIds.put(R.id.tvUserSCell, 24);
        sViewsWithIds.put(R.id.tvUserOccupation, 25);
        sViewsWithIds.put(R.id.tvUserEducation, 26);
        sViewsWithIds.put(R.id.tvUserHeight, 27);
        sViewsWithIds.put(R.id.tvUserBody, 28);
        sViewsWithIds.put(R.id.button_container, 29);
        sViewsWithIds.put(R.id.btn_dislike, 30);
        sViewsWithIds.put(R.id.btn_like, 31);
        sViewsWithIds.put(R.id.progress_bar, 32);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces it with 0x2
     * before any pass.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public MainFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 slots: slot 0 is the root, slot 1 is fabFirst and slots 2 to 32 are the id-mapped
        // views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the superclass parameter order, not slot order: btn_back from slot 6 comes
     * first and fabFirst from slot 1 second. Each cast must match the view's type in the layout,
     * or construction throws ClassCastException.
     */
    private MainFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[1]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[30]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[31]
            , (android.widget.LinearLayout) bindings[29]
            , (androidx.viewpager.widget.ViewPager) bindings[5]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.ProgressBar) bindings[32]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (com.google.android.material.tabs.TabLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            );
        // Bound views carry binding tags; clearing them leaves getTag() free for other code.
        this.fabFirst.setTag(null);
        // The layout root must be a RelativeLayout for this cast to succeed.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view, so the data binding lookup for that view finds
        // it.
        setRootTag(root);
        // Called last, after every field is assigned, so the requested pass finds fabFirst set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2 is set, but the 0x3 mask in executeBindings includes it, so the button
                // state is fully reapplied.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between a setter or invalidateAll call and the next executeBindings pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so setIsMale or setVariable is the only way a new
        // value reaches the button.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing under one lock means a setIsMale that lands during the pass sets
            // 0x1 again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass works from one value even if the setter runs
        // meanwhile.
        java.lang.Boolean isMale = mIsMale;
        float isMaleFloatFabFirstAndroidViewViewAlpha0_4AndroidViewViewAlpha1_0 = 0.0f;
        boolean isMaleBooleanValue = false;

        // 0x3 means either a new isMale value or a full invalidation.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null isMale counts as false.
                if (isMale != null) {
                    // read isMale.booleanValue()
                    isMaleBooleanValue = isMale.booleanValue();
                }
            if((dirtyFlags & 0x3L) != 0) {
                // Example: TRUE adds 0x8 and 0x20 to the local copy and yields alpha 1.0, while
                // FALSE or null adds 0x4 and 0x10 and yields 0.4. These extra bits stay in the
                // local copy.
                if(isMaleBooleanValue) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read isMale.booleanValue() ? 1.0f : 0.4f
                isMaleFloatFabFirstAndroidViewViewAlpha0_4AndroidViewViewAlpha1_0 = ((isMaleBooleanValue) ? (1.0f) : (0.4f));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 11

            if(getBuildSdkInt() >= 11) {

                this.fabFirst.setAlpha(isMaleFloatFabFirstAndroidViewViewAlpha0_4AndroidViewViewAlpha1_0);
            }
            // The button only accepts taps when isMale is true.
            this.fabFirst.setClickable(isMaleBooleanValue);
        }
    }

    @Override
    public void setIsMale(@Nullable java.lang.Boolean IsMale) {
        // The field is written before the lock is taken; the dirty bit set afterward is what makes
        // the next pass read it.
        this.mIsMale = IsMale;
        synchronized(this) {
            // Marks isMale dirty before notifying, so the scheduled rebind sees the new value.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isMale);
        // Flags are ORed, so several setter calls before the pass collapse into one update using
        // the latest value.
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // A null variable casts to a null Boolean and ends up as false, while a value of another
        // type throws ClassCastException.
        if (BR.isMale == variableId) {
            setIsMale((Boolean) variable);
        }
        else {
            // Unknown ids return false without touching the dirty flags.
            variableSet = false;
        }
        return variableSet;
    }
}
