/*
 * Binds the activity's view fields by id and routes its four clickable views to onClick. The
 * constructor looks up each view with Butter Knife's required-view helpers, which throw if a view
 * is missing or of the wrong type, then casts it and stores it in the activity. The clickable
 * views are also kept here so unbind() can detach their listeners. unbind() nulls every bound
 * field and listener and throws if called a second time.
 */
package com.nortatra.kuso.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;

public class VideoInformationActivity_ViewBinding implements Unbinder {
  private VideoInformationActivity target;

  /**
   * Only the views given click listeners are kept, since unbind() has to remove those listeners;
   * the other views are just nulled on the activity.
   */
  private View backView, uploadView, draftsView, continueView;

  @UiThread
  public VideoInformationActivity_ViewBinding(final VideoInformationActivity target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    View backView = Utils.findRequiredView(source, R.id.head_iv_back, "field 'headIvBack' and method 'onClick'");
    target.headIvBack = Utils.castView(backView, R.id.head_iv_back, "field 'headIvBack'", ImageView.class);
    this.backView = backView;
    // The debouncing listener lets only one tap through from a fast burst, so a quick double tap
    // cannot run onClick twice.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.headTvTitle = Utils.findRequiredViewAsType(source, R.id.head_tv_title, "field 'headTvTitle'", TextView.class);
    target.headClear = Utils.findRequiredViewAsType(source, R.id.head_clear, "field 'headClear'", TextView.class);
    target.tvControl = Utils.findRequiredViewAsType(source, R.id.tv_control, "field 'tvControl'", TextView.class);
    target.tvToRecord = Utils.findRequiredViewAsType(source, R.id.tv_to_record, "field 'tvToRecord'", ImageView.class);
    target.headRight = Utils.findRequiredViewAsType(source, R.id.head_right, "field 'headRight'", FrameLayout.class);
    target.headToolbar = Utils.findRequiredViewAsType(source, R.id.head_toolbar, "field 'headToolbar'", Toolbar.class);
    target.rlCommonHead = Utils.findRequiredViewAsType(source, R.id.rl_common_head, "field 'rlCommonHead'", RelativeLayout.class);
    target.etVideoName = Utils.findRequiredViewAsType(source, R.id.et_video_name, "field 'etVideoName'", EditText.class);
    target.etVideoIntro = Utils.findRequiredViewAsType(source, R.id.et_video_intro, "field 'etVideoIntro'", EditText.class);
    View uploadView = Utils.findRequiredView(source, R.id.tv_upload, "field 'tvUpload' and method 'onClick'");
    target.tvUpload = Utils.castView(uploadView, R.id.tv_upload, "field 'tvUpload'", TextView.class);
    this.uploadView = uploadView;
    uploadView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", ImageView.class);
    target.rcCovers = Utils.findRequiredViewAsType(source, R.id.rc_covers, "field 'rcCovers'", RecyclerView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    View draftsView = Utils.findRequiredView(source, R.id.tv_drafts, "field 'tvDrafts' and method 'onClick'");
    target.tvDrafts = Utils.castView(draftsView, R.id.tv_drafts, "field 'tvDrafts'", TextView.class);
    this.draftsView = draftsView;
    draftsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPerfectImg = Utils.findRequiredViewAsType(source, R.id.tv_perfect_img, "field 'tvPerfectImg'", TextView.class);
    View continueView = Utils.findRequiredView(source, R.id.tv_continue, "field 'tvContinue' and method 'onClick'");
    target.tvContinue = Utils.castView(continueView, R.id.tv_continue, "field 'tvContinue'", TextView.class);
    this.continueView = continueView;
    continueView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled before the fields are cleared, so any later call takes the throwing branch.
    VideoInformationActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;

      target.statusBarView = null;
      target.headIvBack = null;
      target.headTvTitle = null;
      target.headClear = null;
      target.tvControl = null;
      target.tvToRecord = null;
      target.headRight = null;
      target.headToolbar = null;
      target.rlCommonHead = null;
      target.etVideoName = null;
      target.etVideoIntro = null;
      target.tvUpload = null;
      target.ivVideoCover = null;
      target.rcCovers = null;
      target.llContent = null;
      target.tvDrafts = null;
      target.tvPerfectImg = null;
      target.tvContinue = null;

      // Listeners are removed before the stored views are dropped, so the views stop calling into
      // the activity.
      backView.setOnClickListener(null);
      backView = null;
      uploadView.setOnClickListener(null);
      uploadView = null;
      draftsView.setOnClickListener(null);
      draftsView = null;
      continueView.setOnClickListener(null);
      continueView = null;
    }
  }
}
