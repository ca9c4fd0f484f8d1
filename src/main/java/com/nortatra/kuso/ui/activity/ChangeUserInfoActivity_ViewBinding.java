/*
 * Wires ChangeUserInfoActivity's fields and click handling to the views of its layout under Butter
 * Knife's Unbinder contract. The constructor looks up each required view in source by id, casts it
 * to the field's type and stores it on the target. For the eleven views in the activity's @OnClick
 * list it also keeps its own reference and installs a debouncing click listener that forwards to
 * onViewClicked. unbind undoes both steps and may run only once per binding.
 */
package com.nortatra.kuso.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.nortatra.kuso.ui.component.RoundCornerImageView;

public class ChangeUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null and uses that as its already-unbound marker.
   */
  private ChangeUserInfoActivity target;

  /**
   * Each clickable view is held here as well, so unbind can still detach its listener after the
   * activity's fields have been cleared.
   */
  private View headBackView;

  private View tvControlView;

  private View llChangeUserImgView;

  private View llChangeUserNameView;

  private View ivUserManView;

  private View tvUserManView;

  private View ivUserWomanView;

  private View tvUserWomanView;

  private View llChooseBirthdayView;

  private View llChangeManWomanView;

  private View llLocationView;

  @UiThread
  public ChangeUserInfoActivity_ViewBinding(ChangeUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Click-bearing views use findRequiredView and then castView, so the same View object is kept
    // for listener removal; display-only views use findRequiredViewAsType directly.
    view = Utils.findRequiredView(source, R.id.head_iv_back, "field 'headIvBack' and method 'onViewClicked'");
    target.headIvBack = Utils.castView(view, R.id.head_iv_back, "field 'headIvBack'", ImageView.class);
    headBackView = view;
    // The debouncing listener ignores a click that arrives while a just-delivered one is still
    // being handled, then passes the clicked view to onViewClicked, which tells the eleven views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headTvTitle = Utils.findRequiredViewAsType(source, R.id.head_tv_title, "field 'headTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_control, "field 'tvControl' and method 'onViewClicked'");
    target.tvControl = Utils.castView(view, R.id.tv_control, "field 'tvControl'", TextView.class);
    tvControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivUserImg = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'ivUserImg'", RoundCornerImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_change_user_img, "field 'llChangeUserImg' and method 'onViewClicked'");
    target.llChangeUserImg = Utils.castView(view, R.id.ll_change_user_img, "field 'llChangeUserImg'", LinearLayout.class);
    llChangeUserImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_change_user_name, "field 'llChangeUserName' and method 'onViewClicked'");
    target.llChangeUserName = Utils.castView(view, R.id.ll_change_user_name, "field 'llChangeUserName'", LinearLayout.class);
    llChangeUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_man, "field 'ivUserMan' and method 'onViewClicked'");
    target.ivUserMan = Utils.castView(view, R.id.iv_user_man, "field 'ivUserMan'", ImageView.class);
    ivUserManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_man, "field 'tvUserMan' and method 'onViewClicked'");
    target.tvUserMan = Utils.castView(view, R.id.tv_user_man, "field 'tvUserMan'", TextView.class);
    tvUserManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_woman, "field 'ivUserWoman' and method 'onViewClicked'");
    target.ivUserWoman = Utils.castView(view, R.id.iv_user_woman, "field 'ivUserWoman'", ImageView.class);
    ivUserWomanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_woman, "field 'tvUserWoman' and method 'onViewClicked'");
    target.tvUserWoman = Utils.castView(view, R.id.tv_user_woman, "field 'tvUserWoman'", TextView.class);
    tvUserWomanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWriteBirthday = Utils.findRequiredViewAsType(source, R.id.tv_write_birthday, "field 'tvWriteBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_birthday, "field 'llChooseBirthday' and method 'onViewClicked'");
    target.llChooseBirthday = Utils.castView(view, R.id.ll_choose_birthday, "field 'llChooseBirthday'", LinearLayout.class);
    llChooseBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etUserSignature = Utils.findRequiredViewAsType(source, R.id.et_user_signature, "field 'etUserSignature'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_change_man_woman, "field 'llChangeManWoman' and method 'onViewClicked'");
    target.llChangeManWoman = Utils.castView(view, R.id.ll_change_man_woman, "field 'llChangeManWoman'", LinearLayout.class);
    llChangeManWomanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl_common_head = Utils.findRequiredViewAsType(source, R.id.rl_common_head, "field 'rl_common_head'", RelativeLayout.class);
    target.tvCurrentLocation = Utils.findRequiredViewAsType(source, R.id.tv_current_location, "field 'tvCurrentLocation'", TextView.class);
    // status_bar_view is declared as a plain View, so it is stored without a cast.
    target.status_bar_view = Utils.findRequiredView(source, R.id.status_bar_view, "field 'status_bar_view'");
    target.submitPprogress = Utils.findRequiredViewAsType(source, R.id.submit_progress, "field 'submitPprogress'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_location, "field 'llLocation' and method 'onViewClicked'");
    target.llLocation = Utils.castView(view, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    llLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared first, so a second unbind throws IllegalStateException before touching
    // any field.
    ChangeUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null, and then each kept view loses its listener, so neither the
    // fields nor the listeners keep a path from these views to the activity.
    target.headIvBack = null;
    target.headTvTitle = null;
    target.tvControl = null;
    target.ivUserImg = null;
    target.llChangeUserImg = null;
    target.tvUsername = null;
    target.llChangeUserName = null;
    target.ivUserMan = null;
    target.tvUserMan = null;
    target.ivUserWoman = null;
    target.tvUserWoman = null;
    target.tvWriteBirthday = null;
    target.llChooseBirthday = null;
    target.etUserSignature = null;
    target.llChangeManWoman = null;
    target.rl_common_head = null;
    target.tvCurrentLocation = null;
    target.status_bar_view = null;
    target.submitPprogress = null;
    target.llLocation = null;
    target.rootView = null;

    headBackView.setOnClickListener(null);
    headBackView = null;
    tvControlView.setOnClickListener(null);
    tvControlView = null;
    llChangeUserImgView.setOnClickListener(null);
    llChangeUserImgView = null;
    llChangeUserNameView.setOnClickListener(null);
    llChangeUserNameView = null;
    ivUserManView.setOnClickListener(null);
    ivUserManView = null;
    tvUserManView.setOnClickListener(null);
    tvUserManView = null;
    ivUserWomanView.setOnClickListener(null);
    ivUserWomanView = null;
    tvUserWomanView.setOnClickListener(null);
    tvUserWomanView = null;
    llChooseBirthdayView.setOnClickListener(null);
    llChooseBirthdayView = null;
    llChangeManWomanView.setOnClickListener(null);
    llChangeManWomanView = null;
    llLocationView.setOnClickListener(null);
    llLocationView = null;
  }
}
