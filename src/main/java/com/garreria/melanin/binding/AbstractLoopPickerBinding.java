/*
 * Abstract data binding base exposing a save button, a LoopView wheel and a text view as public
 * final fields, each set once in the constructor.
 */
package com.garreria.melanin.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.weigan.loopview.LoopView;

public abstract class AbstractLoopPickerBinding extends ViewDataBinding {

    public final AppCompatButton btnSave;

    public final LoopView heightLoop;

    public final AppCompatTextView tvHeight;

    /**
     * The FrameLayout and the second View arguments are accepted but not kept, though callers must
     * still pass them in this order.
     */
    protected AbstractLoopPickerBinding(Object component, View view, int i, AppCompatButton appCompatButton, FrameLayout frameLayout, LoopView loopView, View view2, AppCompatTextView appCompatTextView) {
        super(component, view, i);
        this.btnSave = appCompatButton;
        this.heightLoop = loopView;
        this.tvHeight = appCompatTextView;
    }

}
