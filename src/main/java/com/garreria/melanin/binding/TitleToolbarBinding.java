/*
 * Concrete toolbar binding that shows a SendBirdChatViewModel's typing text as the toolbar
 * subtitle and keeps it updated. Three dirty bits drive it: 0x1 when the observed ObservableField
 * changes, 0x2 when a new view model is set, and 0x4 for a full rebind. executeBindings reads the
 * view model's typing-text field, registers it as local field 0 so its changes reach
 * onFieldChange, and writes its current value into textSubtitle. The other toolbar views are only
 * located and passed to ToolbarScreenBinding.
 */
package com.garreria.melanin.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.appbar.AppBarLayout;
import com.garreria.melanin.BR;
import com.garreria.melanin.R;
import com.garreria.melanin.sendbirdChat.SendBirdChatViewModel;

public class TitleToolbarBinding extends ToolbarScreenBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * The flags start with every bit set until the constructor's invalidateAll leaves only 0x4.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 5 come from these ids; slot 0 is the root AppBarLayout and slot 1 is the
        // tagged subtitle view.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.ivBack, 3);
        sViewsWithIds.put(R.id.ivUserProfile, 4);
        sViewsWithIds.put(R.id.textTitle, 5);
    }

    public TitleToolbarBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private TitleToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers the single ObservableField registered as id 0.
        super(bindingComponent, root, 1
                , (AppBarLayout) bindings[0]
                , (AppCompatImageView) bindings[3]
                , (AppCompatImageView) bindings[4]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[1]
                , (Toolbar) bindings[2]
        );
        this.appBar.setTag(null);
        this.textSubtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is the typing-text field registered in executeBindings.
        switch (localFieldId) {
            case 0:
                return onTitleChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onTitleChanged(ObservableField<String> typingText, int fieldId) {
        // fieldId 0 means the whole field changed; it sets bit 0x1 so the next pass reads the
        // value again.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SendBirdChatViewModel viewModel = this.mViewModel;
        ObservableField<String> typingTextField = null;
        String typingText = null;

        // Any of the three bits makes the pass read the field again. For example, a new typing
        // value sets 0x1, and the pass fetches the field and copies its value into the subtitle.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                typingTextField = viewModel.getTypingText();
            }
            // Passing null when there is no view model or field drops the previous registration,
            // so an old view model's field no longer triggers rebinds.
            updateRegistration(0, typingTextField);
            if (typingTextField != null) {
                typingText = typingTextField.get();
            }
        }

        if ((dirtyFlags & 0x7L) != 0) {
            // A missing view model or field leaves typingText null, so the subtitle is set to
            // null.
            TextViewBindingAdapter.setText(this.textSubtitle, typingText);
        }
    }

    @Override
    public void setViewModel(SendBirdChatViewModel value) {
        this.mViewModel = value;
        synchronized(this) {
            // Bit 0x2 makes the next pass fetch the typing-text field from the new view model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((SendBirdChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
