/*
 * Base binding for the settings screen. Public fields give callers the screen's email input,
 * images, progress bar, switches and text views. Two bindable Boolean variables carry the
 * phone-verified and direct-message states. Subclasses pass the views in by position and implement
 * both setters, and the is-getters return the stored Boolean, which can be null.
 */
package com.garreria.melanin.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class SettingsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText etEmail;

  @NonNull
  public final AppCompatImageView imgArrow;

  @NonNull
  public final AppCompatImageView imgVerified;

  @NonNull
  public final AppCompatImageView verifiedBadgeImage;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final SwitchCompat scDirectMessage;

  @NonNull
  public final SwitchCompat scIncognito;

  @NonNull
  public final SwitchCompat scPauseProfile;

  @NonNull
  public final SwitchCompat scPushNotification;

  @NonNull
  public final SwitchCompat scWorldWide;

  @NonNull
  public final TextView userPhoneText;

  @NonNull
  public final TextView privacyPolicyText;

  @NonNull
  public final TextView logoutText;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final TextView faqText;

  @NonNull
  public final TextView txtUserPhone;

  @NonNull
  public final TextView verifyAccountText;

  /**
   * Both variables are boxed, so null is a third value, and SettingsBindingImpl reads null as
   * false.
   */
  @Bindable
  protected Boolean mPhoneVerified;

  @Bindable
  protected Boolean mDirectMessageEnabled;

  protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText emailInput, AppCompatImageView arrowImage,
      AppCompatImageView verifiedImage, AppCompatImageView verifiedBadgeImage,
      ProgressBar progressBar, SwitchCompat directMessageSwitch, SwitchCompat phoneVerifiedSwitch,
      SwitchCompat pushNotificationSwitch, SwitchCompat notificationSwitch,
      SwitchCompat worldWideSwitch, TextView userPhoneText, TextView privacyPolicyText,
      TextView logoutText, TextView termsText, TextView faqText, TextView deleteAccountText,
      TextView verifyAccountText) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each field takes the argument at its position, whatever that parameter is called.
    // SettingsBindingImpl chooses which view sits at each position, so trace a field through that
    // order rather than through the parameter name.
    this.etEmail = emailInput;
    this.imgArrow = arrowImage;
    this.imgVerified = verifiedImage;
    this.verifiedBadgeImage = verifiedBadgeImage;
    this.progress = progressBar;
    this.scDirectMessage = directMessageSwitch;
    this.scIncognito = phoneVerifiedSwitch;
    this.scPauseProfile = pushNotificationSwitch;
    this.scPushNotification = notificationSwitch;
    this.scWorldWide = worldWideSwitch;
    this.userPhoneText = userPhoneText;
    this.privacyPolicyText = privacyPolicyText;
    this.logoutText = logoutText;
    this.termsText = termsText;
    this.faqText = faqText;
    this.txtUserPhone = deleteAccountText;
    this.verifyAccountText = verifyAccountText;
  }

  public abstract void setPhoneVerified(@Nullable Boolean phoneVerified);
  /**
   * Returns the raw stored value, so a caller that unboxes it must handle null first, or the
   * unboxing throws.
   */
  public Boolean isPhoneVerified() {
    return mPhoneVerified;
  }

  public abstract void setDirectMessageEnabled(@Nullable Boolean directMessageEnabled);
  public Boolean isDirectMessageEnabled() {
    return mDirectMessageEnabled;
  }
}
