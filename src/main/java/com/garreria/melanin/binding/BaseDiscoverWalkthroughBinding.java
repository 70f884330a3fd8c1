/*
 * Serves as the abstract binding base for the walkthrough discover screen. The constructor
 * receives every view of the layout in a fixed positional order and forwards the binding
 * component, root and local field count to ViewDataBinding. It then stores rootLayout. None of the
 * other views becomes a field, so code holding this binding reaches them only by searching from
 * its root.
 */
package com.garreria.melanin.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Base binding for the walk_through_discover layout. Its views take part in no expression; only
 * the root is kept, so the subclass can clear its layout tag.
 */
public abstract class BaseDiscoverWalkthroughBinding extends ViewDataBinding {

    /**
     * Final and assigned only in the constructor, from the argument that sits between llLikeUser
     * and llMilesInfo in the parameter list.
     */
    public final ConstraintLayout rootLayout;

    protected BaseDiscoverWalkthroughBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FloatingActionButton btnDislike, ImageView btnInfo, FloatingActionButton btnLike,
        FloatingActionButton btnRewind, TextView cartBadge, ImageView imageArrowScroll,
        ImageView imgArrowVerifyIcon, ImageView imgChatInfo, ImageView imgDisLikeButton,
        ImageView imgDiscoverInfo, ImageView imgLikeInfo, ImageView imgLikeUserButton,
        ImageView imgProfileInfo, ImageView imgProfileInfoImg, ImageView imgRewindButton,
        ImageView imgUser, ImageView imgVerify, TextView itemCity, TextView itemLocation,
        TextView itemName, LinearLayout llChat, LinearLayout llDiscover, LinearLayout llEducationInfo,
        LinearLayout llLike, LinearLayout llLikeUser, ConstraintLayout rootLayout,
        LinearLayout llMilesInfo, LinearLayout llProfile, LinearLayout llRewind, LinearLayout llUnLike,
        AppCompatTextView txtChatInfo, AppCompatTextView txtDisLikeButton,
        AppCompatTextView txtDiscoverInfo, AppCompatTextView txtLetsGo, AppCompatTextView txtLikeInfo,
        AppCompatTextView txtLikeUserButton, AppCompatTextView txtProfileInfo,
        AppCompatTextView txtProfileInfoImg, AppCompatTextView txtRewindButton,
        AppCompatTextView txtScrollIcon, AppCompatTextView txtSkipInfo, AppCompatTextView txtVerifyIcon,
        AppCompatTextView txtWalkthroughTitle, View view, View viewChild, View viewMain) {
        // ViewDataBinding is constructed first, and rootLayout is stored only after it, since Java
        // allows no statement before super.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }
}
