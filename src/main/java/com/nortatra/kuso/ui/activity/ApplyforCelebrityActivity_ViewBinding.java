/*
 * Connects the activity's annotated view fields to views found under the given root, and sends
 * clicks on five views to the activity's onClick. Each required view is looked up by id and
 * checked against its field type; a missing or mistyped view fails with the quoted field
 * description. The five clickable views are also kept here, so unbind can detach their listeners
 * after clearing the activity's view fields.
 */
package com.nortatra.kuso.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;

public class ApplyforCelebrityActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the binding as cleared.
   */
  private ApplyforCelebrityActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same holds for the four view fields
   * below.
   */
  private View ivBackView;

  private View ivMoreVideoTypeView;

  private View ivAddVideoView;

  private View tvApplyforView;

  private View tvVideoTypeView;

  /**
   * Runs on the main thread. Clickable views are found with findRequiredView and then cast,
   * because the untyped view is also needed for the listener. Views that take no clicks are found
   * and cast in one call.
   */
  @UiThread
  public ApplyforCelebrityActivity_ViewBinding(final ApplyforCelebrityActivity target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'headIvBack' and method 'onClick'");
    target.headIvBack = Utils.castView(view, R.id.iv_back, "field 'headIvBack'", ImageView.class);
    ivBackView = view;
    // The debouncing base class shares one enabled flag across all such listeners and ignores a
    // click that arrives before the re-enable posted by an earlier click has run, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more_video_type, "field 'ivMoreVideoType' and method 'onClick'");
    target.ivMoreVideoType = Utils.castView(view, R.id.iv_more_video_type, "field 'ivMoreVideoType'", ImageView.class);
    ivMoreVideoTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_video, "field 'ivAddVideo' and method 'onClick'");
    target.ivAddVideo = Utils.castView(view, R.id.iv_add_video, "field 'ivAddVideo'", ImageView.class);
    ivAddVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_applyfor, "field 'tvApplyfor' and method 'onClick'");
    target.tvApplyfor = Utils.castView(view, R.id.tv_applyfor, "field 'tvApplyfor'", TextView.class);
    tvApplyforView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This layout takes no clicks and is bound as a plain field; the activity anchors the category
    // popup below it.
    target.llVideoType = Utils.findRequiredViewAsType(source, R.id.ll_video_type, "field 'llVideoType'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_video_type, "field 'tvVideoType' and method 'onClick'");
    target.tvVideoType = Utils.castView(view, R.id.tv_video_type, "field 'tvVideoType'", TextView.class);
    tvVideoTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rbIsoriginal = Utils.findRequiredViewAsType(source, R.id.rb_isoriginal, "field 'rbIsoriginal'", RadioButton.class);
    target.rbNooriginal = Utils.findRequiredViewAsType(source, R.id.rb_nooriginal, "field 'rbNooriginal'", RadioButton.class);
    target.rgOriginal = Utils.findRequiredViewAsType(source, R.id.rg_original, "field 'rgOriginal'", RadioGroup.class);
    target.etQq = Utils.findRequiredViewAsType(source, R.id.et_qq, "field 'etQq'", EditText.class);
    target.etMob = Utils.findRequiredViewAsType(source, R.id.et_mob, "field 'etMob'", EditText.class);
    target.rlPerTop = Utils.findRequiredViewAsType(source, R.id.rl_per_top, "field 'rlPerTop'", RelativeLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvShowHint = Utils.findRequiredViewAsType(source, R.id.tv_show_hint, "field 'tvShowHint'", TextView.class);
    target.tvShowHint2 = Utils.findRequiredViewAsType(source, R.id.ll_show_hint_2, "field 'tvShowHint2'", LinearLayout.class);
    target.tvDimin = Utils.findRequiredViewAsType(source, R.id.tv_dimin, "field 'tvDimin'", TextView.class);
    target.tvVideoAdded = Utils.findRequiredViewAsType(source, R.id.tv_video_added, "field 'tvVideoAdded'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyforCelebrityActivity target = this.target;
    // A second unbind throws instead of doing nothing; target is cleared right after this check so
    // any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views of this layout.
    target.statusBarView = null;
    target.headIvBack = null;
    target.ivMoreVideoType = null;
    target.ivAddVideo = null;
    target.tvApplyfor = null;
    target.llVideoType = null;
    target.tvVideoType = null;
    target.rbIsoriginal = null;
    target.rbNooriginal = null;
    target.rgOriginal = null;
    target.etQq = null;
    target.etMob = null;
    target.rlPerTop = null;
    target.llContent = null;
    target.tvShowHint = null;
    target.tvShowHint2 = null;
    target.tvDimin = null;
    target.tvVideoAdded = null;

    // Listeners are removed because each anonymous listener keeps a reference to the activity
    // through the captured target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivMoreVideoTypeView.setOnClickListener(null);
    ivMoreVideoTypeView = null;
    ivAddVideoView.setOnClickListener(null);
    ivAddVideoView = null;
    tvApplyforView.setOnClickListener(null);
    tvApplyforView = null;
    tvVideoTypeView.setOnClickListener(null);
    tvVideoTypeView = null;
  }
}
