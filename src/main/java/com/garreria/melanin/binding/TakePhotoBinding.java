/*
 * Base binding whose only exposed view is rootLayout. Its constructor takes the layout's action
 * buttons, images, titles, containers, labels and dividers in a fixed order, passes the binding
 * component, root and local field count to ViewDataBinding, and keeps only the rootLayout
 * argument.
 */
package com.garreria.melanin.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class TakePhotoBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;

    /**
     * Arguments are positional; rootLayout sits between fifthLayout and sixthLayout, so a subclass
     * must supply its ConstraintLayout at exactly that position.
     */
    protected TakePhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FloatingActionButton fabFirst, ImageView imageFirst, FloatingActionButton fabSecond,
        FloatingActionButton fabThird, TextView titleFirst, ImageView imageSecond, ImageView imageThird,
        ImageView imageFourth, ImageView imageFifth, ImageView imageSixth, ImageView imageSeventh,
        ImageView imageEighth, ImageView imageNinth, ImageView imageTenth, ImageView imageEleventh,
        ImageView imageTwelfth, ImageView imageThirteenth, TextView titleSecond, TextView titleThird,
        TextView titleFourth, LinearLayout firstLayout, LinearLayout secondLayout, LinearLayout thirdLayout,
        LinearLayout fourthLayout, LinearLayout fifthLayout, ConstraintLayout rootLayout,
        LinearLayout sixthLayout, LinearLayout seventhLayout, LinearLayout eighthLayout,
        LinearLayout ninthLayout, AppCompatTextView textLabel1, AppCompatTextView textLabel2,
        AppCompatTextView textLabel3, AppCompatTextView textLabel4, AppCompatTextView textLabel5,
        AppCompatTextView textLabel6, AppCompatTextView textLabel7, AppCompatTextView textLabel8,
        AppCompatTextView textLabel9, AppCompatTextView textLabel10, AppCompatTextView textLabel11,
        AppCompatTextView textLabel12, AppCompatTextView textLabel13, View dividerFirst, View dividerSecond,
        View dividerThird) {
        super(_bindingComponent, _root, _localFieldCount);
        // Final and set once here, so it cannot be replaced after construction.
        this.rootLayout = rootLayout;
    }
}
