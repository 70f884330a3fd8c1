/*
 * Abstract binding for a gender-selection layout that contains an included toolbar. It stores an
 * image, a radio group, two radio buttons, a recycler and two labels. setToggleEnabled and
 * setViewModel are left to a subclass, which fills the protected fields that the getters return.
 */
package com.garreria.melanin.binding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garreria.melanin.viewmodel.PreferencesViewModel;

public abstract class RadioSelectionBinding extends ViewDataBinding {
  protected PreferencesViewModel viewModel;
  protected Boolean enabled;
  public final AppCompatImageView imgNext;
  public final RadioGroup radioGender;
  public final AppCompatRadioButton rbFemale;
  public final AppCompatRadioButton rbMan;
  public final RecyclerView rvLookingGender;
  public final ToolbarBinding toolbarBinding;
  public final AppCompatTextView genderText;
  public final AppCompatTextView lookingForText;

  /**
   * partnerGenderGroup, radioFemale, radioMale and radioAll are taken but not kept. Only
   * rbFemale and rbMan are exposed.
   */
  protected RadioSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backButton, RadioGroup radioGroup, RadioGroup partnerGenderGroup,
      AppCompatRadioButton radioFirst, AppCompatRadioButton radioFemale, AppCompatRadioButton radioMale,
      AppCompatRadioButton radioAll, AppCompatRadioButton radioLast, RecyclerView listView,
      ToolbarBinding toolbarBinding, AppCompatTextView titleText,
      AppCompatTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    // Fields are not named after their parameters: imgNext takes backButton, rbFemale takes
    // radioFirst and rbMan takes radioLast.
    this.imgNext = backButton;
    this.radioGender = radioGroup;
    this.rbFemale = radioFirst;
    this.rbMan = radioLast;
    this.rvLookingGender = listView;
    this.toolbarBinding = toolbarBinding;
    // Registering the included toolbar as contained routes its rebind requests through this
    // binding.
    setContainedBinding(this.toolbarBinding);
    this.genderText = titleText;
    this.lookingForText = subtitleText;
  }
  public abstract void setToggleEnabled(Boolean toggleEnabled);
  /**
   * Returns the protected enabled field, which only a subclass's setToggleEnabled can fill; it is
   * null until then.
   */
  public Boolean getToggleEnabled() {
    return enabled;
  }
  public abstract void setViewModel(PreferencesViewModel viewModel);
  public PreferencesViewModel getViewModel() {
    return viewModel;
  }
}
