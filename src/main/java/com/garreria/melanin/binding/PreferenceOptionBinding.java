/*
 * Binds one preference option row: a PreferenceOptions value sets a single label's text, text
 * color and background. setOptions sets dirty bit 0x1 and invalidateAll sets 0x2. executeBindings
 * clears the flags under a lock, reads getVOption() and isSelected(), and then applies white text
 * on a yellow background when the option is selected, or black text on gray when it is not. No
 * observable fields are registered, so changes inside the same PreferenceOptions object show only
 * after setOptions or invalidateAll is called again.
 */
package com.garreria.melanin.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.garreria.melanin.BR;
import com.garreria.melanin.R;
import com.garreria.melanin.models.PreferenceOptions;

public class PreferenceOptionBinding extends ItemPreferenceBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        // No includes and no id-only views, so mapBindings finds the label only by its layout tag.
        viewsWithIds = null;
    }
    /**
     * Every bit stays set until the constructor's invalidateAll replaces the value with 2.
     */
    private long dirtyFlags = -1L;

    private final ConstraintLayout rootLayout;
    public PreferenceOptionBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root ConstraintLayout and the label.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds));
    }
    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

            if (dirtyFlags != 0) {

                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {

            // Assigns 2 rather than OR-ing it. A pending 0x1 is dropped, but mask 0x3 treats both
            // bits alike.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        synchronized (this) {

            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PreferenceOptions optionsPreferenceOptions = this.options;

        java.lang.String optionsPreferenceOptionsVOption = null;
        int labelTextAndroidColorColorWhiteLabelTextAndroidColorColorBlack = 0;
        boolean optionsPreferenceOptionsIsSelected = false;
        Drawable labelTextAndroidGraphicsDrawableDrawable = null;

        // Mask 0x3 covers both bits, so either setOptions or invalidateAll recomputes all three
        // label properties.
        if ((dirtyFlags & 0x3L) != 0) {

            // With null options the text stays null and isSelected stays false, so the row shows
            // empty black text on gray.
            if (optionsPreferenceOptions != null) {

                optionsPreferenceOptionsVOption = optionsPreferenceOptions.getVOption();
                optionsPreferenceOptionsIsSelected = optionsPreferenceOptions.isSelected();
            }

            if ((dirtyFlags & 0x3L) != 0) {

                if (optionsPreferenceOptionsIsSelected) {

                    dirtyFlags |= 8L;

                    dirtyFlags |= 32L;

                } else {

                    dirtyFlags |= 4L;

                    dirtyFlags |= 16L;
                }
            }

            // Resolves the color through the label's context. For example, isSelected true picks
            // R.color.colorWhite and false picks R.color.colorBlack.
            labelTextAndroidColorColorWhiteLabelTextAndroidColorColorBlack = ViewDataBinding.getColorFromResource(this.labelText, (optionsPreferenceOptionsIsSelected ? R.color.colorWhite : R.color.colorBlack));

            java.lang.Object labelTextAndroidGraphicsDrawableDrawableObject = null;

            // The background follows the same flag as the color, so text and background always
            // switch together.
            if (optionsPreferenceOptionsIsSelected) {

                labelTextAndroidGraphicsDrawableDrawableObject = androidx.appcompat.content.res.AppCompatResources.getDrawable(labelText.getContext(), R.drawable.bg_radio_yello);

            } else {

                labelTextAndroidGraphicsDrawableDrawableObject = androidx.appcompat.content.res.AppCompatResources.getDrawable(labelText.getContext(), R.drawable.bg_radio_gray);
            }

            labelTextAndroidGraphicsDrawableDrawable = (Drawable) labelTextAndroidGraphicsDrawableDrawableObject;
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // Background, text and color are applied together in one pass, so the row never shows
            // one without the others.
            ViewBindingAdapter.setBackground(this.labelText, labelTextAndroidGraphicsDrawableDrawable);

            TextViewBindingAdapter.setText(this.labelText, optionsPreferenceOptionsVOption);

            this.labelText.setTextColor(labelTextAndroidColorColorWhiteLabelTextAndroidColorColorBlack);
        }
    }

    @Override
    public void setOptions(PreferenceOptions Options) {

        // Bit 0x1 schedules a full redraw of the label from the new value.
        this.options = Options;

        synchronized (this) {

            dirtyFlags |= 1L;
        }

        notifyPropertyChanged(BR.options);

        super.requestRebind();
    }

    private PreferenceOptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields. Slot 1 of the mapped array becomes labelText in the base class.
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[1]
                );
        this.rootLayout = (ConstraintLayout) bindings[0];

        this.rootLayout.setTag(null);
        // Clears the tag mapBindings used to find the label.
        this.labelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns false for any id other than BR.options. A value that is not a PreferenceOptions
        // throws ClassCastException.
        if (BR.options == variableId) {
            setOptions((PreferenceOptions) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
