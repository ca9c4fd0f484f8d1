/*
 * Binds the single TagFlowLayout of the label row into a PlayDetailFragmentAdaper.LableHolder and
 * drops that reference on unbind; unbind works only once, because it nulls target before clearing
 * the field.
 */
package com.nortatra.kuso.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;
import com.nortatra.kuso.ui.component.flowlayout.TagFlowLayout;

public class PlayDetailFragmentAdaper$LableHolder_ViewBinding implements Unbinder {
  private PlayDetailFragmentAdaper.LableHolder target;

  @UiThread
  public PlayDetailFragmentAdaper$LableHolder_ViewBinding(PlayDetailFragmentAdaper.LableHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout has no tag_flow_layout id or that view is not a TagFlowLayout.
    target.tag_flow_layout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'tag_flow_layout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayDetailFragmentAdaper.LableHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tag_flow_layout = null;
  }
}
