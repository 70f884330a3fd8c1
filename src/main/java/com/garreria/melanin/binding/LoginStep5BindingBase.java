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

/**
 * Base binding for the login step 5 layout. It holds the input field, ten image views, the
 * included toolbar and two labels, plus the bindable enabled flag, activity and view model.
 */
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
    public final AppCompatImageView imageViewSecond;
    @NonNull
    public final AppCompatImageView imageViewThird;
    @NonNull
    public final AppCompatImageView imageViewFourth;
    @NonNull
    public final AppCompatImageView imageViewFifth;
    @NonNull
    public final AppCompatImageView imageViewSixth;
    @NonNull
    public final AppCompatImageView imageViewSeventh;
    @NonNull
    public final AppCompatImageView imageViewEighth;
    @NonNull
    public final AppCompatImageView imageViewNinth;
    @NonNull
    public final AppCompatImageView imageViewTenth;
    @NonNull
    public final ToolbarBinding toolbar;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @Bindable
    protected com.garreria.melanin.viewmodel.PreferencesViewModel mViewModel;

    /**
     * Only some of the passed views are kept as fields. Argument order must match what subclasses
     * pass from their binding array.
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
        this.imageViewSecond = imageViewSecond;
        this.imageViewThird = imageViewThird;
        this.imageViewFourth = imageViewFourth;
        this.imageViewFifth = imageViewFifth;
        this.imageViewSixth = imageViewSixth;
        this.imageViewSeventh = imageViewSeventh;
        this.imageViewEighth = imageViewEighth;
        this.imageViewNinth = imageViewNinth;
        this.imageViewTenth = imageViewTenth;
        this.toolbar = toolbar;
        // Registers the toolbar as a contained binding, so its rebind requests go through this
        // binding.
        setContainedBinding(this.toolbar);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
    /**
     * The bindable setters accept null. Each one sets the matching protected field used when
     * bindings run.
     */
    public abstract void setEnabled(@Nullable Boolean Enabled);

    public abstract void setActivity(@Nullable LoginStep5Activity Activity);

    public abstract void setViewModel(@Nullable com.garreria.melanin.viewmodel.PreferencesViewModel Viewmodel);
}
