/*
 * Declares the abstract data-binding base for a profile layout. The constructor receives seventeen
 * views in a fixed order from the concrete binding and keeps ten of them as public final fields.
 * mViewmodel holds the BaseViewModel that a subclass stores in setViewmodel and that getViewmodel
 * returns.
 */
package com.garreria.melanin.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.garreria.melanin.base.BaseViewModel;

public abstract class ProfileBaseBinding extends ViewDataBinding {
    /**
     * Null until a subclass's setViewmodel assigns it; getViewmodel only reads it.
     */
    protected BaseViewModel mViewmodel;
    public final LinearLayout incoLayout;
    public final AppCompatButton incoButton;
    public final LinearLayout btnPremium;
    public final LinearLayout premiumIconLayout;
    public final AppCompatImageView imgProfile;
    public final AppCompatTextView userNameText;
    public final AppCompatTextView tvAge;
    public final AppCompatTextView profileText;
    public final AppCompatTextView preferenceText;
    public final AppCompatTextView tvUserName;

    protected ProfileBaseBinding(Object bindingComponent,
                                 View root,
                                 int localFieldCount,
                                 AppCompatButton boostProfileButton,
                                 LinearLayout incoLayout,
                                 AppCompatButton incoButton,
                                 LinearLayout premiumLayout,
                                 AppCompatButton premiumButton,
                                 LinearLayout premiumIconLayout,
                                 AppCompatImageView profileImage,
                                 RelativeLayout relImgAvatar,
                                 AppCompatTextView userNameText,
                                 AppCompatTextView ageText,
                                 AppCompatTextView profileText,
                                 AppCompatTextView preferenceText,
                                 AppCompatTextView accountText,
                                 View divider1,
                                 View divider2,
                                 View divider3,
                                 View divider4) {
        super(bindingComponent, root, localFieldCount);
        this.incoLayout = incoLayout;
        this.incoButton = incoButton;
        // Several fields take parameters with other names: btnPremium holds premiumLayout,
        // imgProfile holds profileImage, tvAge holds ageText and tvUserName holds accountText.
        this.btnPremium = premiumLayout;
        this.premiumIconLayout = premiumIconLayout;
        this.imgProfile = profileImage;
        this.userNameText = userNameText;
        this.tvAge = ageText;
        this.profileText = profileText;
        this.preferenceText = preferenceText;
        this.tvUserName = accountText;
    }

    public abstract void setViewmodel(BaseViewModel viewModel);
    public BaseViewModel getViewmodel() {
        return mViewmodel;
    }
}
