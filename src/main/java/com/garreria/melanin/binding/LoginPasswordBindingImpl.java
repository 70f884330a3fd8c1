/*
 * Keeps a password field, a clear icon and an included toolbar in step with an AuthViewModel and a
 * selected flag. Setters and LiveData callbacks only OR bits into mDirtyFlags and request a
 * rebind; executeBindings later takes those bits and reapplies just the views whose mask they hit.
 * Bits: 0x1 toolbar, 0x2 password value, 0x4 selected flag, 0x20 view model, 0x40 full rebind.
 * Typed text flows back into the view model through the inverse listener.
 */
package com.garreria.melanin.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.garreria.melanin.viewmodel.AuthViewModel;
import com.garreria.melanin.BR;

public class LoginPasswordBindingImpl extends TextInputBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mboundView0;
    /**
     * Two-way path for etInput. On each text change the text is read back and stored in the form
     * view model's password holder with setValue; if vmForm or the holder is null, the text is
     * dropped. That store sets 0x2 through slot 1 and leads to a rebind.
     */
    private InverseBindingListener etInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of formViewModel.getPassword()
            String passwordInput = TextViewBindingAdapter.getTextString(etInput);
            // Inverse of formViewModel
            AuthViewModel vmFormLocal = vmForm;
            if (vmFormLocal != null) {
                androidx.lifecycle.MutableLiveData password = vmFormLocal.getPassword();
                boolean vmFormJavaLangObjectNull = false;
                vmFormJavaLangObjectNull = (password) != (null);
                if (vmFormJavaLangObjectNull) {




                    password.setValue(((String) (passwordInput)));
                }
            }

        }
    };

    private long mDirtyFlags = -1L;

    static {
        // Six binding slots: the toolbar include goes to slot 3 and the ids tvTitle1 and
        // tlPassword to slots 4 and 5; the constructor casts each slot for the superclass.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"custom_toolbar"}, new int[]{3}, new int[]{com.garreria.melanin.R.layout.custom_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garreria.melanin.R.id.tvTitle1, 4);
        sViewsWithIds.put(com.garreria.melanin.R.id.tlPassword, 5);
    }

    public LoginPasswordBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LoginPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (ToolbarBinding) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.etInput.setTag(null);

        this.ivClear.setTag(null);

        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x40 alone selects every step in executeBindings,
                // including attaching the text watcher, and the included toolbar is invalidated as
                // well.
                mDirtyFlags = 0x40L;
        }
        placeholderBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (placeholderBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the included toolbar and maps to 0x1; slot 1 is the password LiveData
        // registered in executeBindings and maps to 0x2. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangePlaceholderBind((ToolbarBinding) object, fieldId);
            case 1 :
                return onChangeFormViewModelPassword((androidx.lifecycle.LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePlaceholderBind(ToolbarBinding PlaceholderBind, int fieldId) {
        // Only field id 0 counts as a change here; any other id returns false and leaves the flags
        // alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFormViewModelPassword(androidx.lifecycle.LiveData<String> FormViewModelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so LiveData observed by the included toolbar follows the same
        // lifecycle.
        placeholderBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so bits set while this pass runs are
        // kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean selectedFlag = mSelectedFlag;
        boolean selectedFlagBooleanTrueSelectedFlagBooleanFalse = false;
        java.lang.String formViewModelPasswordGetV = null;
        LiveData formViewModelPassword = null;
        android.graphics.drawable.Drawable selectedFlagBooleanTrueSelectedFlagBooleanFalseIvClearAndroidDrawableBgRoundYellowIvClearAndroidDrawableBgRoundGray = null;
        AuthViewModel formViewModel = vmForm;

        // 0x44 = 0x4 | 0x40: the icon is reworked only when the selected flag changes or on a full
        // rebind. safeUnbox turns a null flag into false, so a null flag gives bg_round_gray and a
        // non-clickable ivClear, while true gives bg_round_yellow and a clickable one.
        if ((dirtyFlags & 0x44L) != 0) {



                // read ViewDataBinding.safeUnbox(selectedFlag)
                selectedFlagBooleanTrueSelectedFlagBooleanFalse = ViewDataBinding.safeUnbox(selectedFlag);
        if((dirtyFlags & 0x44L) != 0) {
            if(selectedFlagBooleanTrueSelectedFlagBooleanFalse) {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
            }
        }


                // read ViewDataBinding.safeUnbox(selectedFlag) ? @drawable/bg_round_yellow : @drawable/bg_round_gray
                selectedFlagBooleanTrueSelectedFlagBooleanFalseIvClearAndroidDrawableBgRoundYellowIvClearAndroidDrawableBgRoundGray = AppCompatResources.getDrawable(ivClear.getContext(), selectedFlagBooleanTrueSelectedFlagBooleanFalse ? com.garreria.melanin.R.drawable.bg_round_yellow : com.garreria.melanin.R.drawable.bg_round_gray);
        }
        // 0x62 = 0x2 | 0x20 | 0x40: the password is re-read when its value changes, when a new
        // form view model is set, or on a full rebind. After setFormViewModel alone, 0x20 & 0x62 =
        // 0x20, so the new holder is read and shown.
        if ((dirtyFlags & 0x62L) != 0) {



                if (formViewModel != null) {
                    // read formViewModel.getPassword()
                    formViewModelPassword = formViewModel.getPassword();
                }
                // Registering null clears slot 1, so an earlier holder's changes stop marking 0x2
                // once the view model is replaced.
                updateLiveDataRegistration(1, formViewModelPassword);


                if (formViewModelPassword != null) {
                    // read formViewModel.getPassword().getValue()
                    formViewModelPasswordGetV = (String) formViewModelPassword.getValue();
                }
        }
        if ((dirtyFlags & 0x62L) != 0) {

            TextViewBindingAdapter.setText(this.etInput, formViewModelPasswordGetV);
        }
        // Attached only when 0x40 is set, which the first pass always has; later passes leave the
        // watcher already on etInput in place.
        if ((dirtyFlags & 0x40L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.etInput, null, null, null, etInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            ViewBindingAdapter.setBackground(this.ivClear, selectedFlagBooleanTrueSelectedFlagBooleanFalseIvClearAndroidDrawableBgRoundYellowIvClearAndroidDrawableBgRoundGray);
            this.ivClear.setClickable(selectedFlagBooleanTrueSelectedFlagBooleanFalse);
        }
        executeBindingsOn(placeholderBinding);
    }

    @Override
    public void setSelected(Boolean selectedFlag) {
        this.mSelectedFlag = selectedFlag;
        synchronized(this) {
            // 0x4 falls within 0x44 only, so a selected change redraws ivClear and leaves the
            // password text untouched.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.selected);
        super.requestRebind();
    }


    @Override
    public void setFormViewModel(AuthViewModel formViewModel) {
        this.vmForm = formViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.formViewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.formViewModel == variableId) {
            setFormViewModel((AuthViewModel) variable);
        }
        else if (BR.selected == variableId) {
            setSelected((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
