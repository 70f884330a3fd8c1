/*
 * Abstract binding base that holds a height LoopView, a back icon, a RecyclerView, two labels and
 * an included ToolbarBinding. It also holds a PreferencesViewModel that subclasses set through
 * setViewModel and that getViewModel reads back.
 */
package com.garreria.melanin.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garreria.melanin.viewmodel.PreferencesViewModel;
import com.weigan.loopview.LoopView;

public abstract class LookingForBindingBase extends ViewDataBinding {

    public final AppCompatImageView backIcon;
    public final RecyclerView rvBodyType;
    public final LoopView heightLoop;
    public final ToolbarBinding toolbar;
    public final AppCompatTextView labelLeft;
    public final AppCompatTextView labelRight;


    protected PreferencesViewModel mViewModel;

    protected LookingForBindingBase(Object _bindingComponent
            , View _root
            , int _localFieldCount
            , FrameLayout loopviewHolder
            , LoopView loopView
            , AppCompatImageView backIcon
            , RecyclerView lookingGenderList
            , ToolbarBinding toolbarBinding
            , AppCompatTextView labelLeft
            , AppCompatTextView labelRight
    ) {

        super(_bindingComponent, _root, _localFieldCount);

        // Constructor arguments map to fields by position. For example, loopView becomes
        // heightLoop and lookingGenderList becomes rvBodyType.
        this.heightLoop = loopView;

        this.backIcon = backIcon;

        this.rvBodyType = lookingGenderList;

        this.toolbar = toolbarBinding;
        // setContainedBinding links the toolbar binding to this one, so the toolbar's rebind
        // requests go through this binding.
        setContainedBinding(this.toolbar);

        this.labelLeft = labelLeft;

        this.labelRight = labelRight;
    }

    public abstract void setViewModel(PreferencesViewModel viewModel);
    public PreferencesViewModel getViewModel() {
        // Returns mViewModel, which is null until a subclass assigns it.
        return mViewModel;
    }

}
