/*
 * Wires CommentDialog to its layout. The constructor finds the edit field, the delete icon and the
 * commit text by id, casts them into the dialog's fields, and sends clicks on the icon and the
 * commit text to onViewClicked. unbind nulls those fields and detaches the two click listeners.
 */
package com.nortatra.kuso.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.nortatra.kuso.R;
import com.nortatra.kuso.ui.component.MyEditText;

public class CommentDialog_ViewBinding implements Unbinder {
  private CommentDialog target;

  private View deleteView;

  private View commitView;

  @UiThread
  public CommentDialog_ViewBinding(CommentDialog target, View source) {
    this.target = target;

    View view;
    // The edit field has no click binding, so it is found and typed in one call.
    target.commentEdit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'commentEdit'", MyEditText.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.comment_del, "field 'commentDel' and method 'onViewClicked'");
    target.commentDel = butterknife.internal.Utils.castView(view, R.id.comment_del, "field 'commentDel'", ImageView.class);
    // deleteView and commitView are held so unbind can remove their listeners later.
    deleteView = view;
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap is handled once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.comment_commit, "field 'commentCommit' and method 'onViewClicked'");
    target.commentCommit = butterknife.internal.Utils.castView(view, R.id.comment_commit, "field 'commentCommit'", TextView.class);
    commitView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDialog target = this.target;
    // A second unbind throws, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentEdit = null;
    target.commentDel = null;
    target.commentCommit = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
