/*
 * Concrete binding for a preferences screen, built on LookingForBindingBase, that maps the root,
 * two labels, an included toolbar and four id'd views and ties the two labels two-way to the
 * religion and occupation LiveData of a PreferencesViewModel. Each source of change (toolbar, each
 * LiveData, the view model, a full invalidate) owns one bit in mDirtyFlags. Setters and observers
 * set bits and request a rebind, and executeBindings clears the bits, reads only what they cover
 * and pushes text into the views. User edits flow back through the two inverse listeners into the
 * same LiveData.
 */
package com.garreria.melanin.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garreria.melanin.BR;

public class BodyTypeBinding extends LookingForBindingBase  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight binding slots: the include sits inside the root at index 0 and its toolbar binding
        // goes to index 3, the four ids below map to indices 4 to 7, leaving 0 for the root and 1
        // and 2 for the labels.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"custom_toolbar"},
            new int[] {3},
            new int[] {com.garreria.melanin.R.layout.custom_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garreria.melanin.R.id.fmHeight, 4);
        sViewsWithIds.put(com.garreria.melanin.R.id.heightLoop, 5);
        sViewsWithIds.put(com.garreria.melanin.R.id.rvBodyType, 6);
        sViewsWithIds.put(com.garreria.melanin.R.id.imgNext, 7);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Bits are 0x1 toolbar, 0x2 LiveData slot 1 (occupation), 0x4 LiveData slot 2 (religion), 0x8
     * view model and 0x10 full invalidate; the all-ones start is replaced by 0x10 in the
     * constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // listeners
    private androidx.databinding.InverseBindingListener titleCallback = new androidx.databinding.InverseBindingListener() {
        // Runs when the user edits labelLeft; if the view model or its religion LiveData is null
        // the edit is dropped, otherwise setValue notifies observers, including this binding's own
        // registration in slot 2, which sets 0x4 and rebinds labelLeft.
        @Override
        public void onChange() {
            // Writes the text of labelLeft back to viewModel.religion
            String viewModelValueToString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(labelLeft);
            // viewModel
            com.garreria.melanin.viewmodel.PreferencesViewModel viewModel = mViewModel;
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelValue = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelValueJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelValue = viewModel.getReligion();
                viewModelValueJavaLangObjectNull = (viewModelValue) != (null);
                if (viewModelValueJavaLangObjectNull) {
                    viewModelValue.setValue(((java.lang.String) (viewModelValueToString)));
                }
            }
        }
    };
    /**
     * Same pattern for labelRight and occupation, whose change comes back through slot 1 and bit
     * 0x2.
     */
    private androidx.databinding.InverseBindingListener subtitleCallback = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the text of labelRight back to viewModel.occupation
            String viewModelOccupationToString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(labelRight);
            // viewModel
            com.garreria.melanin.viewmodel.PreferencesViewModel viewModel = mViewModel;
            // viewModel.occupation
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelOccupation = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.occupation != null
            boolean viewModelOccupationJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelOccupation = viewModel.getOccupation();
                // viewModel.occupation != null
                viewModelOccupationJavaLangObjectNull = (viewModelOccupation) != (null);
                if (viewModelOccupationJavaLangObjectNull) {
                    viewModelOccupation.setValue(((java.lang.String) (viewModelOccupationToString)));
                }
            }
        }
    };

    public BodyTypeBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills an eight-slot array using sIncludes
        // and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private BodyTypeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields: 0 is the toolbar binding, 1 and 2 are the LiveData registrations,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.FrameLayout) bindings[4]
            , (com.weigan.loopview.LoopView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.garreria.melanin.binding.ToolbarBinding) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags on the mapped views are cleared, then setRootTag links the root back to this
        // binding before the first invalidate.
        this.rootLayout.setTag(null);
        this.labelLeft.setTag(null);
        this.labelRight.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone is enough for a full pass because every mask in executeBindings
                // includes it, and it is the only bit that installs the text watchers.
                mDirtyFlags = 0x10L;
        }
        // The included toolbar keeps its own flags, so it is invalidated separately.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts too, since its bindings run at the end of
        // executeBindings.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    private boolean onChangeToolbar(com.garreria.melanin.binding.ToolbarBinding Toolbar, int fieldId) {
        // Only a whole-object change (BR._all) dirties these fields; any other property id returns
        // false and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 is registered with viewModel.occupation, so bit 0x2 set here rebinds labelRight.
     */
    private boolean onChangeViewModelValue(androidx.lifecycle.LiveData<java.lang.String> ViewModelValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 is registered with viewModel.religion; its bit 0x4 rebinds labelLeft.
     */
    private boolean onChangeViewModelUnit(androidx.lifecycle.LiveData<java.lang.String> ViewModelUnit, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the registration calls, and returning true makes the base class request a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.garreria.melanin.binding.ToolbarBinding) object, fieldId);
            case 1 :
                return onChangeViewModelValue((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelUnit((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so LiveData used by the toolbar binding is observed with the same lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so changes arriving mid-pass set fresh bits for the
        // next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelOccupationGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelReligion = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelOccupation = null;
        java.lang.String viewModelReligionGetValue = null;
        // viewModel
        com.garreria.melanin.viewmodel.PreferencesViewModel viewModel = mViewModel;


        // Example: setViewModel sets 0x8, which hits both 0x1a and 0x1c, so both LiveData are
        // re-read and re-registered; a later religion update sets only 0x4, hitting 0x1c alone and
        // refreshing only labelLeft.
        if ((dirtyFlags & 0x1eL) != 0) {
            // read viewModel


            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.occupation
                        viewModelOccupation = viewModel.getOccupation();
                    }
                    // Registering a null LiveData drops the observer on any previous one, so
                    // swapping or clearing the view model stops updates from the old LiveData.
                    updateLiveDataRegistration(1, viewModelOccupation);


                    if (viewModelOccupation != null) {
                        // read viewModel.occupation.getValue()
                        viewModelOccupationGetValue = viewModelOccupation.getValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.religion
                        viewModelReligion = viewModel.getReligion();
                    }
                    updateLiveDataRegistration(2, viewModelReligion);


                    if (viewModelReligion != null) {
                        // read viewModel.religion.getValue()
                        viewModelReligionGetValue = viewModelReligion.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelLeft, viewModelReligionGetValue);
        }
        // Watchers are installed only on a full invalidate, so setting the view model again does
        // not add them twice.
        if ((dirtyFlags & 0x10L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.labelLeft, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, titleCallback);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.labelRight, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, subtitleCallback);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelRight, viewModelOccupationGetValue);
        }

        // The toolbar's pending bindings run last, after this binding's own views.
        executeBindingsOn(toolbar);
    }

    @Override
    public void setViewModel(@Nullable com.garreria.melanin.viewmodel.PreferencesViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than BR.viewModel is ignored and reported as false.
        if (BR.viewModel == variableId) {
            setViewModel((com.garreria.melanin.viewmodel.PreferencesViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
