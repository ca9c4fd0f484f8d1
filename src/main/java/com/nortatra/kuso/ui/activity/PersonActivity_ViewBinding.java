/*
 * Wires PersonActivity to its inflated layout. The constructor looks up each required view in
 * source, stores it in the activity's bound fields, and gives iv_back and tv_guanzhu debounced
 * listeners that call the activity's onClick. unbind reverses this once, clearing the fields and
 * detaching both listeners; a second call throws.
 */
package com.nortatra.kuso.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;
import com.nortatra.kuso.ui.component.LoadingButton;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.GoogleDotView;

public class PersonActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private PersonActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's fields are cleared.
   */
  private View ivBackView;

  private View tvGuanzhuView;

  @UiThread
  public PersonActivity_ViewBinding(final PersonActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted text names the field in that error.
    target.rvDetail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rvDetail'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_guanzhu, "field 'tvGuanzhu' and method 'onClick'");
    target.tvGuanzhu = Utils.castView(view, R.id.tv_guanzhu, "field 'tvGuanzhu'", LoadingButton.class);
    tvGuanzhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llPerTop = Utils.findRequiredViewAsType(source, R.id.ll_per_top, "field 'llPerTop'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.dotView = Utils.findRequiredViewAsType(source, R.id.dotView, "field 'dotView'", GoogleDotView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the check above.
    this.target = null;

    target.rvDetail = null;
    target.ivBack = null;
    target.tvPersonName = null;
    target.tvGuanzhu = null;
    target.llPerTop = null;
    target.refreshLayout = null;
    target.dotView = null;
    target.llProgress = null;
    target.rlError = null;

    // Uses the saved view references because the activity's fields were already set to null above.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvGuanzhuView.setOnClickListener(null);
    tvGuanzhuView = null;
  }
}
