/*
 * Abstract data binding base exposing an OK button, a TextInputEditText note field, a
 * TextInputLayout and a RecyclerView as public final fields. Each is assigned once in the
 * constructor, after the component, root view and int are passed to ViewDataBinding.
 */
package com.garreria.melanin.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class AbstractReasonBinding extends ViewDataBinding {

    public final AppCompatButton btnOk;

    public final TextInputEditText editNote;

    public final RecyclerView rvReasonList;

    public final TextInputLayout tlEditNote;

    protected AbstractReasonBinding(Object component, View view, int i, AppCompatButton appCompatButton, TextInputEditText textInputEditText, RecyclerView recyclerView, TextInputLayout textInputLayout) {
        super(component, view, i);
        this.btnOk = appCompatButton;
        this.editNote = textInputEditText;
        this.rvReasonList = recyclerView;
        this.tlEditNote = textInputLayout;
    }

}
