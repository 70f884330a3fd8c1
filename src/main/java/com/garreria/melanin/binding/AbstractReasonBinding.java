package com.garreria.melanin.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Base for the reason layout: an OK button, a note field inside its TextInputLayout, and the
 * reason list. All four are final and set once here.
 */
public abstract class AbstractReasonBinding extends ViewDataBinding {

    public final AppCompatButton okButton;

    public final TextInputEditText noteEditText;

    public final RecyclerView reasonList;

    public final TextInputLayout noteLayout;

    protected AbstractReasonBinding(Object component, View view, int i, AppCompatButton appCompatButton, TextInputEditText textInputEditText, RecyclerView recyclerView, TextInputLayout textInputLayout) {
        super(component, view, i);
        this.okButton = appCompatButton;
        this.noteEditText = textInputEditText;
        this.reasonList = recyclerView;
        this.noteLayout = textInputLayout;
    }

}
