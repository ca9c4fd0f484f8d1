/*
 * Binds SearchActivity's views. The constructor looks up each id in source, casts it and assigns
 * the matching field; for the clear and cancel views it also attaches debouncing click listeners
 * that forward to SearchActivity.onClick. unbind reverses this by nulling every field and
 * detaching both listeners, and it may run only once.
 */
package com.nortatra.kuso.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.nortatra.kuso.R;

/**
 * 搜索页视图绑定
 */
public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SearchActivity target;

  /**
   * Kept only so that unbind can remove the click listener from each of these two views.
   */
  private View clearInputView;

  private View cancelView;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing from the layout; the description string
    // names the field in that error. The typed form also fails when the view's class does not
    // match.
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_input, "field 'ivClearInput' and method 'onClick'");
    target.ivClearInput = Utils.castView(view, R.id.iv_clear_input, "field 'ivClearInput'", ImageView.class);
    clearInputView = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier click on any bound
    // view has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvHit = Utils.findRequiredViewAsType(source, R.id.rv_hit, "field 'rvHit'", RecyclerView.class);
    target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", Toolbar.class);
    target.status_bar_view = Utils.findRequiredView(source, R.id.status_bar_view, "field 'status_bar_view'");
    target.tabSerch = Utils.findRequiredViewAsType(source, R.id.tab_serch, "field 'tabSerch'", SlidingTabLayout.class);
    target.vpSerch = Utils.findRequiredViewAsType(source, R.id.vp_serch, "field 'vpSerch'", ViewPager.class);
    target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'llResult'", LinearLayout.class);
    target.rvIndexes = Utils.findRequiredViewAsType(source, R.id.rv_Indexes, "field 'rvIndexes'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchContent = null;
    target.ivClearInput = null;
    target.tvCancel = null;
    target.rvHit = null;
    target.top_toolbar = null;
    target.status_bar_view = null;
    target.tabSerch = null;
    target.vpSerch = null;
    target.llResult = null;
    target.rvIndexes = null;

    // Removing the listeners stops them from calling onClick on an activity that is no longer
    // bound.
    clearInputView.setOnClickListener(null);
    clearInputView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
