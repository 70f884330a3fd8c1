/*
 * Binds the profile details screen to a PreferencesViewModel in both directions: two LiveData
 * strings fill religionText and educationText, and text watchers write edits back. Setting the
 * view model, a LiveData change or invalidateAll each set a bit in mDirtyFlags and request a
 * rebind. executeBindings takes and clears those bits, re-registers the LiveData it reads and
 * updates only the views whose bits are set, then runs the included toolbar's bindings. The bits
 * are 0x1 for nationality data, 0x2 for the toolbar, 0x4 for eye colour data, 0x8 for the view
 * model and 0x10 for everything.
 */
package com.garreria.melanin.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.garreria.melanin.viewmodel.PreferencesViewModel;
import com.garreria.melanin.BR;

public class ProfileDetailsBindingImpl extends ProfileDetailsBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        int _toolbarIndex = 3;
        // The toolbar include sits in slot 3 of the seven-slot array and is inflated from
        // custom_toolbar. The leading 0 ties it to the root layout in slot 0 that contains it.
        sIncludes = new IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"custom_toolbar"}, new int[]{_toolbarIndex}, new int[]{com.garreria.melanin.R.layout.custom_toolbar});
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 6 hold views mapped by plain id. Slots 1 and 2 hold the two text views, which
        // are found by their binding tags instead.
        sViewsWithIds.put(com.garreria.melanin.R.id.rvReligious, 4);
        sViewsWithIds.put(com.garreria.melanin.R.id.rvEducation, 5);
        sViewsWithIds.put(com.garreria.melanin.R.id.imgNext, 6);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    // Writes edited text back into viewModel.getNationality()
    private InverseBindingListener religionTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // When the view model or its nationality LiveData is null, the text read here is
            // dropped, so an edit made before setViewModel is stored nowhere.
            String callbackArg = TextViewBindingAdapter.getTextString(ProfileDetailsBindingImpl.this.religionText);
            PreferencesViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData viewModelNationality = viewModel.getNationality();
                if (viewModelNationality != null) {
                    // This LiveData change sets bit 0x1 and returns through executeBindings.
                    // TextViewBindingAdapter.setText leaves the view alone when the text is
                    // unchanged, which ends the round trip.
                    viewModelNationality.setValue(callbackArg);
                }
            }
        }
    };
    // Writes edited text back into viewModel.getEyeColor()
    private InverseBindingListener educationTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Follows the same path as religionTextListener, but for educationText and the eye
            // colour LiveData, whose change sets bit 0x4.
            String callbackArg = TextViewBindingAdapter.getTextString(ProfileDetailsBindingImpl.this.educationText);
            PreferencesViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData viewModelEyeColor = viewModel.getEyeColor();
                if (viewModelEyeColor != null) {
                    viewModelEyeColor.setValue(callbackArg);
                }
            }
        }
    };

    private long mDirtyFlags = -1L;

    public ProfileDetailsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ProfileDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the local field count: ids 0 to 2, matching the cases of onFieldChange.
        super(bindingComponent, root, 3
      , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
      , (androidx.recyclerview.widget.RecyclerView) bindings[5]
      , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (ToolbarBinding) bindings[3]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
      );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.religionText.setTag(null);
        this.educationText.setTag(null);
        setRootTag(root);
        // Must follow the super call, because invalidateAll calls toolbarInclude.invalidateAll and
        // needs the toolbar field already assigned.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pass also counts as pending when only the toolbar has unapplied changes, since
        // executeBindings runs the toolbar's bindings too.
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing into them. 0x10 alone falls inside every mask
            // executeBindings tests, including the one that attaches the text watchers.
            mDirtyFlags = 0x10L;
        }
        toolbarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarInclude.setLifecycleOwner(lifecycleOwner);
    }

    private boolean onChangeReligionData(androidx.lifecycle.LiveData<java.lang.String> RELIGIONDataObject, int fieldId) {
        // Field id 0 is the whole-value change that LiveData reports. Any other id is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeToolbar(@NonNull com.garreria.melanin.binding.ToolbarBinding TooLBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEducationData(androidx.lifecycle.LiveData<java.lang.String> EDUCATIONDataObject, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for nationality and 2
        // for eye colour, while 1 maps to the toolbar.
        switch (localFieldId) {
            case 0:
                return onChangeReligionData((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1:
                return onChangeToolbar((com.garreria.melanin.binding.ToolbarBinding) object, fieldId);
            case 2:
                return onChangeEducationData((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags under the lock means changes that arrive during this
            // pass set fresh bits and cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PreferencesViewModel viewModel = mViewModel;
        java.lang.String viewModelNationalityF = null;
        java.lang.String viewModelEyeColorF = null;

        // 0x1d covers the view model, invalidation and both LiveData bits. 0x19 leaves out 0x4, so
        // an eye colour change alone re-reads only eye colour: for example, dirtyFlags 0x4 fails
        // the 0x19 test and passes the 0x1c test.
        if ((dirtyFlags & 0x1dL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData viewModelNationality = null;
                if (viewModel != null) {
                    viewModelNationality = viewModel.getNationality();
                }
                // Re-registers slot 0 on each read, so a new view model's LiveData replaces the
                // observed one and null stops observing. A null view model or LiveData leaves the
                // text null.
                updateLiveDataRegistration(0, viewModelNationality);
                if (viewModelNationality != null) {
                    viewModelNationalityF = (String) viewModelNationality.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData viewModelEyeColor = null;
                if (viewModel != null) {
                    viewModelEyeColor = viewModel.getEyeColor();
                }
                updateLiveDataRegistration(2, viewModelEyeColor);
                if (viewModelEyeColor != null) {
                    viewModelEyeColorF = (String) viewModelEyeColor.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.religionText, viewModelNationalityF);
        }
        // Only invalidateAll sets 0x10, so the watchers are attached on the first pass and again
        // after each invalidateAll, not on every data change.
        if ((dirtyFlags & 0x10L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.religionText, null, null, null, religionTextListener);
            TextViewBindingAdapter.setTextWatcher(this.educationText, null, null, null, educationTextListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.educationText, viewModelEyeColorF);
        }
        // Applies whatever the toolbar has pending on every pass, whichever bits were set here.
        executeBindingsOn(toolbarInclude);
    }

    @Override
    public void setViewModel(@Nullable PreferencesViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x8 makes the next pass re-register and re-read both LiveData.
            // notifyPropertyChanged then informs listeners of BR.viewModel.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((PreferencesViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
