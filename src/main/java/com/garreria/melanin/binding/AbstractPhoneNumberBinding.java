/*
 * Abstract data binding base for a phone number layout that exposes a country code picker, a
 * number input, an image view and an included toolbar binding. It declares two layout variables, a
 * Boolean valid flag and a MobileVerificationViewModel: subclasses implement the setters, and the
 * getters return the stored fields, which stay null until set.
 */
package com.garreria.melanin.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.hbb20.CountryCodePicker;
import com.garreria.melanin.viewmodel.MobileVerificationViewModel;

public abstract class AbstractPhoneNumberBinding extends ViewDataBinding {

    public final CountryCodePicker countryCodePicker;

    public final AppCompatEditText phoneNumberInput;

    public final AppCompatImageView imageView;

    public final ToolbarBinding toolbar;

    protected Boolean isValid;

    /**
     * The two trailing text view arguments are not stored in any field.
     */
    protected AbstractPhoneNumberBinding(Object component, View view, int i, CountryCodePicker countryCodePicker, AppCompatEditText appCompatEditText, AppCompatImageView appCompatImageView, ToolbarBinding toolbarBinding, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        super(component, view, i);
        this.countryCodePicker = countryCodePicker;
        this.phoneNumberInput = appCompatEditText;
        this.imageView = appCompatImageView;
        this.toolbar = toolbarBinding;
        // Makes this binding the container of the toolbar binding, so rebind requests from the
        // toolbar are routed through this one.
        setContainedBinding(this.toolbar);
    }

    protected MobileVerificationViewModel viewModel;

    /**
     * An implementation must store the value in isValid for getValid to return it.
     */
    public abstract void setValid(Boolean isValid);
    public Boolean getValid() {
        return isValid;
    }
    public abstract void setViewModel(MobileVerificationViewModel viewModelText);
    public MobileVerificationViewModel getViewModel() {
        return viewModel;
    }
}
