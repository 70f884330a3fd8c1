/*
 * Abstract data binding for the R.layout.item_report_reason row. It holds one text view and the
 * ReportReasonlistResponseFields value that subclasses set through setReason. The static inflate
 * methods are the way to build it.
 */
package com.garreria.melanin.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.base.network.model.ReportReasonlistResponseFields;
import com.garreria.melanin.R;

public abstract class ItemReportReasonBinding extends ViewDataBinding {

    public final AppCompatTextView textReason;

    protected ReportReasonlistResponseFields mReason;

    /**
     * Keeps the textReason view and passes the slot count on to the base class.
     */
    protected ItemReportReasonBinding(Object _bindingComponent
            , View _root
            , int _localFieldCount
            , AppCompatTextView textReason
    ) {

        super(_bindingComponent, _root, _localFieldCount);

        this.textReason = textReason;
    }

    public abstract void setReason(ReportReasonlistResponseFields reason);
    public ReportReasonlistResponseFields getReason() {
        // Returns mReason, which is null until it is assigned.
        return mReason;
    }

    public static ItemReportReasonBinding inflate( LayoutInflater inflater
            ,  ViewGroup root
            , boolean attachToRoot
    ) {
        // Uses DataBindingUtil's default component, so it behaves like the four-argument form
        // given that component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static ItemReportReasonBinding inflate(LayoutInflater inflater
            ,  ViewGroup root
            , boolean attachToRoot
            , Object _bindingComponent
    ) {
        // The cast fails with ClassCastException if item_report_reason is not bound to a subclass
        // of this type.
        return (ItemReportReasonBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_report_reason, root, attachToRoot, _bindingComponent);
    }
}
