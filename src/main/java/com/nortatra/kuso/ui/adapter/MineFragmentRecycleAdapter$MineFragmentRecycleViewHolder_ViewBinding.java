/*
 * Connects the thumbnail image and the two text views of a watch-history row to
 * MineFragmentRecycleAdapter.MineFragmentRecycleViewHolder. Each lookup searches the source view
 * by id and casts to the field's type, failing when a required view is missing. unbind hands the
 * references back by setting every field to null.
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

public class MineFragmentRecycleAdapter$MineFragmentRecycleViewHolder_ViewBinding implements Unbinder {
    private MineFragmentRecycleAdapter.MineFragmentRecycleViewHolder holder;

    @UiThread
    public MineFragmentRecycleAdapter$MineFragmentRecycleViewHolder_ViewBinding(MineFragmentRecycleAdapter.MineFragmentRecycleViewHolder holder, View source) {
        this.holder = holder;
        holder.videoThumb = Utils.findRequiredViewAsType(source, R.id.video_thumb, "field 'videoThumb'", ImageView.class);
        holder.videoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", TextView.class);
        holder.videoName = Utils.findRequiredViewAsType(source, R.id.video_name, "field 'videoName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragmentRecycleAdapter.MineFragmentRecycleViewHolder holder = this.holder;
        // this.holder is nulled right after the check, so only the first unbind succeeds and a
        // repeated call throws.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;
        holder.videoThumb = null;
        holder.videoTime = null;
        holder.videoName = null;
    }
}
