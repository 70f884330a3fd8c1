/*
 * Two-way binding for a profile editing layout. It shows four PreferencesViewModel LiveData
 * strings in four text views, styles a clear icon from an emailVerified flag and hosts an included
 * toolbar binding. Each source owns a dirty bit: 0x1 toolbar, 0x2 hobbies, 0x4 drinking, 0x8
 * smoking, 0x10 last name, 0x20 emailVerified, 0x40 view model, and 0x80 full rebind. Setters and
 * LiveData callbacks set bits and request a rebind. executeBindings reads and clears the bits,
 * re-registers the LiveData it reads, writes only the views whose bits are set, and then runs the
 * toolbar's bindings. Typed text flows back through four InverseBindingListeners.
 */
package com.garreria.melanin.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.garreria.melanin.BR;
import com.garreria.melanin.R;
import com.garreria.melanin.viewmodel.PreferencesViewModel;

public class ProfileEditBindingImpl extends ProfileEditBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final ConstraintLayout rootLayout;

    /**
     * Copies the email field's text into the view model's last-name LiveData. It does nothing when
     * the view model or that LiveData is null. Together with the setText under mask 0xd0 in
     * executeBindings, this makes the field two-way.
     */
    private InverseBindingListener emailEditTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(emailEditText);
            PreferencesViewModel viewModel = mViewModel;
            boolean hasData = false;
            if (viewModel != null) {
                {
                    androidx.lifecycle.MutableLiveData lastNameData = viewModel.getLastName();
                    if (lastNameData != null) {
                        hasData = true;
                    }
                    if (hasData) {
                        lastNameData.setValue(text);
                    }
                }
            }
        }
    };
    /**
     * Follows the same pattern: the text of titleText goes into the hobbies LiveData.
     */
    private InverseBindingListener titleTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(titleText);
            PreferencesViewModel viewModel = mViewModel;
            boolean hasData = false;
            if (viewModel != null) {
                {
                    androidx.lifecycle.MutableLiveData hobbiesData = viewModel.getHobbies();
                    if (hobbiesData != null) {
                        hasData = true;
                    }
                    if (hasData) {
                        hobbiesData.setValue(text);
                    }
                }
            }
        }
    };
    /**
     * Follows the same pattern: the text of subtitleText goes into the smoking LiveData.
     */
    private InverseBindingListener subtitleTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(subtitleText);
            PreferencesViewModel viewModel = mViewModel;
            boolean hasData = false;
            if (viewModel != null) {
                {
                    androidx.lifecycle.MutableLiveData smokingData = viewModel.getSmoking();
                    if (smokingData != null) {
                        hasData = true;
                    }
                    if (hasData) {
                        smokingData.setValue(text);
                    }
                }
            }
        }
    };
    /**
     * Follows the same pattern: the text of actionText goes into the drinking LiveData.
     */
    private InverseBindingListener actionTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(actionText);
            PreferencesViewModel viewModel = mViewModel;
            boolean hasData = false;
            if (viewModel != null) {
                {
                    androidx.lifecycle.MutableLiveData drinkingData = viewModel.getDrinking();
                    if (drinkingData != null) {
                        hasData = true;
                    }
                    if (hasData) {
                        drinkingData.setValue(text);
                    }
                }
            }
        }
    };
    /**
     * The flags start with every bit set; the constructor's invalidateAll then replaces them with
     * 0x80.
     */
    private long mDirtyFlags = -1L;

    static {
        // There are ten binding slots in all. Slot 0 is the root that hosts the include, and slots
        // 7 to 9 are found by id through sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // the custom toolbar layout is included at binding index 6
        sIncludes.setIncludes(0, new String[]{"custom_toolbar"}, new int[]{6}, new int[]{R.layout.custom_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tlOccupation, 7);
        sViewsWithIds.put(R.id.rvSickleCell, 8);
        sViewsWithIds.put(R.id.rvChildren, 9);
    }

    public ProfileEditBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ProfileEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 5 matches the ids that onFieldChange handles: 0 for the toolbar,
        // and 1 to 4 for the LiveData registered in executeBindings.
        super(bindingComponent, root, 5
                , (TextInputEditText) bindings[2]
                , (AppCompatImageView) bindings[5]
                , (RecyclerView) bindings[9]
                , (RecyclerView) bindings[8]
                , (TextInputLayout) bindings[7]
                , (ToolbarBinding) bindings[6]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[1]
                , (AppCompatTextView) bindings[3]
        );
        // Clearing the tags on bound views removes the markers that mapBindings used to find them.
        this.emailEditText.setTag(null);
        this.clearImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.actionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is the full-rebind bit. Every mask in executeBindings includes it, so one pass
            // rewrites every view and installs the text watchers.
            mDirtyFlags = 128;
        }
        // The included toolbar is invalidated too, so its views are rebound in the same cycle.
        this.toolbarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts as pending work here.
        if (this.toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each id is the one passed to updateLiveDataRegistration in executeBindings: case 1 is
        // hobbies, case 2 drinking, case 3 smoking and case 4 last name, and each case sets that
        // source's bit.
        switch (localFieldId) {
            case 0:
                return onItemChanged((ToolbarBinding) object, fieldId);
            case 1:
                return onTitleChanged((androidx.lifecycle.LiveData<String>) object, fieldId);
            case 2:
                return onDescriptionChanged((androidx.lifecycle.LiveData<String>) object, fieldId);
            case 3:
                return onSubtitleChanged((androidx.lifecycle.LiveData<String>) object, fieldId);
            case 4:
                return onHintChanged((androidx.lifecycle.LiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onItemChanged(ToolbarBinding toolbar, int fieldId) {
        // Only fieldId 0, the notification for the whole object, sets a bit; any other field id
        // returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleChanged(androidx.lifecycle.LiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onDescriptionChanged(androidx.lifecycle.LiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onSubtitleChanged(androidx.lifecycle.LiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onHintChanged(androidx.lifecycle.LiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        // The included toolbar gets the same owner, so its LiveData observation follows this
        // screen's lifecycle.
        super.setLifecycleOwner(owner);
        this.toolbarInclude.setLifecycleOwner(owner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so changes made during this pass
            // set fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean emailVerifiedValue = this.emailVerified;
        boolean verified = false;
        PreferencesViewModel viewModel = this.mViewModel;
        Drawable clearImageBackground = null;

        // 0xa0 combines the emailVerified bit (0x20) with the full bit (0x80).
        long verifiedFlags = dirtyFlags & 0xa0L;
        if (verifiedFlags != 0) {
            // A null Boolean unboxes to false. For example, a null emailVerified gives the gray
            // background and a non-clickable clear icon, while TRUE gives the yellow background
            // and a clickable icon.
            verified = ViewDataBinding.safeUnbox(emailVerifiedValue);
            if (verifiedFlags != 0) {
                if (verified) {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                }
            }


            clearImageBackground = AppCompatResources.getDrawable(this.clearImage.getContext(), verified ? R.drawable.bg_round_yellow : R.drawable.bg_round_gray);
        }

        String hobbies = null;
        String drinking = null;
        String smoking = null;
        String lastName = null;
        // 0xde covers the four LiveData bits, the view-model bit and the full bit. Each inner mask
        // adds one LiveData bit to 0xc0; for example, 0xc2 is hobbies.
        if ((dirtyFlags & 0xdeL) != 0) {
            if ((dirtyFlags & 0xc2L) != 0) {
                LiveData hobbiesData = null;
                if (viewModel != null) {
                    hobbiesData = viewModel.getHobbies();
                }
                // Registering under id 1 moves observation to the current view model's LiveData,
                // or drops it when that is null, so later value changes arrive at onFieldChange
                // case 1.
                updateLiveDataRegistration(1, hobbiesData);
                if (hobbiesData != null) {
                    hobbies = (String) hobbiesData.getValue();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                LiveData drinkingData = null;
                if (viewModel != null) {
                    drinkingData = viewModel.getDrinking();
                }
                updateLiveDataRegistration(2, drinkingData);
                if (drinkingData != null) {
                    drinking = (String) drinkingData.getValue();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                LiveData smokingData = null;
                if (viewModel != null) {
                    smokingData = viewModel.getSmoking();
                }
                updateLiveDataRegistration(3, smokingData);
                if (smokingData != null) {
                    smoking = (String) smokingData.getValue();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                LiveData lastNameData = null;
                if (viewModel != null) {
                    lastNameData = viewModel.getLastName();
                }
                updateLiveDataRegistration(4, lastNameData);
                if (lastNameData != null) {
                    lastName = (String) lastNameData.getValue();
                }
            }
        }

        // The email field shows the last-name value; a missing view model or LiveData leaves it
        // null.
        if ((dirtyFlags & 0xd0L) != 0) {
            TextViewBindingAdapter.setText(this.emailEditText, lastName);
        }
        // Watchers are installed only when the full bit is set, which the constructor's
        // invalidateAll guarantees for the first pass.
        if ((dirtyFlags & 0x80L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.emailEditText, null, null, null, this.emailEditTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.titleText, null, null, null, this.titleTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.subtitleText, null, null, null, this.subtitleTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.actionText, null, null, null, this.actionTextAttrChanged);
        }
        // Background and clickability are updated together from the same unboxed flag.
        if ((dirtyFlags & 0xa0L) != 0) {
            ViewBindingAdapter.setBackground(this.clearImage, clearImageBackground);
            this.clearImage.setClickable(verified);
        }
        // Each text view is written only when its own LiveData, the view model or the full bit
        // changed: titleText shows hobbies, subtitleText shows smoking and actionText shows
        // drinking.
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, hobbies);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, smoking);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.actionText, drinking);
        }
        // Runs the included toolbar's pending bindings within this pass.
        ViewDataBinding.executeBindingsOn(this.toolbarInclude);
    }

    @Override
    public void setEmailVerified(Boolean value) {
        this.emailVerified = value;
        synchronized(this) {
            // Bit 0x20 affects only the clear icon's background and clickability.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.emailVerified);
        super.requestRebind();
    }

    @Override
    public void setViewModel(PreferencesViewModel value) {
        this.mViewModel = value;
        synchronized(this) {
            // Bit 0x40 is in every LiveData mask, so all four LiveData are fetched from the new
            // view model and registered again.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // emailVerified and viewModel are the accepted ids; any other id returns false.
        if (BR.emailVerified == variableId) {
            setEmailVerified((Boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((PreferencesViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
