package com.garreria.melanin.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the profile info views and three included bindings, plus a bindable title.
 */
public abstract class ProfileInfoBinding extends ViewDataBinding {
  @NonNull
  public final View divider;
  @NonNull
  public final SingleButtonBinding profileSection;
  @NonNull
  public final DirectContinueBinding profileStats;
  @NonNull
  public final LinearLayout tagContainer;
  @NonNull
  public final AbstractIncognitoBinding profileTags;
  @NonNull
  public final View spacer1;
  @NonNull
  public final View spacer2;
  @NonNull
  public final View spacer3;
  @NonNull
  public final View spacer4;
  @Bindable
  protected String title;
  /**
   * The about view is accepted but not kept in any field.
   */
  protected ProfileInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView about, View divider, SingleButtonBinding profileSection,
      DirectContinueBinding profileStats, LinearLayout tagContainer, AbstractIncognitoBinding profileTags,
      View spacer1, View spacer2, View spacer3, View spacer4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.profileSection = profileSection;
    // Registering the included binding lets this binding's pending bindings also run the child's.
    // tagContainer is a plain view and is not registered.
    setContainedBinding(this.profileSection);
    this.profileStats = profileStats;
    setContainedBinding(this.profileStats);
    this.tagContainer = tagContainer;
    this.profileTags = profileTags;
    setContainedBinding(this.profileTags);
    this.spacer1 = spacer1;
    this.spacer2 = spacer2;
    this.spacer3 = spacer3;
    this.spacer4 = spacer4;
  }
  /**
   * The title may be null. Applying it is left to the subclass.
   */
  public abstract void setTitle(@Nullable String title);
}
