/*
 * Butter Knife binder for UpdateApkPop. It binds the title text, the notes list and the two image
 * buttons. Both buttons get debounced listeners that call the same onViewClicked with the clicked
 * view, which branches on the view's ID. unbind clears the four fields and detaches both
 * listeners. It throws if bindings were already cleared.
 */
package com.nortatra.kuso.ui.pop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;

public class UpdateApkPop_ViewBinding implements Unbinder {
  private UpdateApkPop target;

  private View viewIvCancel;

  private View viewIvSure;

  @UiThread
  public UpdateApkPop_ViewBinding(final UpdateApkPop target, View source) {
    this.target = target;

    View view;
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", TextView.class);
    target.updateText = Utils.findRequiredViewAsType(source, R.id.update_text, "field 'updateText'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.iv_cancel, "field 'tvCancel'", ImageView.class);
    viewIvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing the clicked view lets onViewClicked tell cancel from confirm by getId.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.iv_sure, "field 'tvSure'", ImageView.class);
    viewIvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateApkPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.updateText = null;
    target.tvCancel = null;
    target.tvSure = null;

    // Detaching the listeners keeps the views from holding this binder after unbind.
    viewIvCancel.setOnClickListener(null);
    viewIvCancel = null;
    viewIvSure.setOnClickListener(null);
    viewIvSure = null;
  }
}
