/*
 * Connects a comment row's five views to the holder's fields. Taps on the avatar, name and like
 * count go to the holder's clickListener through debouncing listeners, which drop rapid repeat
 * taps. The three clickable views are kept here so that unbind can detach their listeners after
 * nulling the fields; unbind throws if called twice.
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

public class CommentPopupWindowAdapter$Holder_ViewBinding implements Unbinder {
  private CommentPopupWindowAdapter.Holder target;

  private View commentHeadClickView;

  private View commentNameClickView;

  private View commentPraiseClickView;

  @UiThread
  public CommentPopupWindowAdapter$Holder_ViewBinding(final CommentPopupWindowAdapter.Holder target,
      View source) {
    this.target = target;

    View view;
    // One view instance serves as both the field value and the click source, and castView then
    // checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.comment_head, "field 'commentHead' and method 'clickListener'");
    target.commentHead = Utils.castView(view, R.id.comment_head, "field 'commentHead'", ImageView.class);
    commentHeadClickView = view;
    // The listener holds the final target, so taps would still reach the holder after unbind
    // unless unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_name, "field 'commentName' and method 'clickListener'");
    target.commentName = Utils.castView(view, R.id.comment_name, "field 'commentName'", TextView.class);
    commentNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_praise, "field 'commentPraise' and method 'clickListener'");
    target.commentPraise = Utils.castView(view, R.id.comment_praise, "field 'commentPraise'", TextView.class);
    commentPraiseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickListener(v);
      }
    });
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", TextView.class);
    target.commentTime = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'commentTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentPopupWindowAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentHead = null;
    target.commentName = null;
    target.commentPraise = null;
    target.commentContent = null;
    target.commentTime = null;

    // Listeners are cleared through the stored views, because the holder's fields were nulled just
    // above.
    commentHeadClickView.setOnClickListener(null);
    commentHeadClickView = null;
    commentNameClickView.setOnClickListener(null);
    commentNameClickView = null;
    commentPraiseClickView.setOnClickListener(null);
    commentPraiseClickView = null;
  }
}
