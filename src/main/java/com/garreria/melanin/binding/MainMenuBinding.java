/*
 * Concrete menu binding whose root holds two included groups of four item_menu toggles each,
 * giving eight toggle bindings, plus a container frame. Setting level selects the pair of items
 * whose root tag matches it (1 home, 2 star, 3 chat, 4 profile), and setting visible sets the
 * checked state of both chat items. State lives in one dirty-flag word: 0x1 to 0x80 are raised by
 * nested-binding changes, 0x100 by visible, 0x200 by level and 0x400 by invalidateAll.
 * executeBindings snapshots and clears the word, updates views for the set bits, then runs each
 * nested binding.
 */
package com.garreria.melanin.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.garreria.melanin.BR;
import com.garreria.melanin.R;

public class MainMenuBinding extends BaseMenuBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final LinearLayout rootLayout;
    private final ConstraintLayout containerLayout;
    private final LinearLayout navLayout;

    static {
        // One entry per slot in the 12-slot bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // Slot 1 contains four item_menu includes placed in slots 3 to 6, and slot 2 contains four
        // more in slots 7 to 10; each of these slots receives a nested binding rather than a view.
        sIncludes.setIncludes(1, new String[]{"item_menu", "item_menu", "item_menu", "item_menu"}, new int[]{3, 4, 5, 6}, new int[]{R.layout.item_menu, R.layout.item_menu, R.layout.item_menu, R.layout.item_menu});
        sIncludes.setIncludes(2, new String[]{"item_menu", "item_menu", "item_menu", "item_menu"}, new int[]{7, 8, 9, 10}, new int[]{R.layout.item_menu, R.layout.item_menu, R.layout.item_menu, R.layout.item_menu});
        sViewsWithIds = new SparseIntArray();
        // The container frame takes slot 11, the last one, which is why mapBindings is given a
        // size of 12.
        sViewsWithIds.put(R.id.container, 11);
    }


    public MainMenuBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private MainMenuBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Eight local fields, one per nested binding. Each group lists home, star, chat, profile
        // in order, so the primary items are slots 3 to 6 and the secondary items are 7 to 10; the
        // arguments are reordered to fit the parent's chat, home, profile, star parameters.
        super(bindingComponent, root, 8
            , (FrameLayout) bindings[11]
            , (ToggleTextBinding) bindings[5]
            , (ToggleTextBinding) bindings[9]
            , (ToggleTextBinding) bindings[3]
            , (ToggleTextBinding) bindings[7]
            , (ToggleTextBinding) bindings[6]
            , (ToggleTextBinding) bindings[10]
            , (ToggleTextBinding) bindings[4]
            , (ToggleTextBinding) bindings[8]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tags on the three layouts mapBindings read, then setRootTag attaches this
        // binding to the root.
        this.rootLayout.setTag(null);
        this.containerLayout = (ConstraintLayout) bindings[1];
        this.containerLayout.setTag(null);
        this.navLayout = (LinearLayout) bindings[2];
        this.navLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks this binding's own flags under the lock first, then asks each nested binding
            // outside the lock; any one pending makes the whole menu pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (homeNavPrimary.hasPendingBindings()) {
            return true;
        }
        if (starNavPrimary.hasPendingBindings()) {
            return true;
        }
        if (chatNavPrimary.hasPendingBindings()) {
            return true;
        }
        if (profileNavPrimary.hasPendingBindings()) {
            return true;
        }
        if (homeNavSecondary.hasPendingBindings()) {
            return true;
        }
        if (starNavSecondary.hasPendingBindings()) {
            return true;
        }
        if (chatNavSecondary.hasPendingBindings()) {
            return true;
        }
        if (profileNavSecondary.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all flags with 0x400 alone. Because both masks 0x500 and 0x600 include
            // 0x400, one invalidation reruns the static setup and also recomputes visible and
            // level; for example 0x400 & 0x500 = 0x400, which is not 0.
            mDirtyFlags = 0x400L;
        }
        // Each nested binding is invalidated too, so their own views are rebuilt on the next pass.
        homeNavPrimary.invalidateAll();
        starNavPrimary.invalidateAll();
        chatNavPrimary.invalidateAll();
        profileNavPrimary.invalidateAll();
        homeNavSecondary.invalidateAll();
        starNavSecondary.invalidateAll();
        chatNavSecondary.invalidateAll();
        profileNavSecondary.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches local field ids 0 to 7 to handlers that each set a different bit from 0x1 to
        // 0x80; any other id returns false and leaves the flags unchanged.
        switch (localFieldId) {
            case 0 :
                return onChatPrimaryChanged((ToggleTextBinding) object, fieldId);
            case 1 :
                return onHomePrimaryChanged((ToggleTextBinding) object, fieldId);
            case 2 :
                return onHomeSecondaryChanged((ToggleTextBinding) object, fieldId);
            case 3 :
                return onProfilePrimaryChanged((ToggleTextBinding) object, fieldId);
            case 4 :
                return onProfileSecondaryChanged((ToggleTextBinding) object, fieldId);
            case 5 :
                return onStarPrimaryChanged((ToggleTextBinding) object, fieldId);
            case 6 :
                return onStarSecondaryChanged((ToggleTextBinding) object, fieldId);
            case 7 :
                return onChatSecondaryChanged((ToggleTextBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChatPrimaryChanged(ToggleTextBinding binding, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the binding dirty and returns true; every other id returns
            // false. The same pattern repeats in the seven handlers below with their own bits.
            case 0 :
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onHomePrimaryChanged(ToggleTextBinding binding, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onHomeSecondaryChanged(ToggleTextBinding binding, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    private boolean onProfilePrimaryChanged(ToggleTextBinding binding, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }
    private boolean onProfileSecondaryChanged(ToggleTextBinding binding, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }
    private boolean onStarPrimaryChanged(ToggleTextBinding binding, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
        }
        return false;
    }
    private boolean onStarSecondaryChanged(ToggleTextBinding binding, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
        }
        return false;
    }
    private boolean onChatSecondaryChanged(ToggleTextBinding binding, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the owner to all eight nested bindings so they follow the same lifecycle as
        // this one.
        super.setLifecycleOwner(lifecycleOwner);
        homeNavPrimary.setLifecycleOwner(lifecycleOwner);
        starNavPrimary.setLifecycleOwner(lifecycleOwner);
        chatNavPrimary.setLifecycleOwner(lifecycleOwner);
        profileNavPrimary.setLifecycleOwner(lifecycleOwner);
        homeNavSecondary.setLifecycleOwner(lifecycleOwner);
        starNavSecondary.setLifecycleOwner(lifecycleOwner);
        chatNavSecondary.setLifecycleOwner(lifecycleOwner);
        profileNavSecondary.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking a copy and clearing under the lock means a setter that runs while bindings
        // execute sets fresh bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once into locals so one pass uses consistent values.
        java.lang.Boolean visible = this.visible;
        java.lang.Integer level = this.level;
        boolean visibleBoolean = false;
        boolean selectedChat = false;
        boolean selectedStar = false;
        boolean selectedProfile = false;
        boolean selectedHome = false;

        if ((dirtyFlags & 0x500L) != 0L) {
            // safeUnbox turns null into false, so a null visible leaves both chat items unchecked.
            visibleBoolean = ViewDataBinding.safeUnbox(visible);
        }
        if ((dirtyFlags & 0x600L) != 0L) {
            // A null level unboxes to 0, which matches no tag, so no item is selected. Example:
            // level 3 gives selectedChat true and the other three false.
            int levelValue = ViewDataBinding.safeUnbox(level);
            selectedChat = (levelValue) == (3);
            selectedStar = (levelValue) == (2);
            selectedProfile = (levelValue) == (4);
            selectedHome = (levelValue) == (1);
        }
        // Runs only when 0x400 is set, which happens after invalidateAll. It tags each item's root
        // with its level number, gives each item its normal left icon and selected right icon, and
        // unchecks every non-chat item. The chat items are left out because their checked state
        // comes from visible.
        if ((dirtyFlags & 0x400L) != 0L) {
            this.chatNavPrimary.getRoot().setTag(3);
            this.chatNavPrimary.setLeftIcon(AppCompatResources.getDrawable(this.getRoot().getContext(), R.drawable.ic_chat));
            this.chatNavPrimary.setRightIcon(AppCompatResources.getDrawable(this.getRoot().getContext(), R.drawable.ic_chat_selected));
            this.chatNavSecondary.getRoot().setTag(3);
            this.chatNavSecondary.setLeftIcon(AppCompatResources.getDrawable(this.getRoot().getContext(), R.drawable.ic_chat));
            this.chatNavSecondary.setRightIcon(AppCompatResources.getDrawable(this.getRoot().getContext(), R.drawable.ic_chat_selected));
            this.homeNavPrimary.getRoot().setTag(1);
            this.homeNavPrimary.setChecked(false);
            this.homeNavPrimary.setLeftIcon(AppCompatResources.getDrawable(this.getRoot().getContext(), R.drawable.ic_home));
            this.homeNavPrimary.setRightIcon(AppCompatResources.getDrawable(this.getRoot().getContext(), R.drawable.ic_home_selected));
            this.homeNavSecondary.getRoot().setTag(1);
            this.homeNavSecondary.setChecked(false);
            this.homeNavSecondary.setLeftIcon(AppCompatResources.getDrawable(this.getRoot().getContext(), R.drawable.ic_home));
            this.homeNavSecondary.setRightIcon(AppCompatResources.getDrawable(this.getRoot().getContext(), R.drawable.ic_home_selected));
            this.profileNavPrimary.getRoot().setTag(4);
            this.profileNavPrimary.setChecked(false);
            this.profileNavPrimary.setLeftIcon(AppCompatResources.getDrawable(this.getRoot().getContext(), R.drawable.ic_profile));
            this.profileNavPrimary.setRightIcon(AppCompatResources.getDrawable(this.getRoot().getContext(), R.drawable.ic_profile_selected));
            this.profileNavSecondary.getRoot().setTag(4);
            this.profileNavSecondary.setChecked(false);
            this.profileNavSecondary.setLeftIcon(AppCompatResources.getDrawable(this.getRoot().getContext(), R.drawable.ic_profile));
            this.profileNavSecondary.setRightIcon(AppCompatResources.getDrawable(this.getRoot().getContext(), R.drawable.ic_profile_selected));
            this.starNavPrimary.getRoot().setTag(2);
            this.starNavPrimary.setChecked(false);
            this.starNavPrimary.setLeftIcon(AppCompatResources.getDrawable(this.getRoot().getContext(), R.drawable.ic_star));
            this.starNavPrimary.setRightIcon(AppCompatResources.getDrawable(this.getRoot().getContext(), R.drawable.ic_star_selected));
            this.starNavSecondary.getRoot().setTag(2);
            this.starNavSecondary.setChecked(false);
            this.starNavSecondary.setLeftIcon(AppCompatResources.getDrawable(this.getRoot().getContext(), R.drawable.ic_star));
            this.starNavSecondary.setRightIcon(AppCompatResources.getDrawable(this.getRoot().getContext(), R.drawable.ic_star_selected));
        }
        if ((dirtyFlags & 0x500L) != 0L) {

            // Only the two chat items take the visible value; the others stay unchecked from the
            // setup block.
            this.chatNavPrimary.setChecked(visibleBoolean);
            this.chatNavSecondary.setChecked(visibleBoolean);
        }
        if ((dirtyFlags & 0x600L) != 0L) {

            // Each primary and secondary pair gets the same value, and at most one pair is true
            // because level can equal only one of 1 to 4.
            this.chatNavPrimary.setSelected(selectedChat);
            this.chatNavSecondary.setSelected(selectedChat);
            this.homeNavPrimary.setSelected(selectedHome);
            this.homeNavSecondary.setSelected(selectedHome);
            this.profileNavPrimary.setSelected(selectedProfile);
            this.profileNavSecondary.setSelected(selectedProfile);
            this.starNavPrimary.setSelected(selectedStar);
            this.starNavSecondary.setSelected(selectedStar);
        }
        // Runs each nested binding's pending work now, so the setter calls above reach the item
        // views in this same pass.
        ViewDataBinding.executeBindingsOn(this.homeNavPrimary);
        ViewDataBinding.executeBindingsOn(this.starNavPrimary);
        ViewDataBinding.executeBindingsOn(this.chatNavPrimary);
        ViewDataBinding.executeBindingsOn(this.profileNavPrimary);
        ViewDataBinding.executeBindingsOn(this.homeNavSecondary);
        ViewDataBinding.executeBindingsOn(this.starNavSecondary);
        ViewDataBinding.executeBindingsOn(this.chatNavSecondary);
        ViewDataBinding.executeBindingsOn(this.profileNavSecondary);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public void setVisible(java.lang.Boolean visible) {
        // Stores the value, raises 0x100, notifies observers of BR.visible and requests a rebind;
        // the views change later, when executeBindings runs, not inside this call.
        this.visible = visible;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.visible);
        super.requestRebind();
    }
    @Override
    public void setLevel(java.lang.Integer level) {
        // Same as setVisible but raises 0x200, which the 0x600 mask picks up to recompute
        // selection.
        this.level = level;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.level);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Routes by BR id to the typed setters; a value of the wrong type fails the cast, and any
        // other id returns false without storing anything.
        boolean variableSet = true;
        if (BR.level == variableId) {
            setLevel((Integer) variable);
        }
        else if (BR.visible == variableId) {
            setVisible((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
