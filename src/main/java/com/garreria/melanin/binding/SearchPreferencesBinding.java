/*
 * Binds the search preferences screen to a PreferencesViewModel and two Boolean flags, and
 * includes a toolbar binding. Three text views are two-way: the view model's language LiveData
 * fills editLookingFor, country fills titleText and city fills subMessageText. Edits in those
 * views are written back through the inverse listeners. Setters and LiveData callbacks OR bits
 * into mDirtyFlags; executeBindings takes and clears them, then updates only the views whose masks
 * match. Each pass also runs the toolbar's bindings, and the lifecycle owner, invalidation and
 * pending checks are passed on to it.
 */
package com.garreria.melanin.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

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
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.garreria.melanin.BR;
import com.garreria.melanin.R;
import com.garreria.melanin.viewmodel.PreferencesViewModel;

public class SearchPreferencesBinding extends DescribeAnimalBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mRootLayout;
    /**
     * Runs when editLookingFor's text changes and copies the text into viewModel.getLanguage().
     * With no view model, or a null LiveData, the edit is dropped.
     */
    private InverseBindingListener searchTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String SearchTextString = TextViewBindingAdapter.getTextString(editLookingFor);
            PreferencesViewModel viewModel = SearchPreferencesBinding.this.viewModel;
            // viewModel != null -> if viewModel is not null.
            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelFirstTextJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                MutableLiveData languageData = viewModel.getLanguage();

                viewModelFirstTextJavaLangObjectNull = (languageData) != (null);
                if (viewModelFirstTextJavaLangObjectNull) {

                    // LiveData.setValue must run on the main thread. It notifies this binding's
                    // own registration, which pushes the same text back, but
                    // TextViewBindingAdapter.setText leaves the view alone when the text is
                    // unchanged, so the echo stops there.
                    languageData.setValue(SearchTextString);
                }
            }

        }
    };
    /**
     * Copies titleText's text into viewModel.getCountry() on each change; with no view model or a
     * null LiveData, the edit is dropped.
     */
    private InverseBindingListener labelTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String labelTextString = TextViewBindingAdapter.getTextString(titleText);
            PreferencesViewModel viewModel = SearchPreferencesBinding.this.viewModel;
            // viewModel != null -> if viewModel is not null.
            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelSecondTextJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                MutableLiveData countryData = viewModel.getCountry();

                viewModelSecondTextJavaLangObjectNull = (countryData) != (null);
                if (viewModelSecondTextJavaLangObjectNull) {

                    countryData.setValue(labelTextString);
                }
            }

        }
    };
    /**
     * Same pattern for subMessageText, writing into viewModel.getCity().
     */
    private InverseBindingListener subMessageTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String subMessageTextString = TextViewBindingAdapter.getTextString(subMessageText);
            PreferencesViewModel viewModel = SearchPreferencesBinding.this.viewModel;
            // viewModel != null -> if viewModel is not null.
            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelThirdTextJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                MutableLiveData cityData = viewModel.getCity();

                viewModelThirdTextJavaLangObjectNull = (cityData) != (null);
                if (viewModelThirdTextJavaLangObjectNull) {

                    cityData.setValue(subMessageTextString);
                }
            }

        }
    };


    static {
        // Ten slots: the root at 0, views 1 to 5 found by their binding tags, the included
        // custom_toolbar at 6 under the root, and the id-mapped views 7 to 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[]{"custom_toolbar"}, new int[]{6}, new int[]{R.layout.custom_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 7);
        sViewsWithIds.put(R.id.rvLanguage, 8);
        sViewsWithIds.put(R.id.tlLookingFor, 9);
    }

    // default mDirtyFlags is set to ` -1`.
    private long mDirtyFlags = -1L;

    public SearchPreferencesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private SearchPreferencesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of local field ids, 0 to 3, that onFieldChange handles; each cast must
        // match the view's real class or it throws.
        super(bindingComponent, root, 4
                , (TextInputEditText) bindings[3], (AppCompatImageView) bindings[5]
                , (RecyclerView) bindings[8], (ScrollView) bindings[7]
                , (TextInputLayout) bindings[9], (ToolbarBinding) bindings[6]
                , (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[4]);
        // Clears the layout tags on the bound views; setRootTag below then ties this binding to
        // the root.
        this.editLookingFor.setTag(null);
        this.imageIcon.setTag(null);
// root layout.
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subMessageText.setTag(null);
        this.buttonText.setTag(null);
        setRootTag(root);
        // Sets 0x80, so the first executeBindings fills every view and attaches the text watchers.
        invalidateAll();
    }

    /**
     * Only field id 0 from the toolbar counts; it sets 0x01 and returns true so a rebind follows,
     * while any other id returns false.
     */
    private boolean onChangeToolbarViewModel(ToolbarBinding ToolbarBindingObject, int fieldId) {
        switch (fieldId) {

            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x01L;
                }
                return true;
            }
        }

        return false;
    }

    /**
     * Local id 3 is registered on getLanguage, so a language change sets 0x08 and the next bind
     * rewrites editLookingFor.
     */
    private boolean onChangeViewModelThirdText(MediatorLiveData<String> m, int fieldId) {

        switch (fieldId) {

            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x08L;
                }
                return true;
            }


        }


        return false;
    }

    /**
     * Local id 2 tracks getCountry; its bit 0x04 drives titleText.
     */
    private boolean onChangeViewModelSecondText(MediatorLiveData<String> m, int fieldId) {

        switch (fieldId) {

            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x04L;
                }
                return true;
            }


        }


        return false;
    }

    /**
     * Local id 1 tracks getCity; its bit 0x02 drives subMessageText.
     */
    private boolean onChangeViewModelFirstText(MediatorLiveData<String> m, int fieldId) {

        switch (fieldId) {

            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x02L;
                }
                return true;
            }


        }


        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if ((mDirtyFlags) != (0L)) {
                return true;
            }
        }
        // The included toolbar can be dirty on its own, so it is checked as well.
        if ((this.toolbarBinding.hasPendingBindings())) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough here because 0x80 is part of every mask
            // executeBindings tests.
            mDirtyFlags = 0x80L;
        }
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        // Unknown ids return false, so no rebind is requested for them.
        switch (localFieldId) {

            case 0: {
                return onChangeToolbarViewModel((ToolbarBinding) object, fieldId);
            }
            case 1: {
                return onChangeViewModelFirstText((MediatorLiveData<String>) object, fieldId);
            }
            case 2: {
                return onChangeViewModelSecondText((MediatorLiveData<String>) object, fieldId);
            }
            case 3: {
                return onChangeViewModelThirdText((MediatorLiveData<String>) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar's own LiveData observers need the same owner.
        this.toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Bits: 0x01 toolbar, 0x02 city, 0x04 country, 0x08 language, 0x10 enabledFlag, 0x20
     * selectedFlag, 0x40 viewModel, 0x80 full invalidation. For example, 0xc2 means full
     * invalidation, new view model, or a city change.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing under the lock means a change that arrives during the bind sets
            // fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean selectedFlag = this.selectedFlag;
        java.lang.Boolean enabledFlag = this.enabledFlag;
        PreferencesViewModel viewModel = this.viewModel;
        String theirDesiresValue = null;
        Drawable theirDesiresImageValue = null;
        int theirDesiresImageValueINT = 0;
        String seekValue = null;
        String whoOfferValue = null;
        boolean furthestDistanceValue = false;
        LiveData viewModelSecondText = null;
        LiveData viewModelThirdText = null;
        LiveData viewModelFirstText = null;

        // Example: setEnabledFlag(true) sets 0x10, which matches 0x90; safeUnbox gives true, so
        // imageIcon gets bg_round_yellow and becomes clickable. A null flag unboxes to false,
        // giving bg_round_gray and no clicks.
        if ((dirtyFlags & 0x90L) != 0) {

                furthestDistanceValue = ViewDataBinding.safeUnbox(enabledFlag);
            if ((dirtyFlags & 0x90L) != 0) {

                if (furthestDistanceValue) {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x1000L;
                }
            }
            theirDesiresImageValue = AppCompatResources.getDrawable(this.imageIcon.getContext(), furthestDistanceValue ? R.drawable.bg_round_yellow : R.drawable.bg_round_gray);
        }

        // A true selectedFlag shows buttonText; false or null hides it with GONE.
        if ((dirtyFlags & 0xa0L) != 0) {

                boolean buttonTextVisible = ViewDataBinding.safeUnbox(selectedFlag);
            if ((dirtyFlags & 0xa0L) != 0) {

                if (buttonTextVisible) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            theirDesiresImageValueINT = buttonTextVisible ? View.VISIBLE : View.GONE;
        }
        // Re-registering id 1 moves the observer onto the current view model's city LiveData; with
        // no view model, the text becomes null.
        if ((dirtyFlags & 0xc2L) != 0) {

            viewModelThirdText = viewModel != null ? viewModel.getCity() : null;
            this.updateLiveDataRegistration(1, viewModelThirdText);

            seekValue = viewModelThirdText != null ? (String) viewModelThirdText.getValue() : null;
        }

        // Same for country, observed under id 2.
        if ((dirtyFlags & 0xc4L) != 0) {

            viewModelFirstText = viewModel != null ? viewModel.getCountry() : null;
            this.updateLiveDataRegistration(2, viewModelFirstText);

            whoOfferValue = viewModelFirstText != null ? (String) viewModelFirstText.getValue() : null;
        }
        // Same for language, observed under id 3.
        if ((dirtyFlags & 0xc8L) != 0) {

            viewModelSecondText = viewModel != null ? viewModel.getLanguage() : null;
            this.updateLiveDataRegistration(3, viewModelSecondText);

            theirDesiresValue = viewModelSecondText != null ? (String) viewModelSecondText.getValue() : null;
        }

        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.editLookingFor, theirDesiresValue);
        }
        // Watchers are attached only when 0x80 is set, that is, at construction or after
        // invalidateAll.
        if ((dirtyFlags & 0x80L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.editLookingFor, null, null, null, searchTextListener);
            TextViewBindingAdapter.setTextWatcher(this.titleText, null, null, null, labelTextListener);
            TextViewBindingAdapter.setTextWatcher(this.subMessageText, null, null, null, subMessageTextListener);

        }

        // Background and clickability are applied together, so both always follow the same
        // enabledFlag value.
        if ((dirtyFlags & 0x90L) != 0) {

            ViewBindingAdapter.setBackground(this.imageIcon, theirDesiresImageValue);
            this.imageIcon.setClickable(furthestDistanceValue);

        }

        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, whoOfferValue);
        }

        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.subMessageText, seekValue);
        }

        if ((dirtyFlags & 0xa0L) != 0) {

            this.buttonText.setVisibility(theirDesiresImageValueINT);

        }

        // Runs the toolbar's pending bindings in the same pass.
        ViewDataBinding.executeBindingsOn(this.toolbarBinding);
    }


    @Override
    public void setEnabledFlag(Boolean EnabledFlag) {
        // Sets 0x10, notifies observers of the enabledFlag property, then schedules a rebind.
        this.enabledFlag = EnabledFlag;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.enabledFlag);
        super.requestRebind();
    }

    @Override
    public void setSelectedFlag(Boolean SelectedFlag) {
        // Sets 0x20, so only buttonText's visibility is recomputed, along with anything else
        // already dirty.
        this.selectedFlag = SelectedFlag;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.selectedFlag);
        super.requestRebind();
    }

    @Override
    public void setViewModel(PreferencesViewModel ViewModel) {
        // A new view model sets 0x40, which re-reads and re-registers all three LiveData fields.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false; a value of the wrong type throws ClassCastException in the
        // cast.
        boolean variableSet = true;
        if (BR.enabledFlag == variableId) {
            setEnabledFlag((Boolean) variable);
        }
        else if (BR.selectedFlag == variableId) {
            setSelectedFlag((Boolean) variable);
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
