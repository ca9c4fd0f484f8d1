/*
 * Finds the TextView with id tv_select in a report row and stores it in the holder's tv_select
 * field. unbind clears the field and throws if it is called a second time.
 */
package com.nortatra.kuso.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;

public class ReportPopAdapter$ReportHolder_ViewBinding implements Unbinder {
    private ReportPopAdapter.ReportHolder target;

    @UiThread
    public ReportPopAdapter$ReportHolder_ViewBinding(ReportPopAdapter.ReportHolder target, View source) {
        this.target = target;

        // Throws if tv_select is missing from the row or is not a TextView.
        target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportPopAdapter.ReportHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_select = null;
    }
}
