/*
 * Looks up the views of the mine screen inside a root view, stores them in the fragment's fields
 * and sends clicks on the action views to the fragment's single onViewClicked handler. Because
 * there is one handler, it must tell the clicks apart by the view it receives. The constructor
 * does every lookup at once, so each listed id must be present in the layout with the expected
 * type, or construction fails. unbind reverses the work: it clears the fragment's fields, detaches
 * each listener and drops the binding's own view references. It may run only once per binding; a
 * second call throws.
 */
package com.nortatra.kuso.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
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
import com.nortatra.kuso.ui.component.RoundCornerImageView;

/**
 * Besides the fragment, it keeps a reference to each view that got a click listener, including
 * views with no fragment field, because unbind needs them to detach the listeners.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null marks a binding that has already been
   * released.
   */
  private MineFragment target;

  /**
   * These references exist only so unbind can remove the click listeners; several of them, such as
   * the login icons, are never exposed to the fragment.
   */
  private View loginShowView;
  private View logoutView;
  private View toRecordView;
  private View loginPhoneView;
  private View loginWechatView;
  private View loginQqView;
  private View loginWeiboView;
  private View lookHistoryView;
  private View dynamicWallpaperView;
  private View myDownloadView;
  private View collectMovieView;
  private View draftsView;
  private View applyCelebrityView;
  private View localImportView;
  private View uploadingView;
  private View messageView;
  private View settingView;
  private View noFlowServerView;
  private View feedbackView;
  private View taskCenterView;
  private View mineWalletView;

  /**
   * Must run on the UI thread, with source being the root of the fragment's layout. Each lookup
   * throws IllegalStateException, quoting its description string, when the id is missing. So a
   * layout change that drops one of these ids fails here, not later with a null field.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is first found untyped so that the same instance
    // can be cast into a field, remembered for unbind and given a listener.
    View view;
    target.llNoLogin = Utils.findRequiredViewAsType(source, R.id.ll_no_login, "field 'llNoLogin'", LinearLayout.class);
    // Views that are both a field and a click target are found once and then cast, so the field
    // and the listener refer to the same instance; castView throws if the view is not a
    // ConstraintLayout.
    view = Utils.findRequiredView(source, R.id.constraint_login_show, "field 'constraintLoginShow' and method 'onViewClicked'");
    target.constraintLoginShow = Utils.castView(view, R.id.constraint_login_show, "field 'constraintLoginShow'", ConstraintLayout.class);
    loginShowView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap does not run the handler twice. doClick forwards the clicked view so that
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener holds the constructor's target parameter, not the field, so it keeps
        // reaching the fragment until unbind detaches it.
        target.onViewClicked(p0);
      }
    });
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", RoundCornerImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.tvUserExplain = Utils.findRequiredViewAsType(source, R.id.tv_user_explain, "field 'tvUserExplain'", TextView.class);
    // Only the list itself is found here; its adapter and layout manager are left to the fragment.
    target.recycleLookHistory = Utils.findRequiredViewAsType(source, R.id.recycle_look_history, "field 'recycleLookHistory'", RecyclerView.class);
    target.tvUnreadMsg = Utils.findRequiredViewAsType(source, R.id.tv_unread_msg, "field 'tvUnreadMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headIvBack = Utils.findRequiredViewAsType(source, R.id.head_iv_back, "field 'headIvBack'", ImageView.class);
    target.headTvTitle = Utils.findRequiredViewAsType(source, R.id.head_tv_title, "field 'headTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_to_record, "field 'tvToRecord' and method 'onViewClicked'");
    // The view under this id must be an ImageView or a subclass of it, or castView throws.
    target.tvToRecord = Utils.castView(view, R.id.tv_to_record, "field 'tvToRecord'", ImageView.class);
    toRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlCommonHead = Utils.findRequiredViewAsType(source, R.id.rl_common_head, "field 'rlCommonHead'", RelativeLayout.class);
    target.tvTaskTip = Utils.findRequiredViewAsType(source, R.id.tv_task_tip, "field 'tvTaskTip'", TextView.class);
    target.tvWalletTip = Utils.findRequiredViewAsType(source, R.id.tv_wallet_tip, "field 'tvWalletTip'", TextView.class);
    // From here on the click targets have no fragment field. They are found only to attach the
    // listener, which is why the description names just the method.
    view = Utils.findRequiredView(source, R.id.iv_login_phone, "method 'onViewClicked'");
    loginPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_wechat, "method 'onViewClicked'");
    loginWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_qq, "method 'onViewClicked'");
    loginQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_weibo, "method 'onViewClicked'");
    loginWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_history, "method 'onViewClicked'");
    lookHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dynamic_willpaper, "method 'onViewClicked'");
    dynamicWallpaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_download, "method 'onViewClicked'");
    myDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect_movie, "method 'onViewClicked'");
    collectMovieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_drafts_mine, "method 'onViewClicked'");
    draftsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_applyfor_celebrity, "method 'onViewClicked'");
    applyCelebrityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_localimport, "method 'onViewClicked'");
    localImportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_uploading, "method 'onViewClicked'");
    uploadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message, "method 'onViewClicked'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onViewClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_flow_server, "method 'onViewClicked'");
    noFlowServerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onViewClicked'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_task_center, "method 'onViewClicked'");
    taskCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last binding. unbind must release the same set of views, so any click target added here also
    // needs a matching detach there.
    view = Utils.findRequiredView(source, R.id.rl_mine_wallet, "method 'onViewClicked'");
    mineWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases everything the constructor bound; call it once, when the fragment's view is torn
   * down.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before clearing, so this.target is already null before any field is
    // touched and a second call hits the exception at once.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields lets the old view tree be collected while the fragment object
    // lives on. Fragment code that runs afterwards sees these fields as null.
    target.llNoLogin = null;
    target.constraintLoginShow = null;
    target.ivUserIcon = null;
    target.tvUserName = null;
    target.tvUserId = null;
    target.tvUserExplain = null;
    target.recycleLookHistory = null;
    target.tvUnreadMsg = null;
    target.tvLogout = null;
    target.headIvBack = null;
    target.headTvTitle = null;
    target.tvToRecord = null;
    target.rlCommonHead = null;
    target.tvTaskTip = null;
    target.tvWalletTip = null;

    // Each listener holds the fragment, so it is removed before the reference is dropped.
    // Otherwise the view would keep the fragment reachable, and a late click would call
    // onViewClicked on a fragment whose fields are already null.
    loginShowView.setOnClickListener(null);
    loginShowView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    toRecordView.setOnClickListener(null);
    toRecordView = null;
    // Views with no fragment field are reachable only through these references, so they must be
    // detached here.
    loginPhoneView.setOnClickListener(null);
    loginPhoneView = null;
    loginWechatView.setOnClickListener(null);
    loginWechatView = null;
    loginQqView.setOnClickListener(null);
    loginQqView = null;
    loginWeiboView.setOnClickListener(null);
    loginWeiboView = null;
    lookHistoryView.setOnClickListener(null);
    lookHistoryView = null;
    dynamicWallpaperView.setOnClickListener(null);
    dynamicWallpaperView = null;
    myDownloadView.setOnClickListener(null);
    myDownloadView = null;
    collectMovieView.setOnClickListener(null);
    collectMovieView = null;
    draftsView.setOnClickListener(null);
    draftsView = null;
    applyCelebrityView.setOnClickListener(null);
    applyCelebrityView = null;
    localImportView.setOnClickListener(null);
    localImportView = null;
    uploadingView.setOnClickListener(null);
    uploadingView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    noFlowServerView.setOnClickListener(null);
    noFlowServerView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    taskCenterView.setOnClickListener(null);
    taskCenterView = null;
    mineWalletView.setOnClickListener(null);
    mineWalletView = null;
  }
}
