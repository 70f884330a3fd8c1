package com.garreria.melanin.binding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garreria.melanin.viewmodel.PreferencesViewModel;

/**
 * Base for a radio selection layout with an included toolbar, a radio group, a list and title
 * texts. Subclasses own the variables.
 */
public abstract class RadioSelectionBinding extends ViewDataBinding {
  protected PreferencesViewModel mViewModel;
  protected Boolean mEnabled;
  public final AppCompatImageView backButton;
  public final RadioGroup radioGroup;
  public final AppCompatRadioButton radioFirst;
  public final AppCompatRadioButton radioLast;
  public final RecyclerView listView;
  public final ToolbarBinding toolbarBinding;
  public final AppCompatTextView titleText;
  public final AppCompatTextView subtitleText;

  /**
   * partnerGenderGroup, radioFemale, radioMale and radioAll are taken but not kept. Only
   * radioFirst and radioLast are exposed.
   */
  protected RadioSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backButton, RadioGroup radioGroup, RadioGroup partnerGenderGroup,
      AppCompatRadioButton radioFirst, AppCompatRadioButton radioFemale, AppCompatRadioButton radioMale,
      AppCompatRadioButton radioAll, AppCompatRadioButton radioLast, RecyclerView listView,
      ToolbarBinding toolbarBinding, AppCompatTextView titleText,
      AppCompatTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.radioGroup = radioGroup;
    this.radioFirst = radioFirst;
    this.radioLast = radioLast;
    this.listView = listView;
    this.toolbarBinding = toolbarBinding;
    // Registering the included toolbar lets this binding pass it the lifecycle owner and pending
    // bindings.
    setContainedBinding(this.toolbarBinding);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
  public abstract void setToggleEnabled(Boolean toggleEnabled);
  public abstract void setViewModel(PreferencesViewModel viewModel);
}
