/*
 * Concrete binding that fills the views declared in AccountSettingsBaseBinding. Setting
 * notificationsEnabled or the PreferencesViewModel marks a bit in mDirtyFlags and requests a
 * rebind, and LiveData changes reported through onFieldChange mark their own bits. executeBindings
 * then takes and clears the bits and updates only the views whose mask matches. Title and subtitle
 * are two-way: the view model's children and pets LiveData feed the text views, and the text
 * watchers push edits back. The included toolbar binding is invalidated, checked, given the
 * lifecycle owner and executed alongside this one.
 */
package com.garreria.melanin.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.garreria.melanin.BR;
import com.garreria.melanin.R;
import com.garreria.melanin.viewmodel.PreferencesViewModel;

public class LocationNotificationBinding extends AccountSettingsBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten binding slots. Slot 4 of the root (index 0) is filled by inflating the included
        // custom_toolbar layout, which is why bindings[4] is cast to ToolbarBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"custom_toolbar"},
            new int[] {4},
            new int[] {R.layout.custom_toolbar});
        // Views found by id rather than by binding tag get the fixed slots 5 to 9; slots 1 to 3
        // hold the tagged views that receive bound values.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swNotification, 5);
        sViewsWithIds.put(R.id.tvNotificationMsg, 6);
        sViewsWithIds.put(R.id.tvLocationInstruction, 7);
        sViewsWithIds.put(R.id.mapCard, 8);
        sViewsWithIds.put(R.id.btnCurrentLocation, 9);
    }
    private final ConstraintLayout rootLayout;
    // Writes the edited title text back into viewModel.children
    private InverseBindingListener titleListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each text change of titleText, and the edit is dropped when the view model
            // or its LiveData is null. Once the LiveData is registered in executeBindings, the new
            // value comes back through onFieldChange as bit 0x4, and
            // TextViewBindingAdapter.setText skips text that already matches.
            String viewModelTitleGetValue = TextViewBindingAdapter.getTextString(titleText);
            PreferencesViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData viewModelTitle = viewModel.getChildren();
                if (viewModelTitle != null) {
                    viewModelTitle.setValue(viewModelTitleGetValue);
                }
            }
        }
    };
    // Writes the edited subtitle text back into viewModel.pets
    private InverseBindingListener subtitleListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same flow as titleListener, for subtitleText and pets; the echo returns as bit 0x2.
            String viewModelSubtitleGetValue = TextViewBindingAdapter.getTextString(subtitleText);
            PreferencesViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData viewModelSubtitle = viewModel.getPets();
                if (viewModelSubtitle != null) {
                    viewModelSubtitle.setValue(viewModelSubtitleGetValue);
                }
            }
        }
    };

    public LocationNotificationBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and fills a ten-element array, index 0 being the
        // root, before the private constructor casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LocationNotificationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of local observable fields: 0 for the toolbar, 1 for pets and 2 for
        // children, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (LinearLayout) bindings[9]
            , (AppCompatImageView) bindings[3]
            , (CardView) bindings[8]
            , (SwitchCompat) bindings[5]
            , (ToolbarBinding) bindings[4]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[6]
            );
        // Tags on the bound views served only to locate them in mapBindings, so they are reset to
        // null.
        this.avatarImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with the full-rebind bit and schedules
        // the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 on its own falls inside every mask tested in executeBindings (0x28,
                // 0x36, 0x34, 0x32, 0x20), so every view is refreshed and the text watchers are
                // attached.
                mDirtyFlags = 0x20L;
        }
        // The included toolbar keeps its own dirty bits, so it has to be invalidated separately.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts as pending for this binding as well.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setNotificationsEnabled(java.lang.Boolean NotificationsEnabled) {
        this.mNotificationsEnabled = NotificationsEnabled;
        synchronized(this) {
            // Bit 0x8 meets only the 0x28 mask, so only the avatar background is recomputed.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.notificationsEnabled);
        super.requestRebind();
    }
    @Override
    public void setViewModel(PreferencesViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 meets the 0x34 and 0x32 masks, so both texts are re-read and the LiveData
            // registrations move to the new view model's objects. The background is left alone.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the toolbar's LiveData bindings follow the same lifecycle as this
        // one.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration or updateLiveDataRegistration.
        // Returning true tells the library that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarBinding) object, fieldId);
            case 1 :
                return onChangeViewModelSubtitle((androidx.lifecycle.LiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewModelTitle((androidx.lifecycle.LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarBinding Toolbar, int fieldId) {
        // Only fieldId 0, the whole-object change, sets the bit; other property ids return false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<String> ViewModelTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(androidx.lifecycle.LiveData<String> ViewModelSubtitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a change that arrives while
            // views are being updated sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean notificationsEnabled = this.mNotificationsEnabled;
        PreferencesViewModel viewModel = this.mViewModel;
        Drawable notificationsEnabledBackground;
        // Example: after only setNotificationsEnabled, dirtyFlags is 0x8, and 0x8 & 0x28 is
        // nonzero, so the drawable is resolved. After only setViewModel it is 0x10, and this block
        // is skipped.
        if ((dirtyFlags & 0x28L) != 0) {
            // safeUnbox turns a null Boolean into false, so an unset value shows the gray
            // background.
            boolean notificationsEnabledUnboxed = ViewDataBinding.safeUnbox(notificationsEnabled);
            if ((dirtyFlags & 0x28L) != 0) {
                dirtyFlags |= notificationsEnabledUnboxed ? 0x80L : 0x40L;
            }
            // read notificationsEnabled ? @drawable/bg_round_yellow : @drawable/bg_round_gray
            Context context;
            int backgroundId;
            if (notificationsEnabledUnboxed) {
                context = avatarImage.getContext();
                backgroundId = R.drawable.bg_round_yellow;
            } else {
                context = avatarImage.getContext();
                backgroundId = R.drawable.bg_round_gray;
            }
            // Both branches take the avatar view's context; only the drawable id differs.
            notificationsEnabledBackground = AppCompatResources.getDrawable(context, backgroundId);
        } else {
            // This null is never applied, because setBackground runs under the same 0x28 test.
            notificationsEnabledBackground = null;
        }
        java.lang.String viewModelSubtitleValue = null;
        java.lang.String viewModelTitleValue = null;

        // 0x36 covers the full-rebind, view-model, children and pets bits; each inner test then
        // narrows to the text that needs it.
        if ((dirtyFlags & 0x36L) != 0) {
            if ((dirtyFlags & 0x32L) != 0) {
                    // read viewModel.pets
                    LiveData viewModelSubtitle = viewModel != null ? viewModel.getPets() : null;
                    // Re-registering under id 1 swaps the observed LiveData when the view model
                    // changes, and passing null drops the old registration.
                    updateLiveDataRegistration(1, viewModelSubtitle);

                    if (viewModelSubtitle != null) {
                        // A null view model or LiveData leaves the value null, which empties the
                        // subtitle.
                        viewModelSubtitleValue = (java.lang.String) viewModelSubtitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    // read viewModel.children
                    LiveData viewModelTitle = viewModel != null ? viewModel.getChildren() : null;
                    updateLiveDataRegistration(2, viewModelTitle);

                    if (viewModelTitle != null) {
                        viewModelTitleValue = (java.lang.String) viewModelTitle.getValue();
                    }
            }
        }
        // Example: with 0x4 alone (children changed), this test fails and only the title is set
        // below.
        if ((dirtyFlags & 0x28L) != 0) {
            ViewBindingAdapter.setBackground(this.avatarImage, notificationsEnabledBackground);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleValue);
        }
        // Watchers are installed only under the full-rebind bit, which is set by construction and
        // invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.titleText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, titleListener);
            TextViewBindingAdapter.setTextWatcher(this.subtitleText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, subtitleListener);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitleValue);
        }
        // Lets the included toolbar run its own pending bindings as part of this pass.
        executeBindingsOn(toolbar);
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll narrows it to 0x20 before any
     * binding pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): viewModel.pets
        flag 2 (0x4L): viewModel.children
        flag 3 (0x8L): notificationsEnabled
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): notificationsEnabled ? @drawable/bg_round_yellow : @drawable/bg_round_gray
        flag 7 (0x80L): notificationsEnabled ? @drawable/bg_round_yellow : @drawable/bg_round_gray
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Unknown variable ids return false, so the caller can tell that this layout has no such
        // variable.
        if (BR.notificationsEnabled == variableId) {
            setNotificationsEnabled((Boolean) variable);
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
