/*
 * Connects the discover walkthrough layout to the view fields its parent binding exposes. The
 * static table gives each view id a slot from 1 to 45, and mapBindings fills a 46-entry array from
 * the inflated root. The private constructor casts each slot to the type the parent constructor
 * expects, including slot 0, the root ConstraintLayout. The layout declares no variables and
 * observes no fields. The rest of the class therefore keeps only a dirty flag that invalidateAll
 * sets and executeBindings clears.
 */
package com.garreria.melanin.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garreria.melanin.R;

public class DiscoverWalkthroughBinding extends BaseDiscoverWalkthroughBinding {

    /**
     * Stays null because this layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers must be unique and below the array size given to mapBindings. Adding a view
        // means adding an entry here, raising the count of 46, and passing the new slot to the
        // parent constructor in its expected position.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llDiscover, 1);
        sViewsWithIds.put(R.id.llLike, 2);
        sViewsWithIds.put(R.id.llChat, 3);
        sViewsWithIds.put(R.id.llProfile, 4);
        sViewsWithIds.put(R.id.cart_badge, 5);
        sViewsWithIds.put(R.id.view, 6);
        sViewsWithIds.put(R.id.imgUser, 7);
        sViewsWithIds.put(R.id.item_name, 8);
        sViewsWithIds.put(R.id.btn_info, 9);
        sViewsWithIds.put(R.id.imgVerify, 10);
        sViewsWithIds.put(R.id.imgArrowVerifyIcon, 11);
        sViewsWithIds.put(R.id.txtVerifyIcon, 12);
        sViewsWithIds.put(R.id.viewMain, 13);
        sViewsWithIds.put(R.id.viewChild, 14);
        sViewsWithIds.put(R.id.imageArrowScroll, 15);
        sViewsWithIds.put(R.id.txtScrollIcon, 16);
        sViewsWithIds.put(R.id.llEducationInfo, 17);
        sViewsWithIds.put(R.id.item_city, 18);
        sViewsWithIds.put(R.id.llMilesInfo, 19);
        sViewsWithIds.put(R.id.item_location, 20);
        sViewsWithIds.put(R.id.txtSkipInfo, 21);
        sViewsWithIds.put(R.id.imgDiscoverInfo, 22);
        sViewsWithIds.put(R.id.txtDiscoverInfo, 23);
        sViewsWithIds.put(R.id.txtWalkthroughTitle, 24);
        sViewsWithIds.put(R.id.txt_lets_go, 25);
        sViewsWithIds.put(R.id.imgLikeInfo, 26);
        sViewsWithIds.put(R.id.txtLikeInfo, 27);
        sViewsWithIds.put(R.id.imgChatInfo, 28);
        sViewsWithIds.put(R.id.txtChatInfo, 29);
        sViewsWithIds.put(R.id.imgProfileInfo, 30);
        sViewsWithIds.put(R.id.txtProfileInfo, 31);
        sViewsWithIds.put(R.id.llUnLike, 32);
        sViewsWithIds.put(R.id.btn_dislike, 33);
        sViewsWithIds.put(R.id.llRewind, 34);
        sViewsWithIds.put(R.id.btn_rewind, 35);
        sViewsWithIds.put(R.id.llLikeUser, 36);
        sViewsWithIds.put(R.id.btn_like, 37);
        sViewsWithIds.put(R.id.imgDisLikeButton, 38);
        sViewsWithIds.put(R.id.txtDisLikeButton, 39);
        sViewsWithIds.put(R.id.imgRewindButton, 40);
        sViewsWithIds.put(R.id.txtRewindButton, 41);
        sViewsWithIds.put(R.id.imgLikeUserButton, 42);
        sViewsWithIds.put(R.id.txtLikeUserButton, 43);
        sViewsWithIds.put(R.id.imgProfileInfoImg, 44);
        sViewsWithIds.put(R.id.txtProfileInfoImg, 45);
    }

    /**
     * -1 has every bit set, so hasPendingBindings is true from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public DiscoverWalkthroughBinding(DataBindingComponent bindingComponent, View root) {
        // The array must hold slot 45, so the count is 46; a lower count would leave the highest
        // slots out.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }

    /**
     * The arguments follow the parent's parameter list, not slot order. For example, slot 33
     * (btn_dislike) comes first, and slot 0, the root, sits among the layouts. A cast that does
     * not match the view's real class throws ClassCastException at construction.
     */
    private DiscoverWalkthroughBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0-> listeners count.

        super(bindingComponent, root, 0
                , (FloatingActionButton) bindings[33], (ImageView) bindings[9]
                , (FloatingActionButton) bindings[37], (FloatingActionButton) bindings[35]
                , (TextView) bindings[5], (ImageView) bindings[15]
                , (ImageView) bindings[11], (ImageView) bindings[28]
                , (ImageView) bindings[38], (ImageView) bindings[22]
                , (ImageView) bindings[26], (ImageView) bindings[42]
                , (ImageView) bindings[30], (ImageView) bindings[44]
                , (ImageView) bindings[40], (ImageView) bindings[7]
                , (ImageView) bindings[10], (TextView) bindings[18]
                , (TextView) bindings[20], (TextView) bindings[8]
                , (LinearLayout) bindings[3], (LinearLayout) bindings[1]
                , (LinearLayout) bindings[17], (LinearLayout) bindings[2]
                , (LinearLayout) bindings[36], (ConstraintLayout) bindings[0]
                , (LinearLayout) bindings[19], (LinearLayout) bindings[4]
                , (LinearLayout) bindings[34], (LinearLayout) bindings[32]
                , (AppCompatTextView) bindings[29], (AppCompatTextView) bindings[39]
                , (AppCompatTextView) bindings[23], (AppCompatTextView) bindings[25]
                , (AppCompatTextView) bindings[27], (AppCompatTextView) bindings[43]
                , (AppCompatTextView) bindings[31], (AppCompatTextView) bindings[45]
                , (AppCompatTextView) bindings[41], (AppCompatTextView) bindings[16]
                , (AppCompatTextView) bindings[21], (AppCompatTextView) bindings[12]
                , (AppCompatTextView) bindings[24], (View) bindings[6]
                , (View) bindings[14], (View) bindings[13]);
        // root
        this.rootLayout.setTag(null);
        // The root's tag was cleared through the parent's rootLayout field just above; this call
        // attaches the binding to the root view.
        setRootTag(root);
        // Sets the flag to 1 and requests the first bind, which only resets the flag.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A non-zero flag means a bind was requested but has not yet executed.
            if ((mDirtyFlags) != (0l)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1l;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The listener count passed to the parent is 0, so no observable is registered and no
        // change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions are evaluated; clearing the flag is the whole bind.
            mDirtyFlags = 0;
        }
    }

    /**
     * Reports any id as set while storing nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return true;
    }
}
