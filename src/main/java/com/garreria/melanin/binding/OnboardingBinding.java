/*
 * Exposes thirteen linear layouts, ten image views and two text views as public final fields, and
 * one Boolean variable that getBtnDone reads back. The constructor takes the views positionally
 * and copies a subset of them into the fields, renaming several on the way, so a subclass must
 * pass its arguments in the declared order. The variable's setter is left to subclasses, which
 * decide how a new value is stored and when the layout is rebound.
 */
package com.garreria.melanin.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class OnboardingBinding extends ViewDataBinding {

    public final LinearLayout ninthLayout;

    public final LinearLayout sixthLayout;

    public final LinearLayout tenthLayout;

    public final LinearLayout eighthLayout;

    public final AppCompatImageView ivPhoto2;

    public final LinearLayout secondLayout;

    public final AppCompatImageView ivCancel3;

    public final AppCompatImageView ivCancel2;

    public final LinearLayout firstLayout;

    public final LinearLayout thirteenthLayout;

    public final AppCompatImageView ivPhoto1;

    public final AppCompatImageView fourthImage;

    public final AppCompatTextView tvUserHeight;

    public final LinearLayout eleventhLayout;

    public final LinearLayout seventhLayout;

    public final LinearLayout fifthLayout;

    public final LinearLayout twelfthLayout;

    public final AppCompatImageView ivPlus3;

    public final AppCompatImageView ivPlus2;

    public final AppCompatTextView firstTitle;

    public final AppCompatImageView ivCancel1;

    public final LinearLayout fourthLayout;

    public final AppCompatImageView ivPhoto3;

    public final AppCompatImageView ivPlus1;

    public final LinearLayout thirdLayout;

    /**
     * Backing field for the btnDone variable; getBtnDone reads it, and it stays null until
     * assigned.
     */
    protected Boolean selectedFlag;

    /**
     * Views are matched by position, not by name, so swapping two arguments of the same type
     * compiles but puts the wrong view in a field.
     */
    protected OnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout rootLayout, ConstraintLayout layoutSecond, ConstraintLayout layoutThird,
        AppCompatImageView imageFirst, AppCompatImageView imageSecond,
        AppCompatImageView imageThird, AppCompatImageView imageFourth,
        AppCompatImageView imageFifth, AppCompatImageView imageSixth,
        AppCompatImageView imageSeventh, AppCompatImageView imageEighth,
        AppCompatImageView imageNinth, AppCompatImageView imageTenth, LinearLayout firstLayout,
        LinearLayout secondLayout, LinearLayout thirdLayout, LinearLayout fourthLayout,
        LinearLayout fifthLayout, LinearLayout sixthLayout, LinearLayout seventhLayout,
        LinearLayout eighthLayout, LinearLayout ninthLayout, LinearLayout tenthLayout,
        LinearLayout eleventhLayout, LinearLayout twelfthLayout, LinearLayout thirteenthLayout,
        AppCompatTextView textLabel1, AppCompatTextView textLabel2, AppCompatTextView textLabel3,
        AppCompatTextView textLabel4, AppCompatTextView firstTitle, AppCompatTextView textLabel5,
        AppCompatTextView textLabel6, AppCompatTextView textLabel7, AppCompatTextView textLabel8,
        AppCompatTextView textLabel9, AppCompatTextView textLabel10, AppCompatTextView textLabel11,
        AppCompatTextView textLabel12, AppCompatTextView textLabel13, AppCompatTextView textLabel14,
        AppCompatTextView textLabel15, AppCompatTextView textLabel16, AppCompatTextView textLabel17,
        AppCompatTextView textLabel18, AppCompatTextView secondTitle, AppCompatTextView textLabel19,
        AppCompatTextView textLabel20, AppCompatTextView textLabel21, AppCompatTextView textLabel22,
        AppCompatTextView textLabel23, AppCompatTextView textLabel24, AppCompatTextView textLabel25,
        AppCompatTextView textLabel26, AppCompatTextView textLabel27) {
        super(_bindingComponent, _root, _localFieldCount);
        // The first three image arguments become the three ivCancel views, in order.
        this.ivCancel1 = imageFirst;
        this.ivCancel2 = imageSecond;
        this.ivCancel3 = imageThird;
        this.fourthImage = imageFourth;
        // Image arguments five to seven become ivPhoto1 to ivPhoto3.
        this.ivPhoto1 = imageFifth;
        this.ivPhoto2 = imageSixth;
        this.ivPhoto3 = imageSeventh;
        // Image arguments eight to ten become ivPlus1 to ivPlus3.
        this.ivPlus1 = imageEighth;
        this.ivPlus2 = imageNinth;
        this.ivPlus3 = imageTenth;
        // Each layout argument lands in the field of the same name, first through thirteenth.
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.fifthLayout = fifthLayout;
        this.sixthLayout = sixthLayout;
        this.seventhLayout = seventhLayout;
        this.eighthLayout = eighthLayout;
        this.ninthLayout = ninthLayout;
        this.tenthLayout = tenthLayout;
        this.eleventhLayout = eleventhLayout;
        this.twelfthLayout = twelfthLayout;
        this.thirteenthLayout = thirteenthLayout;
        this.firstTitle = firstTitle;
        // The secondTitle argument is stored as tvUserHeight; there is no secondTitle field.
        this.tvUserHeight = secondTitle;
    }

    /**
     * The implementation keeps the value in selectedFlag.
     */
    public abstract void setBtnDone(Boolean btnDone);
    /**
     * Reads selectedFlag directly, so btnDone and selectedFlag are one value under two names; null
     * until assigned.
     */
    public Boolean getBtnDone() {
        return selectedFlag;
    }
}
