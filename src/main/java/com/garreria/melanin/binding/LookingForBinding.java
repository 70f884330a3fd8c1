/*
 * Binds the looking-for preference screen to a PreferencesViewModel and a Boolean toggle.
 * executeBindings reads getEducation() and getEthnicity() into lookingForText and genderText and
 * registers those LiveData as local fields 1 and 2. User edits flow back through the two inverse
 * listeners. The toggle picks imgNext's background and whether it is clickable. An included
 * toolbar binding sits in local field 0 and is invalidated, given the lifecycle owner and executed
 * along with this binding. Pending work is kept as bits in dirtyFlags under synchronized(this):
 * 0x1 toolbar, 0x2 education, 0x4 ethnicity, 0x8 toggle, 0x10 view model, 0x20 full invalidation.
 */
package com.garreria.melanin.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.garreria.melanin.BR;
import com.garreria.melanin.R;
import com.garreria.melanin.viewmodel.PreferencesViewModel;

public class LookingForBinding extends RadioSelectionBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;
    static {
        // There are 13 slots in all. The include on the root (index 0) puts the custom_toolbar
        // binding in slot 6.
        INCLUDES = new ViewDataBinding.IncludedLayouts(13);
        INCLUDES.setIncludes(0, new String[] {"custom_toolbar"}, new int[] {6}, new int[] {R.layout.custom_toolbar});
        // These ids fill slots 7 to 12. The private constructor reads the remaining slots 1 to 5
        // by position.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.radioGender, 7);
        VIEW_IDS.put(R.id.rvLookingGender, 8);
        VIEW_IDS.put(R.id.radioLookingFor, 9);
        VIEW_IDS.put(R.id.rbLMan, 10);
        VIEW_IDS.put(R.id.rbLFemale, 11);
        VIEW_IDS.put(R.id.rbLEveryOne, 12);
    }
    /**
     * Reads the edited gender text back as a String and hands it to the holder from the view
     * model's getEthnicity(). If the view model or that holder is null, the edit is dropped, so edits
     * made before setViewModel are lost.
     */
    private InverseBindingListener genderTextListener = new InverseBindingListener() {

        @Override
        public void onChange() {

            String textValue = TextViewBindingAdapter.getTextString(LookingForBinding.this.genderText);

            PreferencesViewModel viewmodelGenderAndroidxLifecycleMutableLiveDataJavaLangStringJavaLangObject = LookingForBinding.this.viewModel;

            boolean viewmodelObjectNull = (viewmodelGenderAndroidxLifecycleMutableLiveDataJavaLangStringJavaLangObject != null);

            if (viewmodelObjectNull) {

                androidx.lifecycle.MutableLiveData viewmodelGenderAndroidxLifecycleMutableLiveDataJavaLangString = viewmodelGenderAndroidxLifecycleMutableLiveDataJavaLangStringJavaLangObject.getEthnicity();

                boolean viewmodelGenderAndroidxLifecycleMutableLiveDataJavaLangStringNull = (viewmodelGenderAndroidxLifecycleMutableLiveDataJavaLangString != null);

                if (viewmodelGenderAndroidxLifecycleMutableLiveDataJavaLangStringNull) {

                    viewmodelGenderAndroidxLifecycleMutableLiveDataJavaLangString.setValue(textValue);
                }
            }
        }
    };
    /**
     * Same path as the gender listener, for lookingForText and getEducation().
     */
    private InverseBindingListener lookingTextListener = new InverseBindingListener() {

        @Override
        public void onChange() {

            String textValue = TextViewBindingAdapter.getTextString(LookingForBinding.this.lookingForText);

            PreferencesViewModel viewmodelGenderAndroidxLifecycleMutableLiveDataJavaLangStringJavaLangObject = LookingForBinding.this.viewModel;

            boolean viewmodelObjectNull = (viewmodelGenderAndroidxLifecycleMutableLiveDataJavaLangStringJavaLangObject != null);

            if (viewmodelObjectNull) {

                androidx.lifecycle.MutableLiveData viewmodelGenderAndroidxLifecycleMutableLiveDataJavaLangString = viewmodelGenderAndroidxLifecycleMutableLiveDataJavaLangStringJavaLangObject.getEducation();

                boolean viewmodelGenderAndroidxLifecycleMutableLiveDataJavaLangStringNull = (viewmodelGenderAndroidxLifecycleMutableLiveDataJavaLangString != null);

                if (viewmodelGenderAndroidxLifecycleMutableLiveDataJavaLangStringNull) {

                    viewmodelGenderAndroidxLifecycleMutableLiveDataJavaLangString.setValue(textValue);
                }
            }
        }
    };

    /**
     * Every bit stays set until the constructor's invalidateAll replaces the value with 0x20.
     */
    private long dirtyFlags = -1L;

    private final ConstraintLayout rootLayout;

    public LookingForBinding(DataBindingComponent bindingComponent, View root) {
        // 13 is the slot count: root, five tagged views, the toolbar include and six id-only
        // views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, INCLUDES, VIEW_IDS));
    }

    /**
     * Only fieldId 0, a change to the toolbar binding as a whole, sets bit 0x1. That bit falls
     * inside the 0x3f guard of executeBindings, and the toolbar itself is redrawn by
     * executeBindingsOn at the end of each pass.
     */
    private boolean onChangeToolbar(ToolbarBinding ToolbarBinding, int fieldId) {

        if (fieldId != 0) {

            return false;
        }

        synchronized (this) {

            dirtyFlags |= 1L;
        }
        return true;
    }

    /**
     * Reached through local field 2, which executeBindings registers for getEthnicity(). Bit 0x4
     * therefore drives the genderText refresh under mask 0x34.
     */
    private boolean onChangeLookingLiveData(androidx.lifecycle.LiveData<String> LookingLiveData, int fieldId) {

        // fieldId 0 means the LiveData value changed; any other id is not handled.
        if (fieldId != 0) {

            return false;
        }

        synchronized (this) {

            dirtyFlags |= 4L;
        }
        return true;
    }

    /**
     * Reached through local field 1, which executeBindings registers for getEducation(). Bit 0x2
     * therefore drives the lookingForText refresh under mask 0x32.
     */
    private boolean onChangeGenderLiveData(androidx.lifecycle.LiveData<String> GenderLiveData, int fieldId) {

        if (fieldId != 0) {

            return false;
        }

        synchronized (this) {

            dirtyFlags |= 2L;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

            if (dirtyFlags != 0) {

                return true;
            }
        }

        // A pending toolbar rebind also counts as pending here, so anyone waiting on this binding
        // also waits for the included one.
        if (toolbarBinding.hasPendingBindings()) {

            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {

            // 0x20 lies inside every mask that executeBindings tests (0x28, 0x32, 0x34, 0x20). One
            // pass after this therefore redoes every view and reattaches the text watchers.
            dirtyFlags = 32L;
        }

        // Invalidates the included toolbar too, since its state is separate from this binding's
        // dirty flags.
        toolbarBinding.invalidateAll();

        requestRebind();
    }

    /**
     * The ids match the registration slots: 0 is the toolbar, 1 is getEducation(), 2 is
     * getEthnicity(). Unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        switch (localFieldId) {

            case 0 :

                return onChangeToolbar((ToolbarBinding) object, fieldId);

            case 1 :

                return onChangeGenderLiveData((androidx.lifecycle.LiveData) object, fieldId);

            case 2 :

                return onChangeLookingLiveData((androidx.lifecycle.LiveData) object, fieldId);
        }

        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {

        // The LiveData registered in slots 1 and 2 send updates only while a lifecycle owner is
        // set. The toolbar gets the same owner so its own LiveData bindings follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);

        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags = 0;

        synchronized (this) {

            // Copying and clearing under the lock means changes that arrive during this pass set
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;

            this.dirtyFlags = 0L;
        }

        java.lang.Boolean enabledBoolean = this.enabled;
        boolean enabledBooleanEnableToggle = false;
        Drawable backButtonAndroidGraphicsDrawableDrawable = null;
        PreferencesViewModel viewModelViewModel = this.viewModel;
        java.lang.String guideModelGenderAndroidxLifecycleMutableLiveDataJavaLangStringJavaLangString = null;
        java.lang.String looingModelAndroidxLifecycleMutableLiveDataJavaLangStringLooingForString = null;

        // 0x3f covers bits 0x1 through 0x20. For example, setViewModel alone gives 0x10, which
        // passes here and into both LiveData branches (0x32 and 0x34) but not the toggle branch
        // (0x28).
        if ((dirtyFlags & 0x3fL) != 0) {

            if ((dirtyFlags & 0x28L) != 0) {

                // safeUnbox turns a null enabled into false, so an unset toggle shows the gray
                // background and leaves imgNext unclickable.
                enabledBooleanEnableToggle = ViewDataBinding.safeUnbox(enabledBoolean);

                if ((dirtyFlags & 0x28L) != 0) {

                    if (enabledBooleanEnableToggle) {

                        dirtyFlags |= 128L;

                        dirtyFlags |= 512L;

                    } else {

                        dirtyFlags |= 64L;

                        dirtyFlags |= 256L;
                    }
                }

                java.lang.Object backButtonDrawableObject = null;

                if (enabledBooleanEnableToggle) {

                    backButtonDrawableObject = androidx.appcompat.content.res.AppCompatResources.getDrawable(imgNext.getContext(), R.drawable.bg_round_yellow);

                } else {

                    backButtonDrawableObject = androidx.appcompat.content.res.AppCompatResources.getDrawable(imgNext.getContext(), R.drawable.bg_round_gray);
                }

                backButtonAndroidGraphicsDrawableDrawable = (Drawable) backButtonDrawableObject;
            }

            if ((dirtyFlags & 0x32L) != 0) {

                LiveData loingModelAndroidxLifecycleMutableLiveDataJavaLangString = null;

                if (viewModelViewModel != null) {

                    loingModelAndroidxLifecycleMutableLiveDataJavaLangString = viewModelViewModel.getEducation();

                }
                // Registering under slot 1 switches observation to the current getEducation()
                // LiveData, or drops it when the view model or the LiveData is null. Later changes
                // come back through onFieldChange case 1 and set bit 0x2.
                this.updateLiveDataRegistration(1, loingModelAndroidxLifecycleMutableLiveDataJavaLangString);

                if (loingModelAndroidxLifecycleMutableLiveDataJavaLangString != null) {

                    // A null LiveData or a null value leaves the string null, and setText shows
                    // that as empty text.
                    looingModelAndroidxLifecycleMutableLiveDataJavaLangStringLooingForString = (String) loingModelAndroidxLifecycleMutableLiveDataJavaLangString.getValue();

                }
            }

            if ((dirtyFlags & 0x34L) != 0) {

                LiveData guideModelGenderAndroidxLifecycleMutableLiveDataJavaLangString = null;

                if (viewModelViewModel != null) {

                    guideModelGenderAndroidxLifecycleMutableLiveDataJavaLangString = viewModelViewModel.getEthnicity();

                }
                // Slot 2 tracks getEthnicity() the same way. Its changes set bit 0x4, which
                // reaches the genderText update.
                this.updateLiveDataRegistration(2, guideModelGenderAndroidxLifecycleMutableLiveDataJavaLangString);

                if (guideModelGenderAndroidxLifecycleMutableLiveDataJavaLangString != null) {

                    guideModelGenderAndroidxLifecycleMutableLiveDataJavaLangStringJavaLangString = (String) guideModelGenderAndroidxLifecycleMutableLiveDataJavaLangString.getValue();

                }
            }
        }

        if ((dirtyFlags & 0x28L) != 0) {

            // Background and clickability change together, so a gray imgNext never reacts to taps.
            ViewBindingAdapter.setBackground(this.imgNext, backButtonAndroidGraphicsDrawableDrawable);

            this.imgNext.setClickable(enabledBooleanEnableToggle);
        }

        // Runs only on a full invalidation, so the radio tags and text watchers are set once.
        // Later passes without 0x20 leave them in place.
        if ((dirtyFlags & 0x20L) != 0) {

            this.rbFemale.setTag("1");

            this.rbMan.setTag("0");
            // Only the attribute-changed slot is filled, so every edit to genderText calls
            // genderTextListener, which writes the text back to the view model.
            TextViewBindingAdapter.setTextWatcher(this.genderText, null, null, null, genderTextListener);
            TextViewBindingAdapter.setTextWatcher(this.lookingForText, null, null, null, lookingTextListener);
        }

        if ((dirtyFlags & 0x34L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the text already matches. A
            // value echoed back from the inverse listener therefore does not reset the text again.
            TextViewBindingAdapter.setText(this.genderText, guideModelGenderAndroidxLifecycleMutableLiveDataJavaLangStringJavaLangString);
        }

        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindingAdapter.setText(this.lookingForText, looingModelAndroidxLifecycleMutableLiveDataJavaLangStringLooingForString);
        }

        // Runs the toolbar's pending bindings last, inside this binding's pass.
        ViewDataBinding.executeBindingsOn(this.toolbarBinding);
    }

    @Override
    public void setToggleEnabled(java.lang.Boolean EnableToggle) {

        // Bit 0x8 together with 0x20 makes up the 0x28 mask that drives the imgNext update.
        this.enabled = EnableToggle;

        synchronized (this) {

            dirtyFlags |= 8L;
        }

        notifyPropertyChanged(BR.toggleEnabled);

        super.requestRebind();
    }

    @Override
    public void setViewModel(PreferencesViewModel ViewModel) {

        // Bit 0x10 makes the next pass read both LiveData again from the new view model and
        // register them again.
        this.viewModel = ViewModel;

        synchronized (this) {

            dirtyFlags |= 16L;
        }

        notifyPropertyChanged(BR.viewModel);

        super.requestRebind();
    }

    private LookingForBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, matching the three ids that onFieldChange handles: toolbar,
        // education LiveData and ethnicity LiveData.
        super(bindingComponent, root, 3
                , (AppCompatImageView) bindings[5]
                , (RadioGroup) bindings[7]
                , (RadioGroup) bindings[9]
                , (AppCompatRadioButton) bindings[3]
                , (AppCompatRadioButton) bindings[12]
                , (AppCompatRadioButton) bindings[11]
                , (AppCompatRadioButton) bindings[10]
                , (AppCompatRadioButton) bindings[2]
                , (RecyclerView) bindings[8]
                , (ToolbarBinding) bindings[6]
                , (AppCompatTextView) bindings[1]
                , (AppCompatTextView) bindings[4]
                );
        // These tags were how mapBindings found the views. Clearing them leaves rbFemale and rbMan
        // free for the tags the 0x20 pass sets.
        this.imgNext.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rbFemale.setTag(null);
        this.rbMan.setTag(null);

        this.genderText.setTag(null);

        this.lookingForText.setTag(null);
        setRootTag(root);
        // Sets 0x20 and schedules the first full pass, which binds whatever toggle and view model
        // are set by then.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id other than BR.toggleEnabled and BR.viewModel. A value that is
        // not a Boolean or a PreferencesViewModel throws ClassCastException.
        boolean variableSet = true;
        if (BR.toggleEnabled == variableId) {
            setToggleEnabled((Boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((PreferencesViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
