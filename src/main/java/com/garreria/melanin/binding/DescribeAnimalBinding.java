/*
 * Declares typed handles for a layout holding a scroll container, a text input, an icon, a list,
 * an included toolbar and three text views, and three bindable variables. The constructor receives
 * views a subclass has already located and keeps them in public final fields, so callers reach
 * them without lookups. The variables viewModel, selectedFlag and enabledFlag live in protected
 * fields; subclasses implement their setters, and the getters here only read those fields back.
 */
package com.garreria.melanin.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.garreria.melanin.viewmodel.PreferencesViewModel;

public abstract class DescribeAnimalBinding extends ViewDataBinding {
    public final ScrollView scrollView;

    public final TextInputEditText editLookingFor;

    public final AppCompatImageView imageIcon;

    public final RecyclerView rvLanguage;

    protected PreferencesViewModel viewModel;

    protected Boolean selectedFlag;

    protected Boolean enabledFlag;

    public final AppCompatTextView buttonText;

    public final ToolbarBinding toolbarBinding;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subMessageText;

    /**
     * Views are matched by position, and several are stored under other names, such as
     * passwordInput in editLookingFor and recyclerList in rvLanguage, so subclasses must pass
     * arguments in exactly this order.
     */
    protected DescribeAnimalBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextInputEditText passwordInput, AppCompatImageView imageIcon,
        RecyclerView recyclerList, ScrollView scrollContainer, TextInputLayout inputLayout,
        ToolbarBinding toolbarBinding, AppCompatTextView titleText, AppCompatTextView subMessageText,
        AppCompatTextView buttonText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollContainer;
        this.editLookingFor = passwordInput;
        this.imageIcon = imageIcon;
        this.rvLanguage = recyclerList;
        this.toolbarBinding = toolbarBinding;
        // Links the included toolbar binding to this one, so rebind requests raised inside the
        // toolbar are routed through this binding.
        setContainedBinding(toolbarBinding);
        this.titleText = titleText;
        this.subMessageText = subMessageText;
        this.buttonText = buttonText;
    }

    public abstract void setViewModel(PreferencesViewModel viewModel);
    public PreferencesViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setSelectedFlag(Boolean selectedFlag);
    public Boolean getSelectedFlag() {
        return selectedFlag;
    }

    public abstract void setEnabledFlag(Boolean enabledFlag);
    public Boolean getEnabledFlag() {
        return enabledFlag;
    }
}
