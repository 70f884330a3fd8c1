/*
 * Abstract data binding base for a chat screen toolbar. It exposes the app bar, the toolbar, the
 * back and profile icons, and the title and subtitle texts as final public fields filled by the
 * constructor, and a subclass sets the view model.
 */
package com.garreria.melanin.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.garreria.melanin.sendbirdChat.SendBirdChatViewModel;

public abstract class ToolbarScreenBinding
   extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final AppCompatImageView ivBack;

  public final AppCompatImageView ivUserProfile;

  public final AppCompatTextView textTitle;

  public final AppCompatTextView textSubtitle;

  public final Toolbar toolbar;

  /**
   * Written by the subclass's setViewModel and read during its binding passes.
   */
  protected SendBirdChatViewModel mViewModel;

  protected ToolbarScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, AppCompatImageView ivBack, AppCompatImageView ivUserProfile,
      AppCompatTextView textTitle, AppCompatTextView textSubtitle, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.ivBack = ivBack;
    this.ivUserProfile = ivUserProfile;
    this.textTitle = textTitle;
    this.textSubtitle = textSubtitle;
    this.toolbar = toolbar;
  }

  /**
   * TitleToolbarBinding implements this by storing the value in mViewModel, setting its view-model
   * dirty bit and requesting a rebind.
   */
  public abstract void setViewModel(SendBirdChatViewModel viewModel);
}
