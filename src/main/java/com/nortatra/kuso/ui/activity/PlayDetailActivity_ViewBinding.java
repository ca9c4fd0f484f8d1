/*
 * Connects PlayDetailActivity to its layout. The constructor looks up each required view under a
 * root view, casts it to its field type and assigns it, and on clickable views attaches listeners
 * that call the activity's handlers. unbind clears every field and listener, and it may be called
 * only once per binding.
 */
package com.nortatra.kuso.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.nortatra.kuso.R;
import com.nortatra.kuso.ui.component.IjkNiceDanmuView;
import com.nortatra.kuso.ui.component.LoadingButton;
import com.nortatra.kuso.ui.component.RoundCornerImageView;
import com.nortatra.kuso.ui.component.SwipeBackLayout;

public class PlayDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind sets it to null and uses that to reject a second call.
   */
  private PlayDetailActivity target;

  /**
   * Each clickable view is kept so unbind can detach its listener after the activity's field is
   * cleared.
   */
  private View ivBackView;

  private View roundIvUserView;

  private View ivAddFollowView;

  private View ivMoreView;

  private View ivDeleteView;

  private View replyCommentView;

  @UiThread
  public PlayDetailActivity_ViewBinding(final PlayDetailActivity target, View source) {
    this.target = target;

    View view;
    // The text argument names the field in the exception raised when the id is missing or the view
    // has another type.
    target.nice_player = Utils.findRequiredViewAsType(source, R.id.ijk_niceplay, "field 'nice_player'", IjkNiceDanmuView.class);
    // iv_back has both handlers, so one click runs onViewClick and then onClick, in that order.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back', method 'onViewClick', and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before it is re-enabled,
    // then forwards the rest to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.round_iv_user, "field 'roundIvUser' and method 'onViewClick'");
    target.roundIvUser = Utils.castView(view, R.id.round_iv_user, "field 'roundIvUser'", RoundCornerImageView.class);
    roundIvUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    // The follow button is wired only to onClick, which sends it to the follow toggle.
    view = Utils.findRequiredView(source, R.id.iv_add_follow, "field 'ivAddFollow' and method 'onClick'");
    target.ivAddFollow = Utils.castView(view, R.id.iv_add_follow, "field 'ivAddFollow'", LoadingButton.class);
    ivAddFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tabClassfy = Utils.findRequiredViewAsType(source, R.id.tab_classfy, "field 'tabClassfy'", SlidingTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'onViewClick'");
    target.iv_more = Utils.castView(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.commentSwipeback = Utils.findRequiredViewAsType(source, R.id.comment, "field 'commentSwipeback'", SwipeBackLayout.class);
    target.recyclerview_comment = Utils.findRequiredViewAsType(source, R.id.recyclerview_comment, "field 'recyclerview_comment'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onViewClick'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The reply area is wired only to onViewClick, which opens the comment dialog without a reply
    // target.
    view = Utils.findRequiredView(source, R.id.reply_comment, "field 'reply_comment' and method 'onViewClick'");
    target.reply_comment = Utils.castView(view, R.id.reply_comment, "field 'reply_comment'", ConstraintLayout.class);
    replyCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nice_player = null;
    target.iv_back = null;
    target.roundIvUser = null;
    target.tvUserName = null;
    target.tvDetail = null;
    target.ivAddFollow = null;
    target.tabClassfy = null;
    target.vpContent = null;
    target.iv_more = null;
    target.commentSwipeback = null;
    target.recyclerview_comment = null;
    target.iv_delete = null;
    target.reply_comment = null;

    // Detaching the listeners removes the views' references to the activity held by the anonymous
    // listeners.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    roundIvUserView.setOnClickListener(null);
    roundIvUserView = null;
    ivAddFollowView.setOnClickListener(null);
    ivAddFollowView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    replyCommentView.setOnClickListener(null);
    replyCommentView = null;
  }
}
