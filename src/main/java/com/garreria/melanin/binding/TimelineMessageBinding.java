/*
 * Base binding for a timeline message row. The constructor takes the row's containers and text
 * views in the order TimelineMessageBindingImpl passes them, and forwards only the component, root
 * and field count to ViewDataBinding.
 */
package com.garreria.melanin.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class TimelineMessageBinding extends ViewDataBinding {
  protected TimelineMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clMessage, FrameLayout frCall, FrameLayout frTimeline,
      LinearLayout linearLayout, LinearLayout llMessage, AppCompatTextView tvCallDetail,
      AppCompatTextView tvDate, AppCompatTextView tvMessageFailed,
      AppCompatTextView txtCenterDateText, AppCompatTextView txtMsg) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
