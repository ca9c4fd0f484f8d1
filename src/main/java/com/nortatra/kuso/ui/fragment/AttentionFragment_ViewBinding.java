/*
 * Connects AttentionFragment's annotated fields to views in its inflated layout by id, and routes
 * clicks on btn_to_add to the fragment's onClick. The constructor fills every field, and a missing
 * id or wrong view type makes it throw at once. unbind nulls the same fields and removes the click
 * listener, and it can run only once per binding.
 */
package com.nortatra.kuso.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.GoogleDotView;

public class AttentionFragment_ViewBinding implements Unbinder {
  private AttentionFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's own field has been nulled.
   */
  private View btnToAddView;

  @UiThread
  public AttentionFragment_ViewBinding(final AttentionFragment target, View source) {
    this.target = target;

    View view;
    target.rvSc = Utils.findRequiredViewAsType(source, R.id.rv_sc, "field 'rvSc'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", RelativeLayout.class);
    target.ivNodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'ivNodata'", ImageView.class);
    target.tvTopText = Utils.findRequiredViewAsType(source, R.id.tv_top_text, "field 'tvTopText'", TextView.class);
    target.tvBottomText = Utils.findRequiredViewAsType(source, R.id.tv_bottom_text, "field 'tvBottomText'", TextView.class);
    // Looked up as a plain View first, because the same view both fills the field and gets the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_to_add, "field 'btnToAdd' and method 'onClick'");
    target.btnToAdd = Utils.castView(view, R.id.btn_to_add, "field 'btnToAdd'", Button.class);
    btnToAddView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap posts
    // one event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'noDataView'", ConstraintLayout.class);
    target.dotView = Utils.findRequiredViewAsType(source, R.id.dotView, "field 'dotView'", GoogleDotView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionFragment target = this.target;
    // A second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that the guard above throws on any later call.
    this.target = null;

    target.rvSc = null;
    target.refreshLayout = null;
    target.flContent = null;
    target.ivNodata = null;
    target.tvTopText = null;
    target.tvBottomText = null;
    target.btnToAdd = null;
    target.noDataView = null;
    target.dotView = null;
    target.llProgress = null;

    btnToAddView.setOnClickListener(null);
    btnToAddView = null;
  }
}
