package com.garreria.melanin.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jaygoo.widget.RangeSeekBar;
import com.garreria.melanin.views.profile.PreferenceActivity;

/**
 * Holds the views of the preference screen and four bindable variables, which subclasses apply.
 */
public abstract class PreferenceBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnSave;
  @NonNull
  public final AppCompatButton btnReset;
  @NonNull
  public final LinearLayout llAge;
  @NonNull
  public final LinearLayout llGender;
  @NonNull
  public final LinearLayout llDistance;
  @NonNull
  public final LinearLayout llHeight;
  @NonNull
  public final LinearLayout llInterests;
  @NonNull
  public final LinearLayout llEducation;
  @NonNull
  public final LinearLayout llReligion;
  @NonNull
  public final LinearLayout llSmoking;
  @NonNull
  public final LinearLayout llDrinking;
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final ScrollView scrollView;
  @NonNull
  public final RangeSeekBar ageSeekBar;
  @NonNull
  public final RangeSeekBar distanceSeekBar;
  @NonNull
  public final RangeSeekBar heightSeekBar;
  @NonNull
  public final SwitchCompat notificationSwitch;
  @NonNull
  public final SwitchCompat visibilitySwitch;
  @NonNull
  public final AppCompatTextView titleText;
  @NonNull
  public final AppCompatTextView subtitleText;
  @NonNull
  public final AppCompatTextView labelAge;
  @NonNull
  public final AppCompatTextView labelDistance;
  @NonNull
  public final AppCompatTextView labelHeight;
  @NonNull
  public final AppCompatTextView labelInterests;
  @NonNull
  public final AppCompatTextView labelEducation;
  @NonNull
  public final AppCompatTextView labelReligion;
  @NonNull
  public final AppCompatTextView labelSmoking;
  @NonNull
  public final AppCompatTextView labelDrinking;
  @NonNull
  public final AppCompatTextView valueAge;
  @NonNull
  public final AppCompatTextView valueDistance;
  @NonNull
  public final AppCompatTextView valueHeight;
  @NonNull
  public final AppCompatTextView valueInterests;
  @NonNull
  public final AppCompatTextView valueEducation;
  @NonNull
  public final AppCompatTextView valueReligion;
  @NonNull
  public final AppCompatTextView valueSmoking;
  @NonNull
  public final AppCompatTextView valueDrinking;
  @NonNull
  public final AppCompatTextView footerText;
  /**
   * Nullable. Setting it goes through the abstract setActivity.
   */
  @Bindable
  protected PreferenceActivity activity;
  /**
   * These flags are boxed Booleans, so each can be null as well as true or false.
   */
  @Bindable
  protected Boolean ageEnabled;
  @Bindable
  protected Boolean distanceEnabled;
  @Bindable
  protected Boolean heightEnabled;
  /**
   * seekBarContainer1 to 4 are accepted but never stored. Many parameters share a type, so
   * swapping two of them still compiles. Arguments must match this order exactly.
   */
  protected PreferenceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnSave, AppCompatButton btnReset, LinearLayout seekBarContainer1,
      LinearLayout llAge, LinearLayout llGender, LinearLayout seekBarContainer2,
      LinearLayout llDistance, LinearLayout seekBarContainer3, LinearLayout llHeight,
      LinearLayout llInterests, LinearLayout llEducation, LinearLayout llReligion,
      LinearLayout seekBarContainer4, LinearLayout llSmoking, LinearLayout llDrinking,
      ProgressBar progressBar, ScrollView scrollView, RangeSeekBar ageSeekBar,
      RangeSeekBar distanceSeekBar, RangeSeekBar heightSeekBar, SwitchCompat notificationSwitch,
      SwitchCompat visibilitySwitch, AppCompatTextView titleText, AppCompatTextView subtitleText,
      AppCompatTextView labelAge, AppCompatTextView labelDistance, AppCompatTextView labelHeight,
      AppCompatTextView labelInterests, AppCompatTextView labelEducation,
      AppCompatTextView labelReligion, AppCompatTextView labelSmoking,
      AppCompatTextView labelDrinking, AppCompatTextView valueAge, AppCompatTextView valueDistance,
      AppCompatTextView valueHeight, AppCompatTextView valueInterests,
      AppCompatTextView valueEducation, AppCompatTextView valueReligion,
      AppCompatTextView valueSmoking, AppCompatTextView valueDrinking,
      AppCompatTextView footerText) {
    // The views are assigned only after the base binding is constructed with the root and the
    // local field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.btnReset = btnReset;
    this.llAge = llAge;
    this.llGender = llGender;
    this.llDistance = llDistance;
    this.llHeight = llHeight;
    this.llInterests = llInterests;
    this.llEducation = llEducation;
    this.llReligion = llReligion;
    this.llSmoking = llSmoking;
    this.llDrinking = llDrinking;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.ageSeekBar = ageSeekBar;
    this.distanceSeekBar = distanceSeekBar;
    this.heightSeekBar = heightSeekBar;
    this.notificationSwitch = notificationSwitch;
    this.visibilitySwitch = visibilitySwitch;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.labelAge = labelAge;
    this.labelDistance = labelDistance;
    this.labelHeight = labelHeight;
    this.labelInterests = labelInterests;
    this.labelEducation = labelEducation;
    this.labelReligion = labelReligion;
    this.labelSmoking = labelSmoking;
    this.labelDrinking = labelDrinking;
    this.valueAge = valueAge;
    this.valueDistance = valueDistance;
    this.valueHeight = valueHeight;
    this.valueInterests = valueInterests;
    this.valueEducation = valueEducation;
    this.valueReligion = valueReligion;
    this.valueSmoking = valueSmoking;
    this.valueDrinking = valueDrinking;
    this.footerText = footerText;
  }
  /**
   * Each setter is abstract. The subclass decides how the value reaches the views and whether a
   * rebind follows.
   */
  public abstract void setActivity(@Nullable PreferenceActivity activity);
  public abstract void setAgeEnabled(@Nullable Boolean ageEnabled);
  public abstract void setDistanceEnabled(@Nullable Boolean distanceEnabled);
  public abstract void setHeightEnabled(@Nullable Boolean heightEnabled);
}
