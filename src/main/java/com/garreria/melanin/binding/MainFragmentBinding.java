/*
 * Abstract binding base for a screen that exposes its views as public final fields. These are an
 * image ViewPager with a TabLayout indicator, three floating action buttons, two RecyclerViews, a
 * ScrollView, a ProgressBar and many text views. It also declares a Boolean variable that
 * subclasses apply in setIsMale. The constructor is its only logic and simply copies each view
 * argument into the matching field.
 */
package com.garreria.melanin.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public abstract class MainFragmentBinding extends ViewDataBinding {

    public final ImageView imageMenu;
    public final FloatingActionButton fabFirst;
    public final FloatingActionButton fabSecond;
    public final FloatingActionButton fabThird;
    public final LinearLayout buttonContainer;
    public final ViewPager imagePager;
    public final ImageView imageFirst;
    public final ImageView imageSecond;
    public final LinearLayout llDetails;
    public final LinearLayout llImageView;
    public final ScrollView mainScrollView;
    public final ProgressBar progressBar;
    public final RecyclerView rvBasicInfo;
    public final RecyclerView rvLanguages;
    public final TabLayout tabIndicator;
    public final AppCompatTextView tvAnimalName;
    public final AppCompatTextView tvPersonTypeDescription;
    public final AppCompatTextView tvUserAge;
    public final AppCompatTextView tvUserBody;
    public final AppCompatTextView tvUserChildren;
    public final AppCompatTextView tvUserDescription;
    public final AppCompatTextView tvUserDistance;
    public final AppCompatTextView tvUserEducation;
    public final AppCompatTextView tvUserHeight;
    public final AppCompatTextView tvUserLanguage;
    public final AppCompatTextView tvUserName;
    public final AppCompatTextView tvUserOccupation;
    public final AppCompatTextView tvUserOrigin;
    public final AppCompatTextView tvUserReligion;
    public final AppCompatTextView tvUserSCell;
    public final AppCompatTextView tvUsergender;

    /**
     * Boxed, so it can be null. No getter is declared, so subclasses read the field directly.
     */
    protected Boolean mIsMale;

    /**
     * Arguments map to fields by position, and most names differ. For example, containerFirst
     * becomes buttonContainer, containerSecond becomes llDetails and containerThird becomes
     * llImageView. A subclass must pass views in exactly this order. Swapping two arguments of the
     * same type still compiles but binds the wrong view.
     */
    protected MainFragmentBinding(Object _bindingComponent
            , View _root
            , int _localFieldCount
            , ImageView imageMenu
            , FloatingActionButton fabFirst
            , FloatingActionButton fabSecond
            , FloatingActionButton fabThird
            , LinearLayout containerFirst
            , ViewPager pager
            , ImageView imageFirst
            , ImageView imageSecond
            , ConstraintLayout rlContainer
            , LinearLayout containerSecond
            , LinearLayout containerThird
            , ScrollView scrollContent
            , ProgressBar progressBar
            , RecyclerView recyclerFirst
            , RecyclerView recyclerSecond
            , TabLayout tabLayout
            , AppCompatTextView textTitle
            , AppCompatTextView textSubtitle
            , AppCompatTextView textCount
            , AppCompatTextView textLabel1
            , AppCompatTextView textLabel2
            , AppCompatTextView textLabel3
            , AppCompatTextView textLabel4
            , AppCompatTextView textLabel5
            , AppCompatTextView textLabel6
            , AppCompatTextView textLabel7
            , AppCompatTextView textLabel8
            , AppCompatTextView textLabel9
            , AppCompatTextView textLabel10
            , AppCompatTextView textLabel11
            , AppCompatTextView textLabel12
            , AppCompatTextView textLabel13
    ) {

        // The super call must come first. _localFieldCount tells the base class how many
        // observable slots the subclass registers.
        super(_bindingComponent, _root, _localFieldCount);

        this.imageMenu = imageMenu;

        this.fabFirst = fabFirst;

        this.fabSecond = fabSecond;

        this.fabThird = fabThird;

        this.buttonContainer = containerFirst;

        this.imagePager = pager;

        this.imageFirst = imageFirst;

        this.imageSecond = imageSecond;

        this.llDetails = containerSecond;

        this.llImageView = containerThird;

        this.mainScrollView = scrollContent;

        this.progressBar = progressBar;

        this.rvBasicInfo = recyclerFirst;

        this.rvLanguages = recyclerSecond;

        this.tabIndicator = tabLayout;

        // textTitle, textSubtitle and textCount become tvAnimalName, tvPersonTypeDescription and
        // tvUserAge.
        this.tvAnimalName = textTitle;

        this.tvPersonTypeDescription = textSubtitle;

        this.tvUserAge = textCount;

        // textLabel1 through textLabel13 fill tvUserBody through tvUsergender in the order the
        // fields are declared. For example, textLabel8 becomes tvUserName.
        this.tvUserBody = textLabel1;

        this.tvUserChildren = textLabel2;

        this.tvUserDescription = textLabel3;

        this.tvUserDistance = textLabel4;

        this.tvUserEducation = textLabel5;

        this.tvUserHeight = textLabel6;

        this.tvUserLanguage = textLabel7;

        this.tvUserName = textLabel8;

        this.tvUserOccupation = textLabel9;

        this.tvUserOrigin = textLabel10;

        this.tvUserReligion = textLabel11;

        this.tvUserSCell = textLabel12;

        this.tvUsergender = textLabel13;
    }

    /**
     * The only variable setter. Subclasses decide how the Boolean affects the views.
     */
    public abstract void setIsMale(Boolean isMale);


}
