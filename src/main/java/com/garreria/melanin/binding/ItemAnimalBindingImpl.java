/*
 * Shows a preference option as a card whose background tracks whether it is selected. setOptions,
 * or setVariable with BR.options, stores the value, sets bit 0x1 and requests a rebind;
 * invalidateAll sets 0x2 instead. executeBindings later takes and clears the bits under the lock
 * and reads isSelected once. It then applies a yellow-border or gray drawable to the card root.
 */
package com.garreria.melanin.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garreria.melanin.BR;
import com.garreria.melanin.R;

/**
 * Binds a preference option card. The card background follows options.isSelected(). Dirty bits:
 * 0x1 is options and 0x2 is a full invalidation.
 */
public class ItemAnimalBindingImpl extends ItemAnimalBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here are what the private constructor reads back from the bindings array:
        // imgSymbol is 1, tvTitle is 2 and tvOption is 3.
        sViewsWithIds.put(R.id.imgSymbol, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.tvOption, 3);
    }
    // views
    @NonNull
    private final CardView cardRoot;
    /**
     * Every bit is set by the initializer, but the constructor's invalidateAll call overwrites it
     * with 0x2 before any pass.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemAnimalBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: slot 0 is the card root and slots 1 to 3 are the id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemAnimalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go in superclass parameter order, not slot order: the image at slot 1, then
        // tvOption at slot 3, then tvTitle at slot 2.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.cardRoot = (androidx.cardview.widget.CardView) bindings[0];
        this.cardRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, so a pending 0x1 is dropped; the 0x3 mask in
                // executeBindings still accepts 0x2 alone.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so mutating the same PreferenceOptions does not
        // refresh the card; call setOptions again or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear share one lock, so a setOptions that lands during a pass sets 0x1
            // afresh and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garreria.melanin.models.PreferenceOptions options = mOptions;
        boolean optionsSelected = false;
        android.graphics.drawable.Drawable cardRootOptionsSelectedCardRootContextGetDrawableR2drawableYellowBorderCardRootContextGetDrawableR2drawableGray = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null options value counts as unselected, which gives the gray background.
                if (options != null) {
                    // read options.isSelected()
                    optionsSelected = options.isSelected();
                }
            if((dirtyFlags & 0x3L) != 0) {
                // Example: isSelected() true adds 0x8 to the local copy and picks
                // bg_yellow_border; false or a null options adds 0x4 and picks bg_gray.
                // mDirtyFlags itself is not touched here.
                if(optionsSelected) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read options.isSelected() ? bg_yellow_border : bg_gray
                cardRootOptionsSelectedCardRootContextGetDrawableR2drawableYellowBorderCardRootContextGetDrawableR2drawableGray = ((optionsSelected) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(cardRoot.getContext(), R.drawable.bg_yellow_border)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(cardRoot.getContext(), R.drawable.bg_gray)));
        }
        // The background is set again whenever options changes, even if the selection state stays
        // the same.
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.cardRoot, cardRootOptionsSelectedCardRootContextGetDrawableR2drawableYellowBorderCardRootContextGetDrawableR2drawableGray);
        }
    }

    @Override
    public void setOptions(@Nullable com.garreria.melanin.models.PreferenceOptions Options) {
        this.mOptions = Options;
        synchronized(this) {
            // Marks options dirty before notifying, so the scheduled rebind reads the new value.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.options);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // A null variable casts fine and ends up gray, while a value of another type throws
        // ClassCastException. Ids other than BR.options return false.
        if (BR.options == variableId) {
            setOptions((com.garreria.melanin.models.PreferenceOptions) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
