/*
 * Binds a phone number layout with two variables, valid and viewModel, plus an included toolbar
 * binding. mDirtyFlags uses 0x1 for a change in the mobile number LiveData, 0x2 for a toolbar
 * change, 0x4 for setValid, 0x8 for setViewModel and 0x10 for a full rebind. executeBindings fills
 * the number input from the view model's mobile number LiveData, and inverseBindingListener writes
 * typed text back into that same LiveData, which makes the binding two-way. The valid flag picks
 * the image view's background and decides whether it is clickable. The toolbar is invalidated,
 * given the lifecycle owner and rebound together with this binding.
 */
package com.garreria.melanin.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.hbb20.CountryCodePicker;
import com.garreria.melanin.BR;
import com.garreria.melanin.R;
import com.garreria.melanin.viewmodel.MobileVerificationViewModel;

public class PhoneNumberBindingImpl extends AbstractPhoneNumberBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;
    static {
        // Declares a single include under the root (slot 0): the custom_toolbar layout, whose
        // binding goes into slot 3 of the 7-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"custom_toolbar"}, new int[]{3}, new int[]{R.layout.custom_toolbar});
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 6 come from view ids. Slots 1 and 2, the number input and the image view, are
        // not listed, so mapBindings fills them from their binding tags.
        sViewsWithIds.put(R.id.tvMyMobileNo, 4);
        sViewsWithIds.put(R.id.tvMobileNoMsg, 5);
        sViewsWithIds.put(R.id.countryCodePicker, 6);
    }
    private final ConstraintLayout root;


    private long mDirtyFlags = -1L;
    public PhoneNumberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PhoneNumberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observer slots: localFieldId 0 for the mobile number LiveData and 1
        // for the toolbar, as used in onFieldChange.
        super(bindingComponent, root, 2
                , (CountryCodePicker) bindings[6]
                , (AppCompatEditText) bindings[1]
                , (AppCompatImageView) bindings[2]
                , (ToolbarBinding) bindings[3]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[4]
        );
        // Clears the binding tags that were used to locate these views.
        this.phoneNumberInput.setTag(null);
        this.imageView.setTag(null);
        // The field root is the ConstraintLayout in slot 0. The setRootTag call below still gets
        // the constructor parameter root, which shadows this field.
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // Runs last because invalidateAll calls into the toolbar field assigned by the super
        // constructor.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending work when only the included toolbar has a pass due, since that pass
        // runs inside this one.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is inside every mask executeBindings tests, so the next pass sets the text,
            // attaches the text watcher and applies the valid state.
            mDirtyFlags = 0x10L;
        }
        // Invalidates the toolbar too, so its own pass, run from executeBindings, rebinds it
        // fully.
        toolbar.invalidateAll();
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 matches the 0 passed along with the mobile number LiveData in executeBindings(), and 1
        // is the toolbar. Any other id reports no change.
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelText((androidx.lifecycle.LiveData) object, fieldId);
            }
            case 1: {
                return onChangeToolbar((ToolbarBinding) object, fieldId);
            }
        }
        return false;
    }
    private boolean onChangeViewModelText(androidx.lifecycle.LiveData<String> ViewModelText, int fieldId) {
        // Only fieldId 0 is treated as a change. It sets 0x1 so the next pass rereads the LiveData
        // and refreshes the input text.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarBinding Toolbar, int fieldId) {
        // Sets 0x2, which no mask in executeBindings tests; the toolbar is still rebound on every
        // pass through executeBindingsOn.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the toolbar the same owner, so both bindings observe LiveData under one lifecycle.
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the pending bits in one locked step, so a setter that runs during this
        // pass marks work for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean isValid = this.isValid;
        MobileVerificationViewModel viewModel = this.viewModel;
        boolean isValidBoolean = false;
        Drawable imageViewBackground = null;
        String viewModelTextValue = null;

        // Runs on 0x4 from setValid or on 0x10 from invalidateAll.
        if ((dirtyFlags & 0x14L) != 0) {
            // A null isValid unboxes to false, so the gray, non-clickable state is used.
            isValidBoolean = ViewDataBinding.safeUnbox(isValid);
            if ((dirtyFlags & 0x14L) != 0) {
                if (isValidBoolean) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x14L) != 0) {
                if (isValidBoolean) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            // Example: setValid(true) sets 0x4, and 0x4 & 0x14 is nonzero. The flag unboxes to
            // true, so bg_round_yellow is loaded; false or null loads bg_round_gray instead.
            imageViewBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.imageView.getContext(), isValidBoolean ? R.drawable.bg_round_yellow : R.drawable.bg_round_gray);
        }
        // Runs on 0x1 from a LiveData change, 0x8 from a new view model, or 0x10 from a full
        // rebind.
        if ((dirtyFlags & 0x19L) != 0) {
            LiveData viewModelText = null;
            if (viewModel != null) {
                viewModelText = viewModel.getMobileNumberLiveData();
            }
            // Moves observer slot 0 to the current LiveData, or clears it when there is no view
            // model. A new view model's number is then observed and the previous one is no longer
            // observed.
            updateLiveDataRegistration(0, viewModelText);

            if (viewModelText != null) {
                // When there is no LiveData, viewModelTextValue stays null, and that null is what
                // goes to setText.
                viewModelTextValue = (String) viewModelText.getValue();
            }
        }

        if ((dirtyFlags & 0x19L) != 0) {
            // TextViewBindingAdapter.setText leaves the field untouched when the text is
            // unchanged. This way the LiveData update made by typing does not rewrite the text
            // being edited.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneNumberInput, viewModelTextValue);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The watcher is attached only on a full rebind (0x10), not on every text change;
            // after each edit it calls inverseBindingListener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneNumberInput, null, null, null, inverseBindingListener);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.imageView, imageViewBackground);
            // The image view can be clicked only when valid is true.
            this.imageView.setClickable(isValidBoolean);
        }
        // Rebinds the included toolbar as part of this same pass.
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }
    // writes text typed into the phone number field back to the view model
    private androidx.databinding.InverseBindingListener inverseBindingListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // If the view model or its LiveData is null, the typed text is read but not stored
            // anywhere.
            String callbackArg = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneNumberInput);
            MobileVerificationViewModel viewModel = PhoneNumberBindingImpl.this.viewModel;
            boolean viewModelNotNull = (viewModel) != (null);
            if (viewModelNotNull) {
                androidx.lifecycle.MutableLiveData mobileNumberLiveData = viewModel.getMobileNumberLiveData();

                boolean mobileNumberLiveDataNotNull = (mobileNumberLiveData) != (null);
                if (mobileNumberLiveDataNotNull) {
                    // Writes into the same LiveData that executeBindings() reads to fill the field.
                    mobileNumberLiveData.setValue((java.lang.String) callbackArg);
                }
            }
        }
    };

    @Override
    public void setValid(Boolean isValid) {
        // After the value is stored, bit 0x4 limits the next pass to the background and
        // clickability work.
        this.isValid = isValid;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.valid);
        super.requestRebind();
    }

    @Override
    public void setViewModel(MobileVerificationViewModel ViewModel) {
        // Bit 0x8 makes the next pass move the LiveData registration to this view model and refill
        // the input from its number.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Dispatches by BR id and returns false for any id this layout does not declare. A value
        // of the wrong type makes the cast throw ClassCastException.
        if (BR.valid == variableId) {
            setValid((Boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((MobileVerificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
