/*
 * Connects each view field of MyMessageFragmentAdapter.CommentHolder to its child view in an
 * inflated item layout, and clears those fields again. The constructor looks up every id in the
 * source view and casts it to the field's type; Butterknife's Utils throws if an id is absent.
 * unbind drops the holder reference and nulls the same six fields, and may run only once per
 * binding.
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
import com.nortatra.kuso.ui.component.RoundCornerImageView;

public class MyMessageFragmentAdapter$CommentHolder_ViewBinding implements Unbinder {
  private MyMessageFragmentAdapter.CommentHolder target;

  @UiThread
  public MyMessageFragmentAdapter$CommentHolder_ViewBinding(MyMessageFragmentAdapter.CommentHolder target, View source) {
    this.target = target;

    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", RoundCornerImageView.class);
    target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", ImageView.class);
    target.tvVideoLength = Utils.findRequiredViewAsType(source, R.id.tv_video_length, "field 'tvVideoLength'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // view_dot is held as a plain View, so it is looked up without a type cast.
    target.view_dot = Utils.findRequiredView(source, R.id.view_dot, "field 'view_dot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMessageFragmentAdapter.CommentHolder target = this.target;
    // A second unbind throws here, because the first call sets the target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserHead = null;
    target.ivVideoCover = null;
    target.tvVideoLength = null;
    target.tvDescribe = null;
    target.tvTime = null;
    target.view_dot = null;
  }
}
