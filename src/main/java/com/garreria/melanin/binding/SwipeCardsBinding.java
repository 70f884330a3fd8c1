/*
 * Abstract binding for a card-swipe screen. It exposes a container frame, four floating action
 * buttons, the card stack view, like and pass icons, a progress bar and an empty-state view, plus
 * loading and model variables. The constructor stores each of these views in a final field, and
 * concrete subclasses implement the two setters that bind the variables.
 */
package com.garreria.melanin.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garreria.melanin.base.BaseViewModel;
import com.yuyakaido.android.cardstackview.CardStackView;

public abstract class SwipeCardsBinding extends ViewDataBinding {
    protected Boolean loading;
    protected BaseViewModel model;
    public final FrameLayout animFrame;
    public final FloatingActionButton likeButton;
    public final FloatingActionButton passButton;
    public final FloatingActionButton superLikeButton;
    public final FloatingActionButton rewindButton;
    public final CardStackView cardStackView;
    public final ImageView likeIcon;
    public final ImageView passIcon;
    public final ProgressBar progressCircular;
    public final View viewNodataFound;

    protected SwipeCardsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout container,
        FloatingActionButton likeButton,
        FloatingActionButton passButton,
        FloatingActionButton superLikeButton,
        FloatingActionButton rewindButton,
        ConstraintLayout rewind_layout,
        CardStackView cardStack,
        ImageView likeIcon,
        LinearLayout superlike_parent,
        LinearLayout superlike_layout,
        LinearLayout pass_layout,
        ImageView passIcon,
        ProgressBar progressBar,
        View emptyView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The container parameter is exposed under the name animFrame.
        this.animFrame = container;
        // The buttons are stored under their parameter names, so a subclass must pass them in
        // like, pass, super-like, rewind order.
        this.likeButton = likeButton;
        this.passButton = passButton;
        this.superLikeButton = superLikeButton;
        this.rewindButton = rewindButton;
        // Parameters are matched by position: cardStack becomes cardStackView, progressBar becomes
        // progressCircular and emptyView becomes viewNodataFound.
        this.cardStackView = cardStack;
        this.likeIcon = likeIcon;
        this.passIcon = passIcon;
        this.progressCircular = progressBar;
        this.viewNodataFound = emptyView;
    }

    /**
     * Subclasses store the flag and rebind; getLoading returns the stored value, which is null
     * until the first call.
     */
    public abstract void setLoading(Boolean loading);
    public Boolean getLoading() {
        return loading;
    }

    /**
     * getModel returns the view model last set, or null if none has been set.
     */
    public abstract void setModel(BaseViewModel model);
    public BaseViewModel getModel() {
        return model;
    }
}
