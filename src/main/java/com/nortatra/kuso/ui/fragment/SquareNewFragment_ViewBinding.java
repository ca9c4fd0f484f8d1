/*
 * Binds the square screen's views into a SquareNewFragment by resource id, and routes a click on
 * the pop-show image to the fragment's onViewClicked. The constructor fills every field at once.
 * unbind reverses this: it nulls those fields and detaches the click listener. It clears its own
 * target first, so it can run only once.
 */
package com.nortatra.kuso.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.nortatra.kuso.R;
import com.lcodecore.tkrefreshlayout.header.GoogleDotView;

public class SquareNewFragment_ViewBinding implements Unbinder {
  private SquareNewFragment target;

  /**
   * Kept apart from the target's ivShowPop field so that unbind can still reach the view and
   * remove its click listener after the target's fields are nulled.
   */
  private View ivShowPopView;

  @UiThread
  public SquareNewFragment_ViewBinding(final SquareNewFragment target, View source) {
    this.target = target;

    View view;
    target.tabSquare = Utils.findRequiredViewAsType(source, R.id.tab_square, "field 'tabSquare'", SlidingTabLayout.class);
    target.viewpagerSquare = Utils.findRequiredViewAsType(source, R.id.viewpager_square, "field 'viewpagerSquare'", ViewPager.class);
    // One lookup serves both the field and the click listener. A missing id makes ButterKnife
    // throw here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_show_pop, "field 'ivShowPop' and method 'onViewClicked'");
    target.ivShowPop = Utils.castView(view, R.id.iv_show_pop, "field 'ivShowPop'", ImageView.class);
    ivShowPopView = view;
    // The debouncing listener filters rapid repeat clicks, so onViewClicked is not run twice for
    // one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.constraintSquare = Utils.findRequiredViewAsType(source, R.id.constraint_square, "field 'constraintSquare'", ConstraintLayout.class);
    target.flSquare = Utils.findRequiredViewAsType(source, R.id.fl_square, "field 'flSquare'", RelativeLayout.class);
    target.dotView = Utils.findRequiredViewAsType(source, R.id.dotView, "field 'dotView'", GoogleDotView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SquareNewFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabSquare = null;
    target.viewpagerSquare = null;
    target.ivShowPop = null;
    target.viewLine = null;
    target.constraintSquare = null;
    target.flSquare = null;
    target.dotView = null;
    target.llProgress = null;

    ivShowPopView.setOnClickListener(null);
    ivShowPopView = null;
  }
}
