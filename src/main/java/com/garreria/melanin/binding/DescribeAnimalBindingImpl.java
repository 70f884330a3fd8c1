package com.garreria.melanin.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.garreria.melanin.viewmodel.PreferencesViewModel;
import com.garreria.melanin.views.login.adapter.DescribeAnimalAdapter;
import com.garreria.melanin.BR;

/**
 * Binds the body-type text and the describe adapter from a PreferencesViewModel. Dirty bits: 0x1
 * bodyType value, 0x2 toolbar, 0x4 view model, 0x8 full rebind.
 */
public class DescribeAnimalBindingImpl extends RecyclerPanelBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mboundView0;
    /**
     * Two-way path for tvEmpty. On each text change the text is read back and handed to the view
     * model's bodyType holder. If the view model or the holder is null, the text is dropped.
     */
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getBodyType()
            String selectedItemHobbies = TextViewBindingAdapter.getTextString(tvEmpty);
            // Inverse of viewModel
            PreferencesViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData hobbiesLiveData = viewModel.getBodyType();
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (hobbiesLiveData) != (null);
                if (viewModelJavaLangObjectNull) {




                    hobbiesLiveData.setValue(((String) (selectedItemHobbies)));
                }
            }
        }
    };

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x8.
     */
    private long mDirtyFlags = -1L;

    static {
        // Five view slots, 0 to 4. The toolbar layout is included inside the root (slot 0) and
        // lands in slot 3. imgNext is found by id and lands in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"custom_toolbar"}, new int[]{3}, new int[]{com.garreria.melanin.R.layout.custom_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garreria.melanin.R.id.imgNext, 4);
    }

    public DescribeAnimalBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DescribeAnimalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed slots, one for each case in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (ToolbarBinding) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // mapBindings has already located these views, so their tags are cleared.
        this.mboundView0.setTag(null);

        this.recyclerView.setTag(null);
        this.tvEmpty.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone passes every mask in executeBindings, including the one that installs
                // the text watcher.
                mDirtyFlags = 0x8L;
        }
        // The included toolbar keeps its own dirty state, so it is invalidated separately.
        placeholderBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (placeholderBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the bodyType LiveData registered in executeBindings. Any change to it
                // only marks 0x1.
                return onChangeTitle((androidx.lifecycle.LiveData<String>) object, fieldId);
            case 1 :
                return onChangeToolbar((ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(androidx.lifecycle.LiveData<String> TitleLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // No mask in executeBindings tests 0x2. The bit only keeps hasPendingBindings
                    // true until the next pass.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        placeholderBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so bits set while binding runs are kept
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String titleGetHobbiesLiveDataV = null;
        DescribeAnimalAdapter describeAdapterV = null;
        PreferencesViewModel viewModel = mViewModel;
        LiveData HobbiesLiveData = null;

        // 0xd = 0x1 | 0x4 | 0x8. For example, after only setViewModel, 0x4 & 0xd = 0x4, so the
        // bodyType value is read again.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.getBodyType()
                    HobbiesLiveData = viewModel.getBodyType();
                }
                // This is registered even when the value is null, so moving to a view model
                // without bodyType drops the old observation.
                updateLiveDataRegistration(0, HobbiesLiveData);


                if (HobbiesLiveData != null) {
                    // read viewModel.getBodyType().getValue()
                    titleGetHobbiesLiveDataV = (String) HobbiesLiveData.getValue();
                }
        }
        // 0xc = 0x4 | 0x8. The adapter is read only when the view model is replaced or on a full
        // rebind, never on a bodyType change.
        if ((dirtyFlags & 0xcL) != 0) {



                if (viewModel != null) {
                    // read viewModel.getDescribeAdapter()
                    describeAdapterV = viewModel.getDescribeAdapter();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.recyclerView.setAdapter(describeAdapterV);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.tvEmpty, titleGetHobbiesLiveDataV);
        }
        // Only a full rebind installs the watcher. The watcher reads mViewModel when the text
        // changes, so it follows a later setViewModel.
        if ((dirtyFlags & 0x8L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.tvEmpty, null, null, null, mboundView2androidTextAttrChanged);
        }
        executeBindingsOn(placeholderBinding);
    }

    @Override
    public void setViewModel(PreferencesViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Views update on the next executeBindings, not here.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((PreferencesViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
