/*
 * Looks up the seven views NewsFragment uses from its root view and stores them in the fragment's
 * fields when constructed, then sets those fields back to null in unbind.
 */
package com.nortatra.kuso.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.GoogleDotView;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  @UiThread
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    // The target is kept so that unbind can clear the same fields later.
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.tvNoDataHint = Utils.findRequiredViewAsType(source, R.id.tv_no_data_hint, "field 'tvNoDataHint'", TextView.class);
    target.flNewsVideo = Utils.findRequiredViewAsType(source, R.id.fl_news_video, "field 'flNewsVideo'", FrameLayout.class);
    target.clNoComment = Utils.findRequiredViewAsType(source, R.id.cl_no_comment, "field 'clNoComment'", ConstraintLayout.class);
    target.recycleFragmentNews = Utils.findRequiredViewAsType(source, R.id.recycle_fragment_news, "field 'recycleFragmentNews'", RecyclerView.class);
    target.refreshNews = Utils.findRequiredViewAsType(source, R.id.refresh_news, "field 'refreshNews'", TwinklingRefreshLayout.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    target.dotView = Utils.findRequiredViewAsType(source, R.id.dotView, "field 'dotView'", GoogleDotView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    // unbind works once; a second call throws because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment drop its views once they are destroyed while the
    // fragment itself lives on.
    target.tvNoDataHint = null;
    target.flNewsVideo = null;
    target.clNoComment = null;
    target.recycleFragmentNews = null;
    target.refreshNews = null;
    target.llProgress = null;
    target.dotView = null;
  }
}
