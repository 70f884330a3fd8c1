/*
 * Declares a profile layout's views, three of them nested layout bindings, plus two bindable
 * values (a title string and a click listener) whose setters a subclass implements. The
 * constructor stores the views by argument position. It registers each nested binding with this
 * binding as its container.
 */
package com.garreria.melanin.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileInfoBinding extends ViewDataBinding {
  @NonNull
  public final View llBoostProfile;
  @NonNull
  public final SingleButtonBinding profileSection;
  @NonNull
  public final DirectContinueBinding profileStats;
  @NonNull
  public final LinearLayout llInApp;
  @NonNull
  public final AbstractIncognitoBinding llIncognito;
  @NonNull
  public final View llPremiumMembership;
  @NonNull
  public final View llRewindProfile;
  @NonNull
  public final View llVideoCall;
  @NonNull
  public final View llWorldWide;
  @Bindable
  protected String mTitle;
  @Bindable
  protected View.OnClickListener mClick;
  /**
   * Fields take arguments by position: divider goes into llBoostProfile, and the four spacers go
   * into llPremiumMembership, llRewindProfile, llVideoCall and llWorldWide in that order.
   */
  protected ProfileInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView about, View divider, SingleButtonBinding profileSection,
      DirectContinueBinding profileStats, LinearLayout tagContainer, AbstractIncognitoBinding profileTags,
      View spacer1, View spacer2, View spacer3, View spacer4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llBoostProfile = divider;
    this.profileSection = profileSection;
    // Each registration passes the field assigned just before it, so it must follow that
    // assignment.
    setContainedBinding(this.profileSection);
    this.profileStats = profileStats;
    setContainedBinding(this.profileStats);
    this.llInApp = tagContainer;
    this.llIncognito = profileTags;
    setContainedBinding(this.llIncognito);
    this.llPremiumMembership = spacer1;
    this.llRewindProfile = spacer2;
    this.llVideoCall = spacer3;
    this.llWorldWide = spacer4;
  }
  public abstract void setTitle(@Nullable String title);
  public String getTitle() {
    return mTitle;
  }
  public abstract void setClick(@Nullable View.OnClickListener click);
  public View.OnClickListener getClick() {
    return mClick;
  }
}
