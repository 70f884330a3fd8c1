/*
 * Abstract base for a date entry screen's view binding. It holds a date-and-time picker, start,
 * end and note text fields, a clear icon and an included toolbar binding. Three layout variables
 * are set through abstract setters: an enabled flag, a PreferencesViewModel and a click handler.
 */
package com.garreria.melanin.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.android.material.textfield.TextInputEditText;
import com.garreria.melanin.viewmodel.PreferencesViewModel;

public abstract class DatePickerBinding extends ViewDataBinding {

    @NonNull
    public final SingleDateAndTimePicker datePicker;

    @NonNull
    public final TextInputEditText startText;

    @NonNull
    public final TextInputEditText endText;

    @NonNull
    public final TextInputEditText noteText;

    @NonNull
    public final AppCompatImageView clearIcon;

    @NonNull
    public final ToolbarBinding toolbar;


    /**
     * These fields hold the layout variables once a subclass stores them. Only viewModel and
     * eventHandler have getters here.
     */
    protected Boolean user;
    protected PreferencesViewModel viewModel;
    protected View.OnClickListener eventHandler;

    protected DatePickerBinding(Object _bindingComponent, View _root, int _localFieldCount, SingleDateAndTimePicker datePicker, TextInputEditText startText, TextInputEditText endText, TextInputEditText noteText, AppCompatImageView clearIcon, ToolbarBinding toolbarInclude) {
        super(_bindingComponent, _root, _localFieldCount);
        this.datePicker = datePicker;
        this.startText = startText;
        this.endText = endText;
        this.noteText = noteText;
        this.clearIcon = clearIcon;
        this.toolbar = toolbarInclude;
        // Links the included toolbar binding to this binding as its container.
        setContainedBinding(this.toolbar);
    }

    public abstract void setEnabledFlag(@Nullable Boolean enabledFlag);

    public abstract void setViewModel(@Nullable PreferencesViewModel viewModel);
    /**
     * Returns the view model a subclass last stored, or null if none has been stored.
     */
    public PreferencesViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setEventHandler(@Nullable View.OnClickListener eventHandler);
    /**
     * Returns the click handler a subclass last stored, or null if none has been stored.
     */
    public View.OnClickListener getEventHandler() {
        return eventHandler;
    }
}
