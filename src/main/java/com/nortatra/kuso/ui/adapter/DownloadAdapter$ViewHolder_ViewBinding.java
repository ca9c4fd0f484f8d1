/*
 * Wires the six view fields of a DownloadAdapter.ViewHolder to child views of an item layout,
 * found by id, and later sets them back to null. The constructor does every lookup at once, and
 * unbind can succeed only once per binding because the cleared target reference marks it as spent.
 */
package com.nortatra.kuso.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;
import com.nortatra.kuso.ui.component.NumberProgressBar;

public class DownloadAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected and rejected.
     */
    private DownloadAdapter.ViewHolder target;

    @UiThread
    public DownloadAdapter$ViewHolder_ViewBinding(DownloadAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup uses findRequiredViewAsType, which fails when the id is absent or the view
        // has another type, and the quoted text names the field in that error.
        target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.downloadSize = Utils.findRequiredViewAsType(source, R.id.downloadSize, "field 'downloadSize'", TextView.class);
        target.netSpeed = Utils.findRequiredViewAsType(source, R.id.netSpeed, "field 'netSpeed'", TextView.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", NumberProgressBar.class);
        target.tv_video_length = Utils.findRequiredViewAsType(source, R.id.tv_video_length, "field 'tv_video_length'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_cover = null;
        target.name = null;
        target.downloadSize = null;
        target.netSpeed = null;
        target.pbProgress = null;
        target.tv_video_length = null;

    }
}
