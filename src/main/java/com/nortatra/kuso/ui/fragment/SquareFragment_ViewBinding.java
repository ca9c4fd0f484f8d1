/*
 * Binds SquareFragment's view fields by id and sends clicks on the arrow icon to onViewClicked.
 * The arrow view is kept in showPopView so unbind can remove its click listener after clearing the
 * fragment's fields, and unbind may run only once.
 */
package com.nortatra.kuso.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.nortatra.kuso.R;
import com.lcodecore.tkrefreshlayout.header.GoogleDotView;

public class SquareFragment_ViewBinding implements Unbinder {
  private SquareFragment target;

  private View showPopView;

  @UiThread
  public SquareFragment_ViewBinding(final SquareFragment target, View source) {
    this.target = target;

    target.tabSquare = Utils.findRequiredViewAsType(source, R.id.tab_square, "field 'tabSquare'", SlidingTabLayout.class);
    target.viewpagerSquare = Utils.findRequiredViewAsType(source, R.id.viewpager_square, "field 'viewpagerSquare'", ViewPager.class);
    View view;
    // One lookup serves both the ivShowPop field and the click binding; castView then checks that
    // it is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_show_pop, "field 'ivShowPop' and method 'onViewClicked'");
    target.ivShowPop = Utils.castView(view, R.id.iv_show_pop, "field 'ivShowPop'", ImageView.class);
    showPopView = view;
    // DebouncingOnClickListener ignores a click that comes before the main thread has finished
    // with the previous one, so a quick double tap does not open two popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.constraintSquare = Utils.findRequiredViewAsType(source, R.id.constraint_square, "field 'constraintSquare'", ConstraintLayout.class);
    target.flSquare = Utils.findRequiredViewAsType(source, R.id.fl_square, "field 'flSquare'", FrameLayout.class);
    target.dotView = Utils.findRequiredViewAsType(source, R.id.dotView, "field 'dotView'", GoogleDotView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SquareFragment target = this.target;
    // Throws on a second call, since target is nulled on the first.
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

    // Clearing the listener drops the anonymous class's hold on the target it captured in the
    // constructor.
    showPopView.setOnClickListener(null);
    showPopView = null;
  }
}
