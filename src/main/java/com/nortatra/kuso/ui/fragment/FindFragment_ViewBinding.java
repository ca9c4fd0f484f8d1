/*
 * Connects FindFragment's four @BindView fields to views in the inflated layout and nulls them on
 * unbind. A missing view or one of the wrong type throws in findRequiredViewAsType, with a message
 * naming the field. unbind clears the target reference before the fields, so a second call throws
 * IllegalStateException.
 */
package com.nortatra.kuso.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.nortatra.kuso.R;

public class FindFragment_ViewBinding implements Unbinder {
  /**
   * Serves as the bound flag: non-null until unbind runs.
   */
  private FindFragment target;

  @UiThread
  public FindFragment_ViewBinding(FindFragment target, View source) {
    this.target = target;

    target.tabClassfy = Utils.findRequiredViewAsType(source, R.id.tab_classfy, "field 'tabClassfy'", SlidingTabLayout.class);
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", ImageView.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabClassfy = null;
    // After unbinding, vpContainer is null, which is why the event handlers check it before
    // switching pages.
    target.vpContainer = null;
    target.tvSearch = null;
    target.ll_top = null;
  }
}
