/*
 * Binds the seven child views of a swipe-to-delete cached-video row to the holder's fields by id,
 * failing if any is absent or has a different type. unbind drops the target reference first and
 * then nulls each field, and it throws if called a second time.
 */
package com.nortatra.kuso.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;
import com.nortatra.kuso.ui.component.SwipeMenuLayout;

public class CachevideoFragmentAdapter$CacheHolder_ViewBinding implements Unbinder {
  private CachevideoFragmentAdapter.CacheHolder target;

  @UiThread
  public CachevideoFragmentAdapter$CacheHolder_ViewBinding(
      CachevideoFragmentAdapter.CacheHolder target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.tvVideoLength = Utils.findRequiredViewAsType(source, R.id.tv_video_length, "field 'tvVideoLength'", TextView.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", Button.class);
    // The swipe container is fetched as SwipeMenuLayout, so the view with this id in the layout
    // must be that class or a subclass.
    target.swip = Utils.findRequiredViewAsType(source, R.id.swip, "field 'swip'", SwipeMenuLayout.class);
    target.constra_container = Utils.findRequiredViewAsType(source, R.id.constra_container, "field 'constra_container'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CachevideoFragmentAdapter.CacheHolder target = this.target;
    // Because target is cleared before the fields, any later call fails here instead of touching a
    // released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvTitle = null;
    target.tvUser = null;
    target.tvVideoLength = null;
    target.btnDelete = null;
    target.swip = null;
    target.constra_container = null;
  }
}
