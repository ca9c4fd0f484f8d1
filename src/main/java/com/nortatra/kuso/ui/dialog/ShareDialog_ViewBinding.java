/*
 * Connects ShareDialog's two RecyclerView fields to the views in its layout and clears them again.
 * The constructor looks up both views by id, and unbind nulls the fields and can run only once per
 * binding.
 */
package com.nortatra.kuso.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;

public class ShareDialog_ViewBinding implements Unbinder {
    private ShareDialog target;

    @UiThread
    public ShareDialog_ViewBinding(ShareDialog target, View source) {
        this.target = target;

        // Throws if the view is absent or not a RecyclerView, so the dialog layout must contain
        // both ids.
        target.rvShare = Utils.findRequiredViewAsType(source, R.id.rv_share, "field 'rvShare'", RecyclerView.class);
        target.rcBt = Utils.findRequiredViewAsType(source, R.id.rc_bt, "field 'rcBt'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareDialog target = this.target;
        // A second unbind throws, which is why ShareDialog nulls its unbinder after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvShare = null;
        target.rcBt = null;
    }
}
