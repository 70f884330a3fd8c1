/*
 * Declares the views of a layout hosted by PreferenceActivity: save and reset buttons, row
 * containers, a progress bar, a scroll view, three range seek bars, two switches and a set of text
 * views. It also holds four bindable values: the activity and three nullable Boolean enable flags.
 * The constructor stores each view argument in a field by position, so the order of arguments a
 * subclass passes decides which view each field refers to. Each bindable value has an abstract
 * setter for the subclass and a getter that returns the stored field.
 */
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
  public final ScrollView scrollMain;
  @NonNull
  public final RangeSeekBar seekAgeRange;
  @NonNull
  public final RangeSeekBar seekHeight;
  @NonNull
  public final RangeSeekBar seekMiles;
  @NonNull
  public final SwitchCompat switchAgeBreaker;
  @NonNull
  public final SwitchCompat switchDistanceBreaker;
  @NonNull
  public final AppCompatTextView tvAge;
  @NonNull
  public final AppCompatTextView tvBodyType;
  @NonNull
  public final AppCompatTextView tvBodyTypeAns;
  @NonNull
  public final AppCompatTextView tvChildren;
  @NonNull
  public final AppCompatTextView tvChildrenAns;
  @NonNull
  public final AppCompatTextView tvDistance;
  @NonNull
  public final AppCompatTextView tvEducation;
  @NonNull
  public final AppCompatTextView tvEducationAns;
  @NonNull
  public final AppCompatTextView tvHeight;
  @NonNull
  public final AppCompatTextView tvInterestedIn;
  @NonNull
  public final AppCompatTextView tvInterestedInAns;
  @NonNull
  public final AppCompatTextView tvLookingGender;
  @NonNull
  public final AppCompatTextView tvLookingGenderAns;
  @NonNull
  public final AppCompatTextView tvRegion;
  @NonNull
  public final AppCompatTextView tvRegionAns;
  @NonNull
  public final AppCompatTextView tvShowMeAccount;
  @NonNull
  public final AppCompatTextView tvShowMeAccountAns;
  @NonNull
  public final AppCompatTextView tvSickleCell;
  @NonNull
  public final AppCompatTextView tvSickleCellAns;
  /**
   * Written by the subclass setter; getActivity returns it, and it is null until that setter runs.
   */
  @Bindable
  protected PreferenceActivity activity;
  /**
   * A nullable Boolean: unboxing getAgeEnabled's result directly throws NullPointerException while
   * the flag is unset; the same holds for the other two flags.
   */
  @Bindable
  protected Boolean mAgeEnabled;
  @Bindable
  protected Boolean mDistanceEnabled;
  @Bindable
  protected Boolean mHeightEnabled;
  /**
   * The assignments below pair arguments with fields by position rather than by name. For example,
   * distanceSeekBar is stored in seekHeight and heightSeekBar in seekMiles. A subclass must pass
   * views in the order of the fields they should fill.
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
    this.scrollMain = scrollView;
    this.seekAgeRange = ageSeekBar;
    this.seekHeight = distanceSeekBar;
    this.seekMiles = heightSeekBar;
    // The switches keep their argument order: the first SwitchCompat goes to switchAgeBreaker, the
    // second to switchDistanceBreaker.
    this.switchAgeBreaker = notificationSwitch;
    this.switchDistanceBreaker = visibilitySwitch;
    // The text-view arguments fill the tv fields strictly in sequence, from titleText into tvAge
    // through footerText into tvSickleCellAns.
    this.tvAge = titleText;
    this.tvBodyType = subtitleText;
    this.tvBodyTypeAns = labelAge;
    this.tvChildren = labelDistance;
    this.tvChildrenAns = labelHeight;
    this.tvDistance = labelInterests;
    this.tvEducation = labelEducation;
    this.tvEducationAns = labelReligion;
    this.tvHeight = labelSmoking;
    this.tvInterestedIn = labelDrinking;
    this.tvInterestedInAns = valueAge;
    this.tvLookingGender = valueDistance;
    this.tvLookingGenderAns = valueHeight;
    this.tvRegion = valueInterests;
    this.tvRegionAns = valueEducation;
    this.tvShowMeAccount = valueReligion;
    this.tvShowMeAccountAns = valueSmoking;
    this.tvSickleCell = valueDrinking;
    this.tvSickleCellAns = footerText;
  }
  /**
   * The subclass implements the setter, which stores the activity and can request a rebind;
   * getActivity only reads the field.
   */
  public abstract void setActivity(@Nullable PreferenceActivity activity);
  public PreferenceActivity getActivity() {
    return activity;
  }
  /**
   * The three flags follow the same pattern: an abstract setter, and a getter returning the stored
   * Boolean, which stays null until it is set.
   */
  public abstract void setAgeEnabled(@Nullable Boolean ageEnabled);
  public Boolean getAgeEnabled() {
    return mAgeEnabled;
  }
  public abstract void setDistanceEnabled(@Nullable Boolean distanceEnabled);
  public Boolean getDistanceEnabled() {
    return mDistanceEnabled;
  }
  public abstract void setHeightEnabled(@Nullable Boolean heightEnabled);
  public Boolean getHeightEnabled() {
    return mHeightEnabled;
  }
}
