/*
 * Binds the task-center screen's views to fields of a TaskCenterActivity and sends their clicks to
 * the activity's onClick, using ButterKnife's helpers. The constructor looks up each view in the
 * given root by resource id, casts it to the field's type, stores it on the activity and, for
 * clickable views, keeps a raw reference and attaches a debouncing listener. unbind later reverses
 * this. It nulls the activity's fields, detaches every listener through the stored references, and
 * can be called only once per binding.
 */
package com.nortatra.kuso.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;
import com.alritro.utils.TimeTextView;

public class TaskCenterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as the sign that bindings are
   * already cleared.
   */
  private TaskCenterActivity target;

  /**
   * The view* fields exist only so unbind can detach the click listeners; the three ll_task*
   * containers bound at the end have no activity field, so these references are the only handle on
   * them.
   */
  private View viewTvSignIn;

  private View viewTvContinue;

  private View viewLlChestContent;

  private View viewHeadIvBack;

  private View viewTvGoLooktask;

  private View viewLlLooktask;

  private View viewTvGoTaskcomment;

  private View viewTvGoTaskshare;

  private View viewTvGoTasksharefive;

  private View viewLlTaskcomment;

  private View viewLlTaskshare;

  private View viewLlTasksharefive;

  /**
   * Every id below must exist under source. Utils.findRequiredView throws IllegalStateException
   * whose message includes the quoted description. A failure partway leaves the earlier fields
   * assigned and their listeners attached, with no binding object returned to undo them.
   */
  @UiThread
  public TaskCenterActivity_ViewBinding(TaskCenterActivity target, View source) {
    this.target = target;

    View view;
    // The quoted strings are used only to build the error message when a view is missing or has
    // the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.head_tv_title, "field 'tvTitle'", TextView.class);
    target.status_bar_view = Utils.findRequiredView(source, R.id.status_bar_view, "field 'status_bar_view'");
    // Clickable views follow one pattern: fetch as a plain View, cast into the typed field, keep
    // the raw reference for unbind, then attach the listener. castView throws if tv_sign_in is not
    // a TextView.
    view = Utils.findRequiredView(source, R.id.tv_sign_in, "field 'tvSignIn' and method 'onClick'");
    target.tvSignIn = Utils.castView(view, R.id.tv_sign_in, "field 'tvSignIn'", TextView.class);
    viewTvSignIn = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous
    // one's handling has been released on the next frame, so a fast double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All twelve click listeners in this constructor call the same target.onClick and pass the
        // clicked view, so that method has only the view to tell the sources apart.
        target.onClick(v);
      }
    });
    target.rcSignDate = Utils.findRequiredViewAsType(source, R.id.rc_sign_date, "field 'rcSignDate'", RecyclerView.class);
    target.ivChest = Utils.findRequiredViewAsType(source, R.id.iv_chest, "field 'ivChest'", ImageView.class);
    // The cast is to TimeTextView itself, so the layout must use exactly that class, or a
    // subclass, for tv_chest_state.
    target.tvChestState = Utils.findRequiredViewAsType(source, R.id.tv_chest_state, "field 'tvChestState'", TimeTextView.class);
    target.tvMarquee = Utils.findRequiredViewAsType(source, R.id.tv_marquee, "field 'tvMarquee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_continue, "field 'tvContinue' and method 'onClick'");
    target.tvContinue = Utils.castView(view, R.id.tv_continue, "field 'tvContinue'", TextView.class);
    viewTvContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chest_content, "field 'llChestContent' and method 'onClick'");
    target.llChestContent = Utils.castView(view, R.id.ll_chest_content, "field 'llChestContent'", LinearLayout.class);
    viewLlChestContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are fetched and cast in one step and get no stored reference,
    // because unbind only needs to null the activity field.
    target.rlCommonHead = Utils.findRequiredViewAsType(source, R.id.rl_common_head, "field 'rlCommonHead'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.head_iv_back, "field 'headIvBack' and method 'onClick'");
    target.headIvBack = Utils.castView(view, R.id.head_iv_back, "field 'headIvBack'", ImageView.class);
    viewHeadIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.headToolbar = Utils.findRequiredViewAsType(source, R.id.head_toolbar, "field 'headToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_go_looktask, "field 'tvGoLooktask' and method 'onClick'");
    target.tvGoLooktask = Utils.castView(view, R.id.tv_go_looktask, "field 'tvGoLooktask'", TextView.class);
    viewTvGoLooktask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_looktask, "field 'llLooktask' and method 'onClick'");
    target.llLooktask = Utils.castView(view, R.id.ll_looktask, "field 'llLooktask'", LinearLayout.class);
    viewLlLooktask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvHintLooktask = Utils.findRequiredViewAsType(source, R.id.tv_hint_looktask, "field 'tvHintLooktask'", TextView.class);
    target.tvHintTaskcomment = Utils.findRequiredViewAsType(source, R.id.tv_hint_taskcomment, "field 'tvHintTaskcomment'", TextView.class);
    target.tvHintTaskshare = Utils.findRequiredViewAsType(source, R.id.tv_hint_taskshare, "field 'tvHintTaskshare'", TextView.class);
    target.tvHintTasksharefive = Utils.findRequiredViewAsType(source, R.id.tv_hint_tasksharefive, "field 'tvHintTasksharefive'", TextView.class);
    target.tvLooktaskProgress = Utils.findRequiredViewAsType(source, R.id.tv_looktask_progress, "field 'tvLooktaskProgress'", TextView.class);
    target.tvTaskcommentProgress = Utils.findRequiredViewAsType(source, R.id.tv_taskcomment_progress, "field 'tvTaskcommentProgress'", TextView.class);
    target.tvTaskshareProgress = Utils.findRequiredViewAsType(source, R.id.tv_taskshare_progress, "field 'tvTaskshareProgress'", TextView.class);
    target.tvTasksharefiveProgress = Utils.findRequiredViewAsType(source, R.id.tv_tasksharefive_progress, "field 'tvTasksharefiveProgress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_go_taskcomment, "field 'tvGoTaskcomment' and method 'onClick'");
    target.tvGoTaskcomment = Utils.castView(view, R.id.tv_go_taskcomment, "field 'tvGoTaskcomment'", TextView.class);
    viewTvGoTaskcomment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_taskshare, "field 'tvGoTaskshare' and method 'onClick'");
    target.tvGoTaskshare = Utils.castView(view, R.id.tv_go_taskshare, "field 'tvGoTaskshare'", TextView.class);
    viewTvGoTaskshare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_tasksharefive, "field 'tvGoTasksharefive' and method 'onClick'");
    target.tvGoTasksharefive = Utils.castView(view, R.id.tv_go_tasksharefive, "field 'tvGoTasksharefive'", TextView.class);
    viewTvGoTasksharefive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The description names only the method because these three containers are bound for clicks
    // alone and are never stored on the activity.
    view = Utils.findRequiredView(source, R.id.ll_taskcomment, "method 'onClick'");
    viewLlTaskcomment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_taskshare, "method 'onClick'");
    viewLlTaskshare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tasksharefive, "method 'onClick'");
    viewLlTasksharefive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Must run on the same binding at most once, typically when the activity is torn down, and
   * subclasses overriding it have to call through.
   */
  @Override
  @CallSuper
  public void unbind() {
    TaskCenterActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity is held in a local so its fields can still be cleared after the binding drops
    // its own reference.
    this.target = null;

    // Nulling the fields keeps the activity from holding views after unbinding; any later use of
    // these fields by the activity will hit null.
    target.tvTitle = null;
    target.status_bar_view = null;
    target.tvSignIn = null;
    target.rcSignDate = null;
    target.ivChest = null;
    target.tvChestState = null;
    target.tvMarquee = null;
    target.tvContinue = null;
    target.llChestContent = null;
    target.rlCommonHead = null;
    target.headIvBack = null;
    target.headToolbar = null;
    target.tvGoLooktask = null;
    target.llLooktask = null;
    target.tvHintLooktask = null;
    target.tvHintTaskcomment = null;
    target.tvHintTaskshare = null;
    target.tvHintTasksharefive = null;
    target.tvLooktaskProgress = null;
    target.tvTaskcommentProgress = null;
    target.tvTaskshareProgress = null;
    target.tvTasksharefiveProgress = null;
    target.tvGoTaskcomment = null;
    target.tvGoTaskshare = null;
    target.tvGoTasksharefive = null;

    // Each anonymous listener captured the target, so clearing them stops the views from keeping
    // the activity reachable; this relies on the constructor having completed so none of these
    // references is null.
    viewTvSignIn.setOnClickListener(null);
    viewTvSignIn = null;
    viewTvContinue.setOnClickListener(null);
    viewTvContinue = null;
    viewLlChestContent.setOnClickListener(null);
    viewLlChestContent = null;
    viewHeadIvBack.setOnClickListener(null);
    viewHeadIvBack = null;
    viewTvGoLooktask.setOnClickListener(null);
    viewTvGoLooktask = null;
    viewLlLooktask.setOnClickListener(null);
    viewLlLooktask = null;
    viewTvGoTaskcomment.setOnClickListener(null);
    viewTvGoTaskcomment = null;
    viewTvGoTaskshare.setOnClickListener(null);
    viewTvGoTaskshare = null;
    viewTvGoTasksharefive.setOnClickListener(null);
    viewTvGoTasksharefive = null;
    viewLlTaskcomment.setOnClickListener(null);
    viewLlTaskcomment = null;
    viewLlTaskshare.setOnClickListener(null);
    viewLlTaskshare = null;
    viewLlTasksharefive.setOnClickListener(null);
    viewLlTasksharefive = null;
  }
}
