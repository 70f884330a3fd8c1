/*
 * Keeps the verification screen in step with four variables and with the view model's otp and
 * password LiveData. Setters and observed LiveData changes OR bits into mDirtyFlags and request a
 * rebind. executeBindings then takes and clears the bits under the lock and updates only the view
 * groups whose masks match; every mask includes the full-rebind bit 0x80. Typed text goes back
 * through two inverse listeners into the same LiveData, and the resulting change returns as a
 * field change. The included toolbar binding is invalidated, checked, given the lifecycle owner
 * and executed with this one.
 */
package com.garreria.melanin.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.garreria.melanin.BR;
import com.garreria.melanin.R;
import com.garreria.melanin.viewmodel.AuthViewModel;
import com.mukesh.OtpView;

/**
 * Binds the verification code screen. The code and password fields are tied both ways to the view
 * model's otp and password LiveData, loading makes imgNext yellow and clickable, and error shows
 * the error text. isSignUp shows the code view and its resend, else the password and its forgot
 * link. Dirty bits: 0x1 otp value,
 * 0x2 toolbar, 0x4 password value, 0x8 error, 0x10 isSignUp, 0x20 loading, 0x40 view model, 0x80
 * full rebind.
 */
public class ActivityVarificationCodeBinding extends OtpBindingBase {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and slot 6 the custom_toolbar include; every other view is found by
        // its id.
        sIncludes = new IncludedLayouts(12);
        // The include sits under the root, slot 0, and fills slot 6, which is why the id map skips
        // from 5 to 7.
        sIncludes.setIncludes(0, new String[]{"custom_toolbar"}, new int[]{6}, new int[]{R.layout.custom_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.editPassword, 1);
        sViewsWithIds.put(R.id.imgNext, 2);
        sViewsWithIds.put(R.id.llOtp, 3);
        sViewsWithIds.put(R.id.otpView, 4);
        sViewsWithIds.put(R.id.tlPassword, 5);
        sViewsWithIds.put(R.id.tvForgotPassword, 7);
        sViewsWithIds.put(R.id.tvInstruction, 8);
        sViewsWithIds.put(R.id.tvInstruction2, 9);
        sViewsWithIds.put(R.id.tvResendCode, 10);
        sViewsWithIds.put(R.id.tvTimer, 11);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * The view in bindings[3], mapped from R.id.llOtp; it is shown when isSignUp is false or null.
     */
    @NonNull
    private final LinearLayout passwordLayout;
    // Writes the typed code into viewModel.otp; dropped while there is no view model.
    private final InverseBindingListener otpViewListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(otpView);
            // mViewModel is read when the text changes, so edits go to the view model set most
            // recently.
            AuthViewModel viewModel = mViewModel;
            MutableLiveData<String> otp = viewModel != null ? viewModel.getOtp() : null;
            if (otp != null) {
                otp.setValue(text);
            }
        }
    };
    // Writes the typed password into viewModel.password; dropped while there is no view model.
    private final InverseBindingListener inputFieldListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The edit is dropped when there is no view model or no password LiveData.
            String text = TextViewBindingAdapter.getTextString(inputField);
            AuthViewModel viewModel = mViewModel;
            MutableLiveData<String> password = viewModel != null ? viewModel.getPassword() : null;
            if (password != null) {
                password.setValue(text);
            }
        }
    };

    /**
     * All bits are set at first; the constructor's invalidateAll replaces them with 0x80.
     */
    private long mDirtyFlags = -1L;

    public ActivityVarificationCodeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Looks up 12 slots: the root, ten views by id and the toolbar include at slot 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityVarificationCodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed fields: 0 the otp LiveData, 1 the toolbar, 2 the password LiveData.
        super(bindingComponent, root, 3
            , (TextInputEditText) bindings[1]
            , (AppCompatImageView) bindings[2]
            , (LinearLayout) bindings[3]
            , (OtpView) bindings[4]
            , (TextInputLayout) bindings[5]
            , (ToolbarBinding) bindings[6]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[8]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[10]
            , (AppCompatTextView) bindings[11]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.passwordLayout = (LinearLayout) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed, because 0x80 is in every mask, so one full pass rebinds
            // everything.
            mDirtyFlags = 0x80L;
        }
        // Invalidated with this binding, so the toolbar also runs in full when executeBindingsOn
        // is called.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar also counts, since it is executed from this binding's pass.
        return toolbar.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so the toolbar's LiveData observation uses the same lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-value changes are handled; any other property id returns false.
        if (fieldId != BR._all) {
            return false;
        }
        // Local fields 0, 1 and 2 map to the bits 0x1, 0x2 and 0x4.
        synchronized (this) {
            // E.g. a typed password reaches the LiveData, returns here as local field 2 and sets
            // 0x4, so only the password field is rebound.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copied and cleared under the lock, so a setter that runs during the pass keeps its
            // bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AuthViewModel viewModel = mViewModel;
        boolean error = false;
        boolean loading = false;
        String otp = null;
        String password = null;
        // 0x88 is error or a full rebind; setError stores its value in mValid, and a null counts
        // as false, which hides errorText.
        if ((dirtyFlags & 0x88L) != 0) {
            error = safeUnbox(mValid);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            // A null flag counts as false: gray and not clickable.
            loading = safeUnbox(mLoading);
        }
        // 0xc1 covers a new otp value, a new view model or a full rebind; setViewModel gives 0x40,
        // which matches this and the password mask but none of the flag masks.
        if ((dirtyFlags & 0xc1L) != 0) {
            LiveData<String> otpLiveData = viewModel != null ? viewModel.getOtp() : null;
            // Moves the local field 0 observer onto the current view model's otp LiveData; its
            // changes come back as bit 0x1.
            updateLiveDataRegistration(0, otpLiveData);
            otp = otpLiveData != null ? otpLiveData.getValue() : null;
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            LiveData<String> passwordLiveData = viewModel != null ? viewModel.getPassword() : null;
            updateLiveDataRegistration(2, passwordLiveData);
            password = passwordLiveData != null ? passwordLiveData.getValue() : null;
        }
        if ((dirtyFlags & 0x88L) != 0) {
            this.errorText.setVisibility(error ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            ViewBindingAdapter.setBackground(this.imageViewBack, AppCompatResources.getDrawable(
                    this.imageViewBack.getContext(), loading ? R.drawable.bg_round_yellow : R.drawable.bg_round_gray));
            this.imageViewBack.setClickable(loading);
        }
        // 0x90 is isSignUp or a full rebind, read from mCanResend where setIsSignUp stores it;
        // true shows otpView, subtitleText and tvTimer and hides passwordLayout and titleText,
        // while false or null does the reverse.
        if ((dirtyFlags & 0x90L) != 0) {
            boolean code = safeUnbox(mCanResend);
            this.otpView.setVisibility(code ? View.VISIBLE : View.GONE);
            this.subtitleText.setVisibility(code ? View.VISIBLE : View.GONE);
            this.tvTimer.setVisibility(code ? View.VISIBLE : View.GONE);
            this.passwordLayout.setVisibility(code ? View.GONE : View.VISIBLE);
            this.titleText.setVisibility(code ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.otpView, otp);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.inputField, password);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // Watchers are attached once, on the full rebind.
            TextViewBindingAdapter.setTextWatcher(this.otpView, null, null, null, otpViewListener);
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, inputFieldListener);
        }
        // The toolbar's pending bindings run at the end of every pass.
        executeBindingsOn(toolbar);
    }

    @Override
    public void setError(@Nullable Boolean Error) {
        // Stored in mValid, the field the 0x88 group reads.
        this.mValid = Error;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.error);
        super.requestRebind();
    }

    @Override
    public void setIsSignUp(@Nullable Boolean IsSignUp) {
        // Stored in mCanResend, the field the 0x90 group reads.
        this.mCanResend = IsSignUp;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isSignUp);
        super.requestRebind();
    }

    @Override
    public void setLoading(@Nullable Boolean Loading) {
        // Stored in mLoading, which the 0xa0 group reads to pick the background and clickability
        // of imageViewBack.
        this.mLoading = Loading;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.loading);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable AuthViewModel ViewModel) {
        // Sets 0x40, so both LiveData values are re-read from the new view model and their
        // observers moved, while the flag-driven views are left alone.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches by BR id; four ids are handled, and any other, e.g. BR.enabled, returns
        // false.
        boolean variableSet = true;
        if (BR.error == variableId) {
            setError((Boolean) variable);
        }
        else if (BR.isSignUp == variableId) {
            setIsSignUp((Boolean) variable);
        }
        else if (BR.loading == variableId) {
            setLoading((Boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((AuthViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
