/*
 * Abstract binding for a profile-editing layout: a save button, four text inputs, their four input
 * layouts and a title view. It also carries the maxDistance and profile variables, which concrete
 * subclasses set and bind. The fields are final, so each view reference is fixed once the
 * constructor returns.
 */
package com.garreria.melanin.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.garreria.melanin.viewmodel.PreferenceViewModel;

public abstract class EditProfileBinding extends ViewDataBinding {
    protected Integer maxDistance;
    protected PreferenceViewModel profile;
    public final AppCompatButton saveButton;
    public final TextInputEditText editLookingFor;
    public final TextInputEditText editOccupation;
    public final TextInputEditText editUserName;
    public final TextInputEditText editValue;
    public final TextInputLayout emailLayout;
    public final TextInputLayout passwordLayout;
    public final TextInputLayout ageLayout;
    public final TextInputLayout cityLayout;
    public final AppCompatTextView tvTitle;

    protected EditProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatButton saveButton,
        TextInputEditText emailInput,
        TextInputEditText passwordInput,
        TextInputEditText ageInput,
        TextInputEditText cityInput,
        View my_toolbar_view,
        TextInputLayout emailLayout,
        TextInputLayout passwordLayout,
        TextInputLayout ageLayout,
        TextInputLayout cityLayout,
        AppCompatTextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.saveButton = saveButton;
        // Inputs are matched to fields by position, not by parameter name: the first input becomes
        // editLookingFor, the second editOccupation, the third editUserName and the fourth
        // editValue, so a subclass must pass the views in that order.
        this.editLookingFor = emailInput;
        this.editOccupation = passwordInput;
        this.editUserName = ageInput;
        this.editValue = cityInput;
        // The layouts keep their parameter names, so after construction emailLayout wraps the view
        // stored as editLookingFor, and so on in order.
        this.emailLayout = emailLayout;
        this.passwordLayout = passwordLayout;
        this.ageLayout = ageLayout;
        this.cityLayout = cityLayout;
        this.tvTitle = titleView;
    }

    /**
     * Subclasses store the value and rebind; getMaxDistance returns the stored field, which is
     * null until the setter has run.
     */
    public abstract void setMaxDistance(Integer maxDistance);
    public Integer getMaxDistance() {
        return maxDistance;
    }

    /**
     * getProfile returns whatever view model was last set, or null before the first call.
     */
    public abstract void setProfile(PreferenceViewModel profile);
    public PreferenceViewModel getProfile() {
        return profile;
    }
}
