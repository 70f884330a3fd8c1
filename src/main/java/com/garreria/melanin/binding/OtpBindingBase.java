/*
 * Abstract binding for the one-time-code screen that keeps the code entry views, the back image,
 * the included toolbar and four labels. It declares four bindable variables held in protected
 * fields for a concrete subclass to set. Setters are abstract, and the getters here hand back the
 * stored field unchanged.
 */
package com.garreria.melanin.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.garreria.melanin.viewmodel.AuthViewModel;
import com.mukesh.OtpView;

/**
 * Base binding for the OTP screen. It exposes the input and OTP views, the included toolbar and
 * five labels, plus the bindable error, isSignUp and loading flags and the view model.
 */
public abstract class OtpBindingBase extends ViewDataBinding {

    /**
     * Flags are stored as nullable Boolean, so an unset flag reads as null rather than false and
     * callers must unbox with care.
     */
    @Bindable
    protected Boolean mValid;
    @Bindable
    protected Boolean mCanResend;
    @Bindable
    protected Boolean mLoading;

    @NonNull
    public final TextInputEditText inputField;
    @NonNull
    public final AppCompatImageView imageViewBack;
    @NonNull
    public final OtpView otpView;
    @NonNull
    public final ToolbarBinding toolbar;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView contactText;
    @NonNull
    public final AppCompatTextView errorText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView tvTimer;
    @Bindable
    protected AuthViewModel mViewModel;

    /**
     * Of the eleven views passed in, linearLayout and textInputLayout are not stored, and
     * textResend is kept under the field name tvTimer; the assignments rely on the parameter order
     * the subclass uses.
     */
    protected OtpBindingBase(Object _bindingComponent, View _root,
        int _localFieldCount
        , TextInputEditText inputField
        , AppCompatImageView imageViewBack
        , LinearLayout linearLayout
        , OtpView otpView
        , TextInputLayout textInputLayout
        , ToolbarBinding toolbar
        , AppCompatTextView titleText
        , AppCompatTextView contactText
        , AppCompatTextView errorText
        , AppCompatTextView subtitleText
        , AppCompatTextView textResend
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputField = inputField;
        this.imageViewBack = imageViewBack;
        this.otpView = otpView;
        this.toolbar = toolbar;
        // Ties the included toolbar binding to this one so its rebind requests go through this
        // binding.
        setContainedBinding(this.toolbar);
        this.titleText = titleText;
        this.contactText = contactText;
        this.errorText = errorText;
        this.subtitleText = subtitleText;
        this.tvTimer = textResend;
    }
    public abstract void setError(@Nullable Boolean Valid);

    public abstract void setIsSignUp(@Nullable Boolean CanResend);
    /**
     * Returns null until setIsSignUp has been called with a value.
     */
    @Nullable
    public Boolean getIsSignUp() {
        return mCanResend;
    }

    public abstract void setLoading(@Nullable Boolean Loading);
    /**
     * Returns the raw field, which may be null; unboxing it directly in a condition would throw.
     */
    public Boolean isLoading() {
        return mLoading;
    }

    public abstract void setViewModel(@Nullable com.garreria.melanin.viewmodel.AuthViewModel Viewmodel);
    public AuthViewModel getViewModel() {
        return mViewModel;
    }
}
