/*
 * Wires one history row's views into the holder fields and routes taps on the delete icon to the
 * holder's delVideo through a debouncing listener. unbind nulls the fields and detaches that
 * listener again.
 */
package com.nortatra.kuso.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;

public class VideoHistoryAdapter$Holder_ViewBinding implements Unbinder {
  private VideoHistoryAdapter.Holder target;

  /**
   * Kept so that unbind can remove the click listener, whose anonymous class holds a reference to
   * the holder.
   */
  private View delButtonView;

  @UiThread
  public VideoHistoryAdapter$Holder_ViewBinding(final VideoHistoryAdapter.Holder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'delVideo'");
    target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
    delButtonView = view;
    // DebouncingOnClickListener ignores further taps until the main thread has handled the first
    // one, so quick double taps do not call delVideo twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delVideo();
      }
    });
    target.videoThumb = Utils.findRequiredViewAsType(source, R.id.video_thumb, "field 'videoThumb'", ImageView.class);
    target.videoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", TextView.class);
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
    target.videoPlayNum = Utils.findRequiredViewAsType(source, R.id.video_play_num, "field 'videoPlayNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoHistoryAdapter.Holder target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDel = null;
    target.videoThumb = null;
    target.videoTime = null;
    target.videoTitle = null;
    target.videoPlayNum = null;

    // Detaching the listener drops the last reference this binding keeps to the holder through the
    // click callback.
    delButtonView.setOnClickListener(null);
    delButtonView = null;
  }
}
