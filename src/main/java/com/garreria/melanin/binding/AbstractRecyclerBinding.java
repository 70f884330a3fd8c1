/*
 * Abstract data binding base exposing a save button, a RecyclerView and a title text view as
 * public final fields, each set once in the constructor.
 */
package com.garreria.melanin.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractRecyclerBinding extends ViewDataBinding {

    public final AppCompatButton btnSave;

    public final RecyclerView rvList;

    public final AppCompatTextView tvTitle;

    /**
     * The second View argument is accepted but not stored, so only three of the four views become
     * fields.
     */
    protected AbstractRecyclerBinding(Object component, View view, int i, AppCompatButton appCompatButton, View view2, RecyclerView recyclerView, AppCompatTextView appCompatTextView) {
        super(component, view, i);
        this.btnSave = appCompatButton;
        this.rvList = recyclerView;
        this.tvTitle = appCompatTextView;
    }

}
