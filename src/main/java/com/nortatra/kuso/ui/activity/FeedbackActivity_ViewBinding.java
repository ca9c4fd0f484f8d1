/*
 * Binds FeedbackActivity's views by id under the source view. Clicks on the header action, the
 * submit button and the back arrow all go to the activity's single onClick(View), which switches
 * on the view id. Lookups use Butter Knife's Utils, which throws and names the field when an id is
 * missing or the view's class differs. unbind clears the target, nulls every field and detaches
 * all three click listeners; calling it a second time throws.
 */
package com.nortatra.kuso.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Each view that receives a click listener is kept in its own field, so unbind can detach it.
   */
  private View tvControlView;

  private View tvSubmitFeedbackView;

  private View headIvBackView;

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.head_tv_title, "field 'tvTitle'", TextView.class);
    // The local view is reused later for the back arrow, so it is saved into tvControlView before
    // it is reassigned.
    View view = Utils.findRequiredView(source, R.id.tv_control, "field 'tvControl' and method 'onClick'");
    target.tvControl = Utils.castView(view, R.id.tv_control, "field 'tvControl'", TextView.class);
    tvControlView = view;
    // Passing the clicked view lets onClick tell the two submit controls and the back arrow apart
    // by id. The debouncing listener ignores a click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTextNum = Utils.findRequiredViewAsType(source, R.id.tv_text_num, "field 'tvTextNum'", TextView.class);
    target.submitProgress = Utils.findRequiredViewAsType(source, R.id.submit_progress, "field 'submitProgress'", RelativeLayout.class);
    target.editInputFeedback = Utils.findRequiredViewAsType(source, R.id.edit_input_feedback, "field 'editInputFeedback'", EditText.class);
    View view1 = Utils.findRequiredView(source, R.id.tv_submit_feedback, "field 'tvSubmitFeedback' and method 'onClick'");
    target.tvSubmitFeedback = Utils.castView(view1, R.id.tv_submit_feedback, "field 'tvSubmitFeedback'", TextView.class);
    tvSubmitFeedbackView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_common_head = Utils.findRequiredViewAsType(source, R.id.rl_common_head, "field 'rl_common_head'", RelativeLayout.class);
    target.status_bar_view = Utils.findRequiredView(source, R.id.status_bar_view, "field 'status_bar_view'");
    // The back arrow has no field in the activity, only a click handler. It is therefore looked up
    // without a type cast and kept only for unbind.
    view = Utils.findRequiredView(source, R.id.head_iv_back, "method 'onClick'");
    headIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvControl = null;
    target.tvTextNum = null;
    target.submitProgress = null;
    target.editInputFeedback = null;
    target.tvSubmitFeedback = null;
    target.rl_common_head = null;
    target.status_bar_view = null;

    // Removing the listeners lets go of the references the anonymous listener classes hold to the
    // activity.
    tvControlView.setOnClickListener(null);
    tvControlView = null;
    tvSubmitFeedbackView.setOnClickListener(null);
    tvSubmitFeedbackView = null;
    headIvBackView.setOnClickListener(null);
    headIvBackView = null;
  }
}
