/*
 * Holds the views of login step 5 and keeps them in step with three variables and three LiveData
 * values of the view model. Each setter or observed LiveData change ORs a bit into mDirtyFlags and
 * asks for a rebind. executeBindings then takes and clears the bits under the lock and touches
 * only the views whose masks match; every mask includes the full-rebind bit, so the first pass
 * sets everything. Edits flow back through the inverse listener, and taps reach
 * _internalCallbackOnClick through numbered click callbacks. The included toolbar binding is
 * invalidated, checked and executed alongside this one.
 */
package com.garreria.melanin.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.garreria.melanin.BR;
import com.garreria.melanin.R;
import com.garreria.melanin.viewmodel.PreferencesViewModel;
import com.garreria.melanin.views.login.LoginStep5Activity;

/**
 * Binds login step 5: the text answer is tied both ways to viewModel.image, the photo and text
 * questions come from viewModel.hairColor and viewModel.maritalStatus, enabled makes imgNext
 * yellow and clickable, and a tap on a photo slot or its cancel icon asks the activity to pick
 * that slot's image. Dirty bits: 0x1 toolbar, 0x2 image, 0x4 maritalStatus, 0x8 hairColor, 0x10
 * enabled, 0x20 activity, 0x40 view model, 0x80 full rebind.
 */
public class ActivityLoginStep5Binding extends LoginStep5BindingBase implements com.garreria.melanin.generated.callback.OnClickListener.Listener {

    /**
     * Describes the one included layout, so mapBindings builds a child binding for slot 16 instead
     * of a plain view, which the constructor then casts to ToolbarBinding.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array; these numbers must match the indexes the
     * constructor casts, e.g. R.id.imgNext lands in bindings[5] as an AppCompatImageView.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and slot 16 the custom_toolbar include; every other view is found by
        // its id.
        sIncludes = new IncludedLayouts(22);
        // The include sits directly under the root, slot 0; the three arrays give, in parallel,
        // the include's layout name, its slot and its layout resource.
        sIncludes.setIncludes(0, new String[]{"custom_toolbar"}, new int[]{16}, new int[]{R.layout.custom_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clPhoto1, 1);
        sViewsWithIds.put(R.id.clPhoto2, 2);
        sViewsWithIds.put(R.id.clPhoto3, 3);
        sViewsWithIds.put(R.id.editUserName, 4);
        sViewsWithIds.put(R.id.imgNext, 5);
        sViewsWithIds.put(R.id.ivCancel1, 6);
        sViewsWithIds.put(R.id.ivCancel2, 7);
        sViewsWithIds.put(R.id.ivCancel3, 8);
        sViewsWithIds.put(R.id.ivPhoto1, 9);
        sViewsWithIds.put(R.id.ivPhoto2, 10);
        sViewsWithIds.put(R.id.ivPhoto3, 11);
        sViewsWithIds.put(R.id.ivPlus1, 12);
        sViewsWithIds.put(R.id.ivPlus2, 13);
        sViewsWithIds.put(R.id.ivPlus3, 14);
        sViewsWithIds.put(R.id.tlUserName, 15);
        // Slot 16 is skipped here because the toolbar include fills it, so numbering resumes at
        // 17.
        sViewsWithIds.put(R.id.tvAddPhoto, 17);
        sViewsWithIds.put(R.id.tvInAppropriatePhoto, 18);
        sViewsWithIds.put(R.id.tvInstruction, 19);
        sViewsWithIds.put(R.id.tvInstruction2, 20);
        sViewsWithIds.put(R.id.tvPhotoLimit, 21);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Kept as its own field because it is bound from maritalStatus; the same view, bindings[19],
     * is also passed to the base class.
     */
    @NonNull
    private final AppCompatTextView instructionText;
    // One listener per photo slot, serving both the photo and its cancel icon.
    private final View.OnClickListener photo1ClickListener;
    private final View.OnClickListener photo2ClickListener;
    private final View.OnClickListener photo3ClickListener;
    // Writes the typed origin into viewModel.image; dropped while there is no view model.
    private final InverseBindingListener inputTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(inputText);
            // mViewModel is read when the text changes, not when the listener is built, so a view
            // model set later receives later edits.
            PreferencesViewModel viewModel = mViewModel;
            MutableLiveData<String> image = viewModel != null ? viewModel.getImage() : null;
            if (image != null) {
                image.setValue(text);
            }
        }
    };

    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x80
     * before any pass runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityLoginStep5Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Looks up 22 slots: the root, 20 views by id and the toolbar include; the array order
        // fixes the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private ActivityLoginStep5Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed fields: 0 the toolbar, 1 image, 2 maritalStatus, 3 hairColor.
        super(bindingComponent, root, 4
            , (ConstraintLayout) bindings[1]
            , (ConstraintLayout) bindings[2]
            , (ConstraintLayout) bindings[3]
            , (TextInputEditText) bindings[4]
            , (AppCompatImageView) bindings[5]
            , (AppCompatImageView) bindings[6]
            , (AppCompatImageView) bindings[7]
            , (AppCompatImageView) bindings[8]
            , (AppCompatImageView) bindings[9]
            , (AppCompatImageView) bindings[10]
            , (AppCompatImageView) bindings[11]
            , (AppCompatImageView) bindings[12]
            , (AppCompatImageView) bindings[13]
            , (AppCompatImageView) bindings[14]
            , (TextInputLayout) bindings[15]
            , (ToolbarBinding) bindings[16]
            , (AppCompatTextView) bindings[17]
            , (AppCompatTextView) bindings[18]
            , (AppCompatTextView) bindings[19]
            , (AppCompatTextView) bindings[20]
            , (AppCompatTextView) bindings[21]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.instructionText = (AppCompatTextView) bindings[19];
        // Tags the root with this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // The numbers 1 to 3 come back as sourceId in _internalCallbackOnClick, where they choose
        // the photo slot.
        this.photo1ClickListener = new com.garreria.melanin.generated.callback.OnClickListener(this, 1);
        this.photo2ClickListener = new com.garreria.melanin.generated.callback.OnClickListener(this, 2);
        this.photo3ClickListener = new com.garreria.melanin.generated.callback.OnClickListener(this, 3);
        // Schedules the first pass; until it runs, no view shows view-model data.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed, which is enough because 0x80 is part of every mask in
            // executeBindings.
            mDirtyFlags = 0x80L;
        }
        // The toolbar is invalidated too, since its bindings run inside this pass through
        // executeBindingsOn.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work in either this binding or the included toolbar counts; this binding's
            // own flags are checked first, under the lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return toolbar.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so LiveData in the included toolbar is observed with the same lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-value changes count; any other property id is ignored and reported as
        // unhandled.
        if (fieldId != BR._all) {
            return false;
        }
        // Local fields 0 to 3 map to the bits 0x1 to 0x8.
        synchronized (this) {
            // For example, a new maritalStatus value arrives as local field 2 and sets 1 << 2 =
            // 0x4, so only the instruction text is rebound.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copied and cleared under the lock, so a setter that runs during the pass sets its
            // bit for the next pass rather than having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so every LiveData lookup below comes from the same view model.
        PreferencesViewModel viewModel = mViewModel;
        boolean enabled = false;
        String image = null;
        String maritalStatus = null;
        String hairColor = null;
        // 0x90 means enabled changed or a full rebind; setEnabled alone gives 0x10, which matches
        // here and in no other group.
        if ((dirtyFlags & 0x90L) != 0) {
            // A null flag counts as false: gray and not clickable.
            enabled = safeUnbox(mEnabled);
        }
        // 0xc2 covers a new image value, a new view model or a full rebind; after setViewModel the
        // flags are 0x40, which matches this and the next two masks but not 0x90, so all three
        // texts refresh and imgNext is left as it was.
        if ((dirtyFlags & 0xc2L) != 0) {
            LiveData<String> imageLiveData = viewModel != null ? viewModel.getImage() : null;
            // Moves observation of local field 1 onto the current view model's image LiveData, so
            // its later changes return through onFieldChange as bit 0x2.
            updateLiveDataRegistration(1, imageLiveData);
            // With no view model or no LiveData, image stays null and the field is given null
            // text.
            image = imageLiveData != null ? imageLiveData.getValue() : null;
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            LiveData<String> maritalStatusLiveData = viewModel != null ? viewModel.getMaritalStatus() : null;
            updateLiveDataRegistration(2, maritalStatusLiveData);
            maritalStatus = maritalStatusLiveData != null ? maritalStatusLiveData.getValue() : null;
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            LiveData<String> hairColorLiveData = viewModel != null ? viewModel.getHairColor() : null;
            updateLiveDataRegistration(3, hairColorLiveData);
            hairColor = hairColorLiveData != null ? hairColorLiveData.getValue() : null;
        }
        if ((dirtyFlags & 0x90L) != 0) {
            // Background and clickability change in the same step, so the button is yellow exactly
            // when it accepts taps.
            ViewBindingAdapter.setBackground(this.imageViewFirst, AppCompatResources.getDrawable(
                    this.imageViewFirst.getContext(), enabled ? R.drawable.bg_round_yellow : R.drawable.bg_round_gray));
            this.imageViewFirst.setClickable(enabled);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // TextViewBindingAdapter.setText skips the write when the text already matches, which
            // keeps the inverse listener from writing the same value back again.
            TextViewBindingAdapter.setText(this.inputText, image);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.instructionText, maritalStatus);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, hairColor);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // Attached once; the listeners read the activity when tapped.
            TextViewBindingAdapter.setTextWatcher(this.inputText, null, null, null, inputTextListener);
            this.ivPhoto1.setOnClickListener(photo1ClickListener);
            this.ivCancel1.setOnClickListener(photo1ClickListener);
            this.ivPhoto2.setOnClickListener(photo2ClickListener);
            this.ivCancel2.setOnClickListener(photo2ClickListener);
            this.ivPhoto3.setOnClickListener(photo3ClickListener);
            this.ivCancel3.setOnClickListener(photo3ClickListener);
        }
        // Runs the included toolbar's pending bindings at the end of every pass.
        executeBindingsOn(toolbar);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Read at tap time, so setActivity can come after the listeners are attached.
        LoginStep5Activity activity = mActivity;
        // A tap before setActivity does nothing.
        if (activity == null) {
            return;
        }
        // sourceId is the number each OnClickListener got in the constructor; e.g. a tap on
        // ivCancel2 arrives as 2 and passes slot 2's photo, plus and cancel views, while any other
        // id does nothing.
        switch (sourceId) {
            case 1:
                activity.startImagePicker(ivPhoto1, ivPlus1, ivCancel1);
                break;
            case 2:
                activity.startImagePicker(ivPhoto2, ivPlus2, ivCancel2);
                break;
            case 3:
                activity.startImagePicker(ivPhoto3, ivPlus3, ivCancel3);
                break;
        }
    }

    @Override
    public void setEnabled(@Nullable Boolean Enabled) {
        // The value is stored before the bit is set, so the pass scheduled by requestRebind reads
        // the new value.
        this.mEnabled = Enabled;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        // Tells listeners on this binding that enabled changed, then schedules executeBindings.
        notifyPropertyChanged(BR.enabled);
        super.requestRebind();
    }

    @Override
    public void setActivity(@Nullable LoginStep5Activity Activity) {
        // Only stored: the click listeners read it when tapped.
        this.mActivity = Activity;
    }

    @Override
    public void setViewModel(@Nullable PreferencesViewModel ViewModel) {
        // A new view model sets 0x40, which re-reads all three LiveData values and moves their
        // observers to it.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Dispatches by BR id; an id this layout does not handle, e.g. BR.loading, returns false
        // and changes nothing.
        if (BR.activity == variableId) {
            setActivity((LoginStep5Activity) variable);
        }
        else if (BR.enabled == variableId) {
            setEnabled((Boolean) variable);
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
