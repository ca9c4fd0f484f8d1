/*
 * Binds the fields of a BottomNavigationView to the views in its layout and routes clicks on the
 * five tab containers to onViewClicked. The constructor looks up each view by id and assigns it to
 * the target. unbind reverses this by nulling the target's fields and removing the click
 * listeners. An instance can be unbound only once.
 */
package com.nortatra.kuso.ui.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;

public class BottomNavigationView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null target means the bindings are already cleared and makes a second
   * unbind throw.
   */
  private BottomNavigationView target;

  /**
   * The clickable containers are kept here so that unbind can remove their listeners after the
   * target's own fields are nulled.
   */
  private View homeView;

  private View newstView;

  private View addView;

  private View findView;

  private View mineView;

  @UiThread
  public BottomNavigationView_ViewBinding(final BottomNavigationView target, View source) {
    this.target = target;

    View view;
    // A required lookup: if the layout lacks this id, or the view is not an ImageView, the lookup
    // throws instead of leaving the field null.
    target.ivHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'", ImageView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    // One lookup serves both the field and the click handler. The message names both so that a
    // missing view reports every use of it.
    view = Utils.findRequiredView(source, R.id.ll_home, "field 'llHome' and method 'onViewClicked'");
    target.llHome = Utils.castView(view, R.id.ll_home, "field 'llHome'", LinearLayout.class);
    homeView = view;
    // The debouncing listener drops a click that arrives too soon after the previous one, so a
    // double tap does not call onViewClicked twice. The view that was clicked is passed through,
    // and onViewClicked switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivNewst = Utils.findRequiredViewAsType(source, R.id.iv_newst, "field 'ivNewst'", ImageView.class);
    target.tvNewst = Utils.findRequiredViewAsType(source, R.id.tv_newst, "field 'tvNewst'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_newst, "field 'llNewst' and method 'onViewClicked'");
    target.llNewst = Utils.castView(view, R.id.ll_newst, "field 'llNewst'", LinearLayout.class);
    newstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The add container has only an image and no text view, unlike the other four containers.
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'onViewClicked'");
    target.llAdd = Utils.castView(view, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivFind = Utils.findRequiredViewAsType(source, R.id.iv_find, "field 'ivFind'", ImageView.class);
    target.tvFind = Utils.findRequiredViewAsType(source, R.id.tv_find, "field 'tvFind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_find, "field 'llFind' and method 'onViewClicked'");
    target.llFind = Utils.castView(view, R.id.ll_find, "field 'llFind'", LinearLayout.class);
    findView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mine, "field 'llMine' and method 'onViewClicked'");
    target.llMine = Utils.castView(view, R.id.ll_mine, "field 'llMine'", LinearLayout.class);
    mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rgMainBottom is bound as a field only and gets no click listener.
    target.rgMainBottom = Utils.findRequiredViewAsType(source, R.id.rg_main_bottom, "field 'rgMainBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomNavigationView target = this.target;
    // BottomNavigationView sets its unbinder to null right after calling this, which keeps this
    // exception from being reached through detach.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHome = null;
    target.tvHome = null;
    target.llHome = null;
    target.ivNewst = null;
    target.tvNewst = null;
    target.llNewst = null;
    target.ivAdd = null;
    target.llAdd = null;
    target.ivFind = null;
    target.tvFind = null;
    target.llFind = null;
    target.ivMine = null;
    target.tvMine = null;
    target.llMine = null;
    target.rgMainBottom = null;

    // Removing the listeners drops the anonymous listeners, which hold the target.
    homeView.setOnClickListener(null);
    homeView = null;
    newstView.setOnClickListener(null);
    newstView = null;
    addView.setOnClickListener(null);
    addView = null;
    findView.setOnClickListener(null);
    findView = null;
    mineView.setOnClickListener(null);
    mineView = null;
  }
}
