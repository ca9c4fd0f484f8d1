/*
 * A bottom navigation bar that inflates its layout into itself and tracks one selected tab by name
 * in currentTab. Clicks on the five tab containers reach onViewClicked, which maps each one to an
 * index for setCurrentPosition. That method swaps the icon and text colour of the newly selected
 * tab, restores the old tab through resetTab, then tells the registered listener. The add button
 * only posts an event, and tapping the already selected Home or newst tab posts a NumberBox with
 * that index instead of changing the selection. The view fields are bound on construction and on
 * attach, and cleared on detach.
 */
package com.nortatra.kuso.ui.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import org.greenrobot.eventbus.EventBus;

import com.nortatra.kuso.R;
import com.nortatra.kuso.holder.VideoCameraEvent;
import com.nortatra.kuso.holder.NumberBox;

/**
 * 底部导航栏
 */
public class BottomNavigationView extends LinearLayout {

    /**
     * Holds one of "Home", "newst", "find" or "mine". Its value decides which tab resetTab
     * restores and whether a tap counts as a repeat tap. It starts as "Home" without any drawable
     * or colour being set here.
     */
    String currentTab = "Home";

    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.ll_home)
    LinearLayout llHome;
    @BindView(R.id.iv_newst)
    ImageView ivNewst;
    @BindView(R.id.tv_newst)
    TextView tvNewst;
    @BindView(R.id.ll_newst)
    LinearLayout llNewst;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.iv_find)
    ImageView ivFind;
    @BindView(R.id.tv_find)
    TextView tvFind;
    @BindView(R.id.ll_find)
    LinearLayout llFind;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.ll_mine)
    LinearLayout llMine;
    @BindView(R.id.rg_main_bottom)
    LinearLayout rgMainBottom;

    /**
     * Non-null while the view fields are bound. onAttachedToWindow and onDetachedFromWindow test
     * it to avoid binding twice or unbinding twice.
     */
    private Unbinder unbinder;

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Passing this as the root attaches the inflated layout as children of this LinearLayout, so
     * the bound views exist before any click or setCurrentPosition call.
     */
    public BottomNavigationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.layout_bottom, this);
        unbinder = ButterKnife.bind(this, view);
    }


    /**
     * Click positions are 0 to 4 in bar order, with the add button at 2. The listener later
     * receives a different index for the tabs after it.
     */
    @OnClick({R.id.ll_home, R.id.ll_newst, R.id.ll_add, R.id.ll_find, R.id.ll_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                setCurrentPosition(0);
                break;
            case R.id.ll_newst:
                setCurrentPosition(1);
                break;
            case R.id.ll_add:
                setCurrentPosition(2);
                break;
            case R.id.ll_find:
                setCurrentPosition(3);
                break;
            case R.id.ll_mine:
                setCurrentPosition(4);
                break;
        }
    }

    /**
     * Any index outside 0 to 4 falls through the switch and does nothing.
     */
    public void setCurrentPosition(int currentPosition) {
        switch (currentPosition) {
            case 0:
                // The new tab is highlighted first and resetTab runs before currentTab is
                // reassigned, because resetTab reads the old name. Reassigning first would leave
                // the old tab highlighted.
                if (!currentTab.equals("Home")) {
                    ivHome.setImageResource(R.drawable.nav_home_select);
                    tvHome.setTextColor(ActivityCompat.getColor(getContext(), R.color.bottom_tab_text_select));
                    resetTab(currentTab);
                    currentTab = "Home";
                    if (listener != null)
                        listener.onPositionChanged(0);
                }else {
                    // Home is already selected, so nothing is redrawn and the listener is not
                    // called; subscribers of NumberBox get index 0 instead.
                    EventBus.getDefault().post(new NumberBox(0));
                }
                break;
            case 1:
                if (!currentTab.equals("newst")) {
                    ivNewst.setImageResource(R.drawable.nav_newst_select);
                    tvNewst.setTextColor(ActivityCompat.getColor(getContext(), R.color.bottom_tab_text_select));
                    resetTab(currentTab);
                    currentTab = "newst";
                    if (listener != null)
                        listener.onPositionChanged(1);
                }else {
                    EventBus.getDefault().post(new NumberBox(1));
                }
                break;
            case 2:
                // The add button only posts a VideoCameraEvent and logs an analytics event. The
                // selected tab, the icons and the listener are left unchanged.
                EventBus.getDefault().post(new VideoCameraEvent());
                CountEvent event = new CountEvent();
                event.setEventId("1");
                event.addKeyValue("拍摄", "拍摄_主页");
                JAnalyticsInterface.onEvent(getContext(), event);
                break;
            case 3:
                // Find and mine have no repeat-tap branch, so a second tap on them does nothing.
                if (!currentTab.equals("find")) {
                    ivFind.setImageResource(R.drawable.nav_find_select);
                    tvFind.setTextColor(ActivityCompat.getColor(getContext(), R.color.bottom_tab_text_select));
                    resetTab(currentTab);
                    currentTab = "find";
                    // The listener index skips the add button. Click position 3 reports 2 and
                    // position 4 reports 3, so pages are numbered 0 to 3.
                    if (listener != null)
                        listener.onPositionChanged(2);
                }
                break;
            case 4:
                if (!currentTab.equals("mine")) {
                    ivMine.setImageResource(R.drawable.nav_mine_select);
                    tvMine.setTextColor(ActivityCompat.getColor(getContext(), R.color.bottom_tab_text_select));
                    resetTab(currentTab);
                    currentTab = "mine";
                    if (listener != null)
                        listener.onPositionChanged(3);
                }
                break;
        }
    }


    /**
     * Takes the name of the tab being left and restores its normal icon and text colour. Any name
     * other than the first three restores the mine tab.
     */
    private void resetTab(String currentPosition) {
        if (currentPosition.equals("Home")) {
            ivHome.setImageResource(R.drawable.nav_home);
            tvHome.setTextColor(ActivityCompat.getColor(getContext(), R.color.bottom_tab_text));
        } else if (currentPosition.equals("newst")) {
            ivNewst.setImageResource(R.drawable.nav_newst);
            tvNewst.setTextColor(ActivityCompat.getColor(getContext(), R.color.bottom_tab_text));
        } else if (currentPosition.equals("find")) {
            ivFind.setImageResource(R.drawable.nav_find);
            tvFind.setTextColor(ActivityCompat.getColor(getContext(), R.color.bottom_tab_text));
        } else {
            ivMine.setImageResource(R.drawable.nav_mine);
            tvMine.setTextColor(ActivityCompat.getColor(getContext(), R.color.bottom_tab_text));
        }
    }


    /**
     * May be null; every call site checks for null, so selection still works with no listener set.
     */
    OnNavigationChangeListener listener;

    public void setOnNavigationChangeListener(OnNavigationChangeListener listener) {
        this.listener = listener;
    }

    public interface OnNavigationChangeListener {
        void onPositionChanged(int position);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a detach has cleared the bindings, the fields are bound again here with this view
        // as both target and source.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The fields are bound in the constructor and again on each later attach. After this call
        // the view fields are null until the view is attached again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

}
