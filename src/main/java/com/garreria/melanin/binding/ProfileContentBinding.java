/*
 * Binds a profile layout whose views sit under a root ScrollView and are found by ID. The
 * constructor passes seventeen of the eighteen located views, in a fixed order, to
 * ProfileBaseBinding, which keeps ten of them as fields. The layout binds nothing, so the binding
 * cycle only sets and clears one dirty bit. A view model given through setViewmodel or setVariable
 * is only stored.
 */
package com.garreria.melanin.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garreria.melanin.BR;
import com.garreria.melanin.R;
import com.garreria.melanin.base.BaseViewModel;

/**
 * Binding for the profile layout.
 */
public class ProfileContentBinding extends ProfileBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray SPARSE_VIEW_IDS;
    // bind flag to dirty
    private long dirtyFlags = -1L;
    @NonNull
    private final ScrollView scrollView;

    static {
        INCLUDES = null;
        // Indexes 1 to 17 are found by ID; index 0, the ScrollView root, is the only slot left to
        // its binding tag.
        SPARSE_VIEW_IDS = new SparseIntArray();
        SPARSE_VIEW_IDS.put(R.id.rel_img_avatar, 1);
        SPARSE_VIEW_IDS.put(R.id.imgProfile, 2);
        SPARSE_VIEW_IDS.put(R.id.tvUserName, 3);
        SPARSE_VIEW_IDS.put(R.id.tvAge, 4);
        SPARSE_VIEW_IDS.put(R.id.view1, 5);
        SPARSE_VIEW_IDS.put(R.id.tvProfile, 6);
        SPARSE_VIEW_IDS.put(R.id.view2, 7);
        SPARSE_VIEW_IDS.put(R.id.tvPreference, 8);
        SPARSE_VIEW_IDS.put(R.id.view3, 9);
        SPARSE_VIEW_IDS.put(R.id.tvAccount, 10);
        SPARSE_VIEW_IDS.put(R.id.view4, 11);
        SPARSE_VIEW_IDS.put(R.id.btnPremium, 12);
        SPARSE_VIEW_IDS.put(R.id.btnPremiumIcon, 13);
        SPARSE_VIEW_IDS.put(R.id.btnInco, 14);
        SPARSE_VIEW_IDS.put(R.id.btnInco1, 15);
        SPARSE_VIEW_IDS.put(R.id.btnUpgradeProfile, 16);
        SPARSE_VIEW_IDS.put(R.id.btnBoostProfile, 17);
    }

    public ProfileContentBinding(@NonNull DataBindingComponent bindingComponent,
                                 @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, INCLUDES,
                SPARSE_VIEW_IDS));
    }

    private ProfileContentBinding(DataBindingComponent bindingComponent,
                                  View root,
                                  Object[] bindings) {
        // The argument order decides which view each base field gets. Tracing the indexes:
        // premiumIconLayout receives index 16, the view with id btnUpgradeProfile. profileText
        // receives index 8 (tvPreference) and preferenceText index 6 (tvProfile). userNameText
        // receives index 10 (tvAccount) and tvUserName index 3 (tvUserName).
        super(bindingComponent,
                root,
                0,
                (AppCompatButton) bindings[17],
                (LinearLayout) bindings[14],
                (AppCompatButton) bindings[15],
                (LinearLayout) bindings[12],
                (AppCompatButton) bindings[13],
                (LinearLayout) bindings[16],
                (AppCompatImageView) bindings[2],
                (RelativeLayout) bindings[1],
                (AppCompatTextView) bindings[10],
                (AppCompatTextView) bindings[4],
                (AppCompatTextView) bindings[8],
                (AppCompatTextView) bindings[6],
                (AppCompatTextView) bindings[3],
                (View) bindings[5],
                (View) bindings[7],
                (View) bindings[9],
                (View) bindings[11]);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
		setRootTag(root);
		invalidateAll();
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
            // Any nonzero value keeps hasPendingBindings true until executeBindings clears it.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId,
                                    Object object,
                                    int fieldId) {
        // No observables are registered, so no field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound; only clear the dirty flags
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void setViewmodel(BaseViewModel viewModel) {
        // Only stored: no view of this layout binds it, so no rebind is requested.
        this.mViewmodel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts only BR.viewmodel. A value that is not a BaseViewModel fails the cast with
        // ClassCastException.
        if (BR.viewmodel == variableId) {
            setViewmodel((BaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
