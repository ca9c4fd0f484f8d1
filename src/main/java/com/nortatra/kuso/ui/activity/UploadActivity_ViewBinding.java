/*
 * Assigns UploadActivity's view fields from views found by id under the given root, and clears
 * them again on unbind. Each lookup requires the view to exist with the expected type, or
 * construction fails. unbind throws if it is called a second time.
 */
package com.nortatra.kuso.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.nortatra.kuso.R;
import com.nortatra.kuso.ui.component.CstViewPager;

public class UploadActivity_ViewBinding implements Unbinder {
  private UploadActivity target;

  @UiThread
  public UploadActivity_ViewBinding(UploadActivity target, View source) {
    this.target = target;

    target.headTvTitle = Utils.findRequiredViewAsType(source, R.id.head_tv_title, "field 'headTvTitle'", TextView.class);
    target.tvToRecord = Utils.findRequiredViewAsType(source, R.id.tv_to_record, "field 'tvToRecord'", ImageView.class);
    target.headToolbar = Utils.findRequiredViewAsType(source, R.id.head_toolbar, "field 'headToolbar'", Toolbar.class);
    target.rl_common_head = Utils.findRequiredViewAsType(source, R.id.rl_common_head, "field 'rl_common_head'", RelativeLayout.class);
    // Looked up without a type because the field is declared as a plain View.
    target.status_bar_view = Utils.findRequiredView(source, R.id.status_bar_view, "field 'status_bar_view'");
    target.tabClassfy = Utils.findRequiredViewAsType(source, R.id.tab_classfy, "field 'tabClassfy'", SlidingTabLayout.class);
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", CstViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadActivity target = this.target;
    // A repeated unbind fails here, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a later call trips the check above.
    this.target = null;

    target.headTvTitle = null;
    target.tvToRecord = null;
    target.headToolbar = null;
    target.rl_common_head = null;
    target.status_bar_view = null;
    target.tabClassfy = null;
    target.vpContainer = null;
  }
}
