/*
 * Wires DisLikeDialog to its layout. The constructor fills the dialog's list and cancel fields and
 * routes cancel clicks to onClick. unbind nulls those fields and detaches the listener.
 */
package com.nortatra.kuso.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.nortatra.kuso.R;

public class DisLikeDialog_ViewBinding implements Unbinder {
  private DisLikeDialog target;

  private View cancelView;

  @UiThread
  public DisLikeDialog_ViewBinding(DisLikeDialog target, View source) {
    this.target = target;

    View view;
    target.rvDiaDislike = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rc_dia_dislike, "field 'rvDiaDislike'", RecyclerView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = butterknife.internal.Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    // Clicks are debounced, and they call the no-argument onClick because that handler takes no
    // View.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DisLikeDialog target = this.target;
    // Only the first unbind succeeds, because target is nulled after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDiaDislike = null;
    target.tvCancel = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
