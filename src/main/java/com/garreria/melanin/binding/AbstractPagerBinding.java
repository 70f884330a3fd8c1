/*
 * Abstract data binding base that exposes a single ViewPager as a public final field, assigned
 * once in its constructor.
 */
package com.garreria.melanin.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class AbstractPagerBinding extends ViewDataBinding {

    public final ViewPager pager;

    protected AbstractPagerBinding(Object component, View view, int i, ViewPager viewPager) {
        super(component, view, i);
        this.pager = viewPager;
    }

}
