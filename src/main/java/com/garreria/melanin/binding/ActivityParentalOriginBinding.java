/*
 * Keeps the single-answer edit screen in step with two variables: an Integer that picks the one
 * visible input, and a view model whose title LiveData feeds all four inputs at once. Setters and
 * the observed LiveData OR bits into mDirtyFlags and request a rebind. executeBindings then takes
 * and clears the bits under the lock and applies only the matching groups. Text typed into any
 * input goes back through its own inverse listener into the same title LiveData, and that change
 * then rebinds all four inputs.
 */
package com.garreria.melanin.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.garreria.melanin.BR;
import com.garreria.melanin.R;
import com.garreria.melanin.viewmodel.PreferenceViewModel;

/**
 * Binds the single-answer edit screen. maxDistance carries the preference id being edited and
 * shows only its input (1 user name, 11 parental origin, 15 occupation, 20 looking for); every
 * input is bound both ways to profile's title LiveData. Dirty bits: 0x1 title value, 0x2
 * maxDistance, 0x4 profile, 0x8 full rebind.
 */
public class ActivityParentalOriginBinding extends EditProfileBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; every other view is found by its id.
        sIncludes = null;
        // The slot numbers here must match the indexes the constructor casts, e.g. R.id.btnSave
        // lands in bindings[1] as an AppCompatButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnSave, 1);
        sViewsWithIds.put(R.id.editLookingFor, 2);
        sViewsWithIds.put(R.id.editOccupation, 3);
        sViewsWithIds.put(R.id.editUserName, 4);
        sViewsWithIds.put(R.id.editValue, 5);
        sViewsWithIds.put(R.id.my_toolbar_view, 6);
        sViewsWithIds.put(R.id.tLOrigin, 7);
        sViewsWithIds.put(R.id.tlLookingFor, 8);
        sViewsWithIds.put(R.id.tlOccupation, 9);
        sViewsWithIds.put(R.id.tlUserName, 10);
        sViewsWithIds.put(R.id.tvTitle, 11);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    // Each input writes its text back into profile's title LiveData.
    private final InverseBindingListener lookingForListener = titleListener(editLookingFor);
    private final InverseBindingListener occupationListener = titleListener(editOccupation);
    private final InverseBindingListener userNameListener = titleListener(editUserName);
    private final InverseBindingListener valueListener = titleListener(editValue);

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x8, which is
     * part of both masks in executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityParentalOriginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Looks up 12 slots: the root plus the 11 views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityParentalOriginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: local field 0 is the title LiveData.
        super(bindingComponent, root, 1
            , (AppCompatButton) bindings[1]
            , (TextInputEditText) bindings[2]
            , (TextInputEditText) bindings[3]
            , (TextInputEditText) bindings[4]
            , (TextInputEditText) bindings[5]
            , (View) bindings[6]
            , (TextInputLayout) bindings[7]
            , (TextInputLayout) bindings[8]
            , (TextInputLayout) bindings[9]
            , (TextInputLayout) bindings[10]
            , (AppCompatTextView) bindings[11]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Builds one inverse listener per input; each captures its own input to read from, while all
     * of them write the same LiveData.
     */
    private InverseBindingListener titleListener(final TextView input) {
        return new InverseBindingListener() {
            @Override
            public void onChange() {
                // Dropped while there is no profile or no title LiveData.
                String text = TextViewBindingAdapter.getTextString(input);
                // profile is read when the text changes, not when the listener is built, so a
                // later setProfile is honoured.
                PreferenceViewModel profile = ActivityParentalOriginBinding.this.profile;
                MutableLiveData<String> title = profile != null ? profile.getTitleLiveData() : null;
                if (title != null) {
                    title.setValue(text);
                }
            }
        };
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed, since 0x8 alone reaches every group in executeBindings.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no included bindings, so only this binding's flags decide.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is observed; a whole-value change sets 0x1 so all four inputs show
        // the new title.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copied and cleared under the lock, so a setter that runs during the pass sets its
            // bit for the next one.
            mDirtyFlags = 0;
        }
        PreferenceViewModel profile = this.profile;
        int preferenceId = 0;
        String title = null;
        // 0xa is maxDistance or a full rebind; e.g. setMaxDistance(15) gives 0x2, so preferenceId
        // is 15 and only ageLayout is visible, while the texts are untouched because 0x2 & 0xd is
        // 0.
        if ((dirtyFlags & 0xaL) != 0) {
            // A null maxDistance shows no input.
            preferenceId = safeUnbox(this.maxDistance);
        }
        // 0xd covers a new title value, a new profile or a full rebind.
        if ((dirtyFlags & 0xdL) != 0) {
            LiveData<String> titleLiveData = profile != null ? profile.getTitleLiveData() : null;
            // Moves observation of local field 0 onto the current profile's title LiveData; with
            // no profile, title stays null.
            updateLiveDataRegistration(0, titleLiveData);
            if (titleLiveData != null) {
                title = titleLiveData.getValue();
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // The layouts hold, in order, the origin, looking-for, occupation and user name inputs.
            this.emailLayout.setVisibility(preferenceId == 11 ? View.VISIBLE : View.GONE);
            this.passwordLayout.setVisibility(preferenceId == 20 ? View.VISIBLE : View.GONE);
            this.ageLayout.setVisibility(preferenceId == 15 ? View.VISIBLE : View.GONE);
            this.cityLayout.setVisibility(preferenceId == 1 ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The hidden inputs get the same title too, so whichever one is visible shows the
            // current value.
            TextViewBindingAdapter.setText(this.editLookingFor, title);
            TextViewBindingAdapter.setText(this.editOccupation, title);
            TextViewBindingAdapter.setText(this.editUserName, title);
            TextViewBindingAdapter.setText(this.editValue, title);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Watchers are attached only on the full rebind; each one writes back through its own
            // listener.
            TextViewBindingAdapter.setTextWatcher(this.editLookingFor, null, null, null, lookingForListener);
            TextViewBindingAdapter.setTextWatcher(this.editOccupation, null, null, null, occupationListener);
            TextViewBindingAdapter.setTextWatcher(this.editUserName, null, null, null, userNameListener);
            TextViewBindingAdapter.setTextWatcher(this.editValue, null, null, null, valueListener);
        }
    }

    @Override
    public void setMaxDistance(@Nullable Integer MaxDistance) {
        // Stored before the bit is set, so the pass scheduled by requestRebind reads the new id.
        this.maxDistance = MaxDistance;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.maxDistance);
        super.requestRebind();
    }

    @Override
    public void setProfile(@Nullable PreferenceViewModel Profile) {
        // Setting 0x4 re-reads the title from the new profile and moves the observer to it;
        // visibility is left as it was.
        this.profile = Profile;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.profile);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Dispatches by BR id; any other id, e.g. BR.viewModel, returns false and changes nothing.
        if (BR.maxDistance == variableId) {
            setMaxDistance((Integer) variable);
        }
        else if (BR.profile == variableId) {
            setProfile((PreferenceViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
