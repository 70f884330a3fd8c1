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

/**
 * Holds references to the main fragment layout's views in public final fields assigned once in the
 * constructor, so callers read them directly. The one variable, mIsMale, is applied by the
 * subclass through setIsMale.
 */
public abstract class MainFragmentBinding extends ViewDataBinding {

    public final ImageView imageMenu;
    public final FloatingActionButton fabFirst;
    public final FloatingActionButton fabSecond;
    public final FloatingActionButton fabThird;
    public final LinearLayout containerFirst;
    public final ViewPager pager;
    public final ImageView imageFirst;
    public final ImageView imageSecond;
    public final LinearLayout containerSecond;
    public final LinearLayout containerThird;
    public final ScrollView scrollContent;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerFirst;
    public final RecyclerView recyclerSecond;
    public final TabLayout tabLayout;
    public final AppCompatTextView textTitle;
    public final AppCompatTextView textSubtitle;
    public final AppCompatTextView textCount;
    public final AppCompatTextView textLabel1;
    public final AppCompatTextView textLabel2;
    public final AppCompatTextView textLabel3;
    public final AppCompatTextView textLabel4;
    public final AppCompatTextView textLabel5;
    public final AppCompatTextView textLabel6;
    public final AppCompatTextView textLabel7;
    public final AppCompatTextView textLabel8;
    public final AppCompatTextView textLabel9;
    public final AppCompatTextView textLabel10;
    public final AppCompatTextView textLabel11;
    public final AppCompatTextView textLabel12;
    public final AppCompatTextView textLabel13;

    protected Boolean mIsMale;

    /**
     * Parameter order must match the order the subclass passes the views in. Swapping two
     * parameters of the same type still compiles but binds the wrong view, most easily among the
     * three FloatingActionButtons, the two RecyclerViews and the thirteen AppCompatTextView
     * labels.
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

        super(_bindingComponent, _root, _localFieldCount);

        this.imageMenu = imageMenu;

        this.fabFirst = fabFirst;

        this.fabSecond = fabSecond;

        this.fabThird = fabThird;

        this.containerFirst = containerFirst;

        this.pager = pager;

        this.imageFirst = imageFirst;

        this.imageSecond = imageSecond;

        this.containerSecond = containerSecond;

        this.containerThird = containerThird;

        this.scrollContent = scrollContent;

        this.progressBar = progressBar;

        this.recyclerFirst = recyclerFirst;

        this.recyclerSecond = recyclerSecond;

        this.tabLayout = tabLayout;

        this.textTitle = textTitle;

        this.textSubtitle = textSubtitle;

        this.textCount = textCount;

        this.textLabel1 = textLabel1;

        this.textLabel2 = textLabel2;

        this.textLabel3 = textLabel3;

        this.textLabel4 = textLabel4;

        this.textLabel5 = textLabel5;

        this.textLabel6 = textLabel6;

        this.textLabel7 = textLabel7;

        this.textLabel8 = textLabel8;

        this.textLabel9 = textLabel9;

        this.textLabel10 = textLabel10;

        this.textLabel11 = textLabel11;

        this.textLabel12 = textLabel12;

        this.textLabel13 = textLabel13;
    }

    /**
     * Takes a boxed Boolean, so null can reach the implementation and has to be handled there.
     */
    public abstract void setIsMale(Boolean isMale);


}
