/*
 * Connects OpenBoxDialog's count text and box layout by id, and throws if either is missing or has
 * the wrong type. unbind nulls both fields.
 */
package com.nortatra.kuso.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;

public class OpenBoxDialog_ViewBinding implements Unbinder {
    private OpenBoxDialog target;

    @UiThread
    public OpenBoxDialog_ViewBinding(OpenBoxDialog target, View source) {
        this.target = target;

        target.tvNumMenoy = Utils.findRequiredViewAsType(source, R.id.tv_num_menoy, "field 'tvNumMenoy'", TextView.class);
        target.llOpenBox = Utils.findRequiredViewAsType(source, R.id.ll_open_box, "field 'llOpenBox'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target before the fields means a repeated unbind hits the check and throws
        // IllegalStateException.
        OpenBoxDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNumMenoy = null;
        target.llOpenBox = null;
    }
}
