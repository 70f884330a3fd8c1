/*
 * Binding for a layout with a WebView and a ProgressBar under a root LinearLayout, with no
 * variables or binding expressions. The constructor maps the views by id, webView to slot 1 and
 * progress_bar to slot 2, and hands them to the base class. After that, executeBindings only
 * clears the dirty flag.
 */
package com.garreria.melanin.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garreria.melanin.R;

public class WebViewBindingImpl extends WebViewBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.webView, 1);
        viewsWithIds.put(R.id.progress_bar, 2);
    }

    /**
     * Every bit stays set until invalidateAll sets 0x1. The flag only affects hasPendingBindings,
     * since executeBindings applies nothing.
     */
    private long dirtyFlags = -1L;


    private final LinearLayout rootLayout;
    public WebViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: root, web view and progress bar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing to apply. Clearing the flag makes hasPendingBindings return false once a
            // pass has run.
            this.dirtyFlags = 0;
        }
    }

    private WebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields. The base class receives the progress bar first, then the web view, in
        // that parameter order.
        super(bindingComponent, root, 0
                , (ProgressBar) bindings[2]
                , (WebView) bindings[1]
                );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules one pass, which only clears the flag.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return true;
    }
}
