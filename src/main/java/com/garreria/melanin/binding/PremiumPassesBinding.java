/*
 * Binds a CardView that shows one pass description, chosen by the title variable. There are eight
 * candidate views, three of them the roots of included layouts. A view becomes visible only when
 * title matches its pass name, and every other one is hidden. The three included bindings are
 * treated as children: invalidation, pending-work checks and the lifecycle owner are passed on to
 * them. Their changes are observed through onFieldChange, and each pass runs their bindings after
 * setting their visibility.
 */
package com.garreria.melanin.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garreria.melanin.BR;
import com.garreria.melanin.R;

public class PremiumPassesBinding extends com.garreria.melanin.binding.ProfileInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts PASS_INCLUDES;
    @Nullable
    private static final android.util.SparseIntArray PASS_IDS;

    static {
        // Room for 11 bindings. The three included layouts sit inside view slot 1 and land in
        // slots 7, 8 and 9, in the same order as their names and layout resources.
        PASS_INCLUDES = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        PASS_INCLUDES.setIncludes(1,
                new String[]{"item_in_app_filter_pass", "item_in_app_direct_message_pass", "item_in_app_incognito_pass"},
                new int[]{7, 8, 9},
                new int[]{R.layout.item_in_app_filter_pass,
                        R.layout.item_in_app_direct_message_pass, R.layout.item_in_app_incognito_pass});
        // Views found by resource ID: the five pass rows in slots 2 to 6 and ivCancel in slot 10.
        PASS_IDS = new android.util.SparseIntArray();
        PASS_IDS.put(R.id.llPremiumMembership, 2);
        PASS_IDS.put(R.id.llBoostProfile, 3);
        PASS_IDS.put(R.id.llRewindProfile, 4);
        PASS_IDS.put(R.id.llWorldWide, 5);
        PASS_IDS.put(R.id.llVideoCall, 6);
        PASS_IDS.put(R.id.ivCancel, 10);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView cardRoot;
    /**
     * Dirty bits are 0x1, 0x2 and 0x4 for changes in the three included bindings, 0x8 for title
     * and 0x10 for full invalidation. The starting value of -1 marks everything until the
     * constructor's invalidateAll sets 0x10.
     */
    private long dirtyFlags = -1L;

    public PremiumPassesBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 slots hold: 0 the root card, 1 the LinearLayout hosting the includes, 2 to 6 the
        // rows, 7 to 9 the included bindings and 10 ivCancel.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 11, PASS_INCLUDES, PASS_IDS));
    }

    private PremiumPassesBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 3 local fields, the included bindings, observed under ids 0, 1 and 2. Slot 8
        // is passed as a SingleButtonBinding, slot 7 as a DirectContinueBinding and slot 9 as an
        // AbstractIncognitoBinding.
        super(bindingComponent, root, 3, (androidx.appcompat.widget.AppCompatImageView) bindings[10], (android.view.View) bindings[3], (com.garreria.melanin.binding.SingleButtonBinding) bindings[8], (com.garreria.melanin.binding.DirectContinueBinding) bindings[7], (android.widget.LinearLayout) bindings[1], (com.garreria.melanin.binding.AbstractIncognitoBinding) bindings[9], (android.view.View) bindings[2], (android.view.View) bindings[4], (android.view.View) bindings[6], (android.view.View) bindings[5]);
        this.llInApp.setTag(null);
        this.cardRoot = (androidx.cardview.widget.CardView) bindings[0];
        this.cardRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own bits are checked under the lock, and the children are asked afterwards, outside
            // it. Any child with pending work makes the whole card report pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (profileStats.hasPendingBindings()) {
            return true;
        }
        if (profileSection.hasPendingBindings()) {
            return true;
        }
        if (llIncognito.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The children are invalidated as well, so a full rebind of the card also redoes all
            // three included layouts.
            dirtyFlags = 0x10L;
        }
        profileStats.invalidateAll();
        profileSection.invalidateAll();
        llIncognito.invalidateAll();

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks the included binding: 0 is the DirectContinueBinding, 1 the
        // SingleButtonBinding and 2 the AbstractIncognitoBinding. Any other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangePasses0((com.garreria.melanin.binding.DirectContinueBinding) object, fieldId);
            case 1:
                return onChangePasses1((com.garreria.melanin.binding.SingleButtonBinding) object, fieldId);
            case 2:
                return onChangePasses2((com.garreria.melanin.binding.AbstractIncognitoBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 sets bit 0x1 and returns true, which tells the base class the change concerns
     * this binding, and any other field id is ignored. The next two handlers do the same with bits
     * 0x2 and 0x4.
     */
    private boolean onChangePasses0(com.garreria.melanin.binding.DirectContinueBinding Passes0, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangePasses1(com.garreria.melanin.binding.SingleButtonBinding Passes1, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangePasses2(com.garreria.melanin.binding.AbstractIncognitoBinding Passes2, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner on to each included binding, so all three follow the same lifecycle as
        // the card.
        super.setLifecycleOwner(lifecycleOwner);
        profileStats.setLifecycleOwner(lifecycleOwner);
        profileSection.setLifecycleOwner(lifecycleOwner);
        llIncognito.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change made during this pass
            // is kept for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field component title
        String title = mTitle;
        // field component title == "boostprofilepass_weekly"
        boolean titleBoostprofilepassWeekly = false;
        // field component title == "rewind_functionality"
        boolean titleRewindFunctionality = false;
        // field component title == "premium_membership_monthly"
        boolean titlePremiumMembershipMonthly = false;
        // field component title == "worldwidepass"
        boolean titleWorldwidepass = false;
        // field component title == "filter_pass"
        boolean titleFilterPass = false;
        // field component title == "video_call_pass_monthly"
        boolean titleVideoCallPassMonthly = false;
        // field component title == "direct_message_pass"
        boolean titleDirectMessagePass = false;
        // field component title == "incognito_pass"
        boolean titleIncognitoPass = false;
        // field component title == "boostprofilepass_weekly" ? View.VISIBLE : View.GONE
        int titleBoostprofilepassWeeklyViewVISIBLEViewGONE = 0;
        // field component title == "rewind_functionality" ? View.VISIBLE : View.GONE
        int titleRewindFunctionalityViewVISIBLEViewGONE = 0;
        // field component title == "filter_pass" ? View.VISIBLE : View.GONE
        int titleFilterPassViewVISIBLEViewGONE = 0;
        // field component title == "worldwidepass" ? View.VISIBLE : View.GONE
        int titleWorldwidepassViewVISIBLEViewGONE = 0;
        // field component title == "incognito_pass" ? View.VISIBLE : View.GONE
        int titleIncognitoPassViewVISIBLEViewGONE = 0;
        // field component title == "direct_message_pass" ? View.VISIBLE : View.GONE
        int titleDirectMessagePassViewVISIBLEViewGONE = 0;
        // field component title == "premium_membership_monthly" ? View.VISIBLE : View.GONE
        int titlePremiumMembershipMonthlyViewVISIBLEViewGONE = 0;
        // field component title == "video_call_pass_monthly" ? View.VISIBLE : View.GONE
        int titleVideoCallPassMonthlyViewVISIBLEViewGONE = 0;

        // Mask 0x18 covers title and full invalidation. A null title matches none of the eight
        // names, so every candidate view ends up GONE.
        if ((dirtyFlags & 0x18L) != 0) {


            // read title == "premium_membership_monthly"
            titlePremiumMembershipMonthly = (title) == ("premium_membership_monthly");
            // read title == "incognito_pass"
            titleIncognitoPass = (title) == ("incognito_pass");
            // read title == "direct_message_pass"
            titleDirectMessagePass = (title) == ("direct_message_pass");
            // read title == "video_call_pass_monthly"
            titleVideoCallPassMonthly = (title) == ("video_call_pass_monthly");
            // read title == "filter_pass"
            titleFilterPass = (title) == ("filter_pass");
            // read title == "rewind_functionality"
            titleRewindFunctionality = (title) == ("rewind_functionality");
            // read title == "boostprofilepass_weekly"
            titleBoostprofilepassWeekly = (title) == ("boostprofilepass_weekly");
            // read title == "worldwidepass"
            titleWorldwidepass = (title) == ("worldwidepass");
            if((dirtyFlags & 0x18L) != 0) {
                if(titlePremiumMembershipMonthly) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x18L) != 0) {
                if(titleIncognitoPass) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if((dirtyFlags & 0x18L) != 0) {
                if(titleDirectMessagePass) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x18L) != 0) {
                if(titleVideoCallPassMonthly) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            if((dirtyFlags & 0x18L) != 0) {
                if(titleFilterPass) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x18L) != 0) {
                if(titleRewindFunctionality) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            if((dirtyFlags & 0x18L) != 0) {
                if(titleBoostprofilepassWeekly) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x18L) != 0) {
                if(titleWorldwidepass) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
                // read title == "boostprofilepass_weekly" ? View.VISIBLE : View.GONE
                titleBoostprofilepassWeeklyViewVISIBLEViewGONE = ((titleBoostprofilepassWeekly) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read title == "rewind_functionality" ? View.VISIBLE : View.GONE
                titleRewindFunctionalityViewVISIBLEViewGONE = ((titleRewindFunctionality) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read title == "filter_pass" ? View.VISIBLE : View.GONE
                titleFilterPassViewVISIBLEViewGONE = ((titleFilterPass) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read title == "worldwidepass" ? View.VISIBLE : View.GONE
                titleWorldwidepassViewVISIBLEViewGONE = ((titleWorldwidepass) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read title == "incognito_pass" ? View.VISIBLE : View.GONE
                titleIncognitoPassViewVISIBLEViewGONE = ((titleIncognitoPass) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read title == "direct_message_pass" ? View.VISIBLE : View.GONE
                titleDirectMessagePassViewVISIBLEViewGONE = ((titleDirectMessagePass) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read title == "premium_membership_monthly" ? View.VISIBLE : View.GONE
                titlePremiumMembershipMonthlyViewVISIBLEViewGONE = ((titlePremiumMembershipMonthly) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read title == "video_call_pass_monthly" ? View.VISIBLE : View.GONE
                titleVideoCallPassMonthlyViewVISIBLEViewGONE = ((titleVideoCallPassMonthly) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: with title "incognito_pass", only llIncognito's root is VISIBLE.
        // llBoostProfile, llPremiumMembership, llRewindProfile, llVideoCall, llWorldWide and the
        // roots of profileSection and profileStats are all GONE. profileSection follows
        // "direct_message_pass" and profileStats follows "filter_pass".
        if ((dirtyFlags & 0x18L) != 0) {

            this.llBoostProfile.setVisibility(titleBoostprofilepassWeeklyViewVISIBLEViewGONE);
            this.profileSection.getRoot().setVisibility(titleDirectMessagePassViewVISIBLEViewGONE);
            this.profileStats.getRoot().setVisibility(titleFilterPassViewVISIBLEViewGONE);
            this.llIncognito.getRoot().setVisibility(titleIncognitoPassViewVISIBLEViewGONE);
            this.llPremiumMembership.setVisibility(titlePremiumMembershipMonthlyViewVISIBLEViewGONE);
            this.llRewindProfile.setVisibility(titleRewindFunctionalityViewVISIBLEViewGONE);
            this.llVideoCall.setVisibility(titleVideoCallPassMonthlyViewVISIBLEViewGONE);
            this.llWorldWide.setVisibility(titleWorldwidepassViewVISIBLEViewGONE);
        }
        // These calls run after the visibility updates on every pass, not only when a title bit is
        // set, so each child's own pending changes are applied together with the card's.
        executeBindingsOn(profileStats);
        executeBindingsOn(profileSection);
        executeBindingsOn(llIncognito);
    }

    @Override
    public void setTitle(@Nullable String Title) {
        // Bit 0x8 falls in mask 0x18, so a new title re-evaluates all eight visibilities on the
        // next pass.
        this.mTitle = Title;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    public void setClick(@Nullable View.OnClickListener Click) {
        // Only stored: no view of this layout binds it, so no rebind is requested.
        this.mClick = Click;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.click == variableId) {
            setClick((View.OnClickListener) variable);
        }
        else if (BR.title == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
