/*
 * Binds the five child views of a cached-movie row to its holder's fields, looking each one up by
 * id in the row view and failing if any is absent or of the wrong type. unbind clears those fields
 * and can run only once, because a second call finds no target and throws.
 */
package com.nortatra.kuso.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;

public class CacheMovieAdapter$CacheHolder_ViewBinding implements Unbinder {
  private CacheMovieAdapter.CacheHolder target;

  @UiThread
  public CacheMovieAdapter$CacheHolder_ViewBinding(CacheMovieAdapter.CacheHolder target, View source) {
    this.target = target;

    // Each lookup checks both that the view exists and its class; the quoted text names the field
    // in the error message.
    target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btn_check, "field 'btnCheck'", ImageView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.tvVideoLength = Utils.findRequiredViewAsType(source, R.id.tv_video_length, "field 'tvVideoLength'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CacheMovieAdapter.CacheHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCheck = null;
    target.ivCover = null;
    target.tvTitle = null;
    target.tvUser = null;
    target.tvVideoLength = null;
  }
}
