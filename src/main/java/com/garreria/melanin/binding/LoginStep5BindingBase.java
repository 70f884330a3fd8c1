/*
 * Abstract binding for the fifth login step screen that keeps the text input, a first image, three
 * rows of cancel, photo and plus image views, the included toolbar and two labels. It declares
 * three bindable variables (enabled flag, activity, preferences view model) whose setters a
 * concrete subclass implements. The subclass passes the mapped views in, this class keeps only
 * those exposed as fields, and the getters return whatever the last setter stored.
 */
package com.garreria.melanin.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.garreria.melanin.views.login.LoginStep5Activity;

public abstract class LoginStep5BindingBase extends ViewDataBinding {

    @Bindable
    protected Boolean mEnabled;
    @Bindable
    protected LoginStep5Activity mActivity;

    @NonNull
    public final TextInputEditText inputText;
    @NonNull
    public final AppCompatImageView imageViewFirst;
    @NonNull
    public final AppCompatImageView ivCancel1;
    @NonNull
    public final AppCompatImageView ivCancel2;
    @NonNull
    public final AppCompatImageView ivCancel3;
    @NonNull
    public final AppCompatImageView ivPhoto1;
    @NonNull
    public final AppCompatImageView ivPhoto2;
    @NonNull
    public final AppCompatImageView ivPhoto3;
    @NonNull
    public final AppCompatImageView ivPlus1;
    @NonNull
    public final AppCompatImageView ivPlus2;
    @NonNull
    public final AppCompatImageView ivPlus3;
    @NonNull
    public final ToolbarBinding toolbar;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @Bindable
    protected com.garreria.melanin.viewmodel.PreferencesViewModel mViewModel;

    /**
     * Views are stored by position, so imageViewSecond through imageViewTenth become ivCancel1 to
     * 3, ivPhoto1 to 3 and ivPlus1 to 3 in that order; reordering the parameters or these
     * assignments would wire the wrong view to each field without any error.
     */
    protected LoginStep5BindingBase(Object _bindingComponent, View _root,
        int _localFieldCount
        , ConstraintLayout tenDigitPohneLay
        , ConstraintLayout firstStepLay
        , ConstraintLayout constraintLayout7
        , TextInputEditText inputText
        , AppCompatImageView imageViewFirst
        , AppCompatImageView imageViewSecond
        , AppCompatImageView imageViewThird
        , AppCompatImageView imageViewFourth
        , AppCompatImageView imageViewFifth
        , AppCompatImageView imageViewSixth
        , AppCompatImageView imageViewSeventh
        , AppCompatImageView imageViewEighth
        , AppCompatImageView imageViewNinth
        , AppCompatImageView imageViewTenth
        , TextInputLayout textLayoutName
        , ToolbarBinding toolbar
        , AppCompatTextView titleText
        , AppCompatTextView subtitleText2
        , AppCompatTextView validateForm
        , AppCompatTextView subtitleText
        , AppCompatTextView validateFormNumber
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputText = inputText;
        this.imageViewFirst = imageViewFirst;
        this.ivCancel1 = imageViewSecond;
        this.ivCancel2 = imageViewThird;
        this.ivCancel3 = imageViewFourth;
        this.ivPhoto1 = imageViewFifth;
        this.ivPhoto2 = imageViewSixth;
        this.ivPhoto3 = imageViewSeventh;
        this.ivPlus1 = imageViewEighth;
        this.ivPlus2 = imageViewNinth;
        this.ivPlus3 = imageViewTenth;
        this.toolbar = toolbar;
        // Registering the toolbar as a contained binding routes a rebind requested by the toolbar
        // through this binding.
        setContainedBinding(this.toolbar);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
    public abstract void setEnabled(@Nullable Boolean Enabled);
    /**
     * Returns null until setEnabled has stored a value; the Boolean is not unboxed here.
     */
    public Boolean getEnabled() {
        return mEnabled;
    }

    public abstract void setActivity(@Nullable LoginStep5Activity Activity);
    public LoginStep5Activity getActivity() {
        return mActivity;
    }

    public abstract void setViewModel(@Nullable com.garreria.melanin.viewmodel.PreferencesViewModel Viewmodel);
    public com.garreria.melanin.viewmodel.PreferencesViewModel getViewModel() {
        return mViewModel;
    }
}
