/*
 * Abstract data binding base for a card layout that receives many views from a concrete binding
 * and keeps four of them as final public fields.
 */
package com.garreria.melanin.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardButtonBinding
   extends ViewDataBinding {
  public final AppCompatButton btnTakePhoto;

  public final AppCompatImageView ivIconEnd;

  public final AppCompatImageView imageSelect;

  public final AppCompatTextView tvRetake;

  /**
   * The views are kept under new names: btnPrimary becomes btnTakePhoto, ivIconStart becomes
   * imageSelect and tvValue becomes tvRetake, while ivIconEnd keeps its own name.
   */
  protected CardButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnPrimary, CardView cvIconContainer, CardView cvIconEndContainer,
      AppCompatImageView ivIconEnd, AppCompatImageView ivIconStart, View lineViewHorizontal,
      AppCompatTextView tvCaption, AppCompatTextView tvLabel, AppCompatTextView tvSubtitle,
      AppCompatTextView tvValue, AppCompatTextView txtSubscribeTitle,
      AppCompatTextView txtSummaryTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTakePhoto = btnPrimary;
    this.ivIconEnd = ivIconEnd;
    this.imageSelect = ivIconStart;
    this.tvRetake = tvValue;
  }
}
