/*
 * Horizontal banner that pages through a list of items endlessly, with a row of dots and a title
 * line. setData rebuilds the dots and hands the list to the inner adapter, which reports
 * Integer.MAX_VALUE pages for two or more items and maps every page back to an item by position
 * modulo the list size. A page listener moves the selected dot and shows the BannerInfo title.
 * Auto-scroll advances one page every 4000 ms through a self-reposting Runnable, coordinated by
 * the playing, idle and autoScrollTask fields, and touches pause it on down and resume it on up or
 * cancel.
 */
package com.nortatra.kuso.presenter.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortatra.kuso.R;
import com.nortatra.kuso.model.BannerInfo;
import com.alritro.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：无限轮播视图
 */

public class BannerView<T> extends RelativeLayout {

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private TextView introText;

    @DrawableRes
    private int selectedDotRes;

    @DrawableRes
    private int normalDotRes;

    private ImageView selectedDot;
    private Runnable autoScrollTask = null;
    private boolean playing = false;

    /**
     * 无动作标志
     */
    private boolean idle = true;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {

        LayoutInflater.from(getContext()).inflate(R.layout.view_banner, this, true);

        viewPager = findView(R.id.view_cb_vp);
        indicatorLayout = findView(R.id.view_cb_indicator);
        introText = findView(R.id.view_cb_tv_intro);

        // 设置适配器
        BannerAdapter adapter = new BannerAdapter();
        // setData, setItemViewCreator, setItemEventListener and the page listener all cast
        // getAdapter() to BannerAdapter, so an adapter swapped in through getViewPager() makes
        // those calls throw ClassCastException.
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // 获取viewPager当前位置
                int currentPosition = viewPager.getCurrentItem();
                // The current item can be far past the list size (for example 401);
                // setSelectedDotPos and getItem both reduce it modulo their own counts.
                setSelectedDotPos(currentPosition);
                Object current = ((BannerAdapter) viewPager.getAdapter()).getItem(currentPosition);
                if (current instanceof BannerInfo) {
                    introText.setText(((BannerInfo) current).getTitle());
                }
            }
        });
    }

    private void scheduleNext() {

        // The task re-posts itself through scheduleNext after each step, giving one step every
        // 4000 ms until playing turns false.
        if (autoScrollTask == null) {
            autoScrollTask = new Runnable() {
                
                @Override
                public void run() {

                    if (playing) {
                        if (viewPager.getAdapter().getCount() > 0) {
                            // With two or more items the count is Integer.MAX_VALUE, so page 401
                            // becomes 402 and shows item 402 % size; with one item (0 + 1) % 1
                            // keeps page 0.
                            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % viewPager.getAdapter().getCount());
                        }
                        scheduleNext();
                    } else {
                        idle = true;
                    }
                }
            };
        }
        viewPager.postDelayed(autoScrollTask, 4000);
    }

    /**
     * 启动自动滚动
     */
    public void startAutoScroll() {
        playing = true;
        // idle is true only when no task is pending, so repeated starts do not post parallel
        // chains; otherwise this call just sets playing and lets the pending task carry on.
        if (idle) {
            idle = false;
            scheduleNext();
        }
    }

    /**
     * 停止自动滚动
     */
    public void stopAutoScroll() {
        playing = false;
        // Posted callbacks are not removed: the pending task still runs once, sees playing false
        // and sets idle. A start before then finds idle false, so that task resumes the chain and
        // scheduleNext builds a new Runnable because this field is null.
        autoScrollTask = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            // Asks every ancestor not to intercept this gesture, so swipes stay with the ViewPager
            // inside scrolling parents.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A finger down pauses auto-scroll; lifting or cancelling starts it again, even if
                // startAutoScroll had never been called.
                stopAutoScroll();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoScroll();
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    /**
     * 设置indicator数量
     *
     * @param count 数量
     */
    private void setDotCount(int count) {

        if (selectedDot == null) {
            selectedDot = createDot(true);
        }

        indicatorLayout.removeAllViews();
        // At least one dot is always shown, so an empty or null list still leaves the selected dot
        // in place.
        if (count < 1) {
            count = 1;
        }
        indicatorLayout.addView(selectedDot);

        for (int i = 0; i < count - 1; i++) {
            indicatorLayout.addView(createDot(false));
        }
    }

    /**
     * 创建indicator对象
     *
     * @param isSelected indicator是否被选中
     * @return indicator对象
     */
    private ImageView createDot(boolean isSelected) {

        ImageView dot = new ImageView(getContext());

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                DisplayUtils.dpToPx(6.0F), DisplayUtils.dpToPx(6.0F));
        lp.rightMargin = DisplayUtils.dpToPx(7.0F);
        dot.setLayoutParams(lp);

        if (isSelected) {
            dot.setImageResource(selectedDotRes);
            dot.setBackgroundResource(R.drawable.spot_yellow);
        } else {
            dot.setBackgroundResource(R.drawable.spot_gray);
            dot.setImageResource(normalDotRes);
        }

        return dot;
    }

    /**
     * 设置当前选中indicator
     *
     * @param position 位置
     */
    private void setSelectedDotPos(int position) {
        // With 3 dots and page 401, 401 % 3 = 2, so the selected dot is removed and re-added at
        // index 2.
        int nPos = position % indicatorLayout.getChildCount();
        indicatorLayout.removeView(selectedDot);
        indicatorLayout.addView(selectedDot, nPos);
    }

    /**
     * 根据id获取视图
     *
     * @param id 视图id
     * @param <V> 视图类型
     * @return 视图对象
     */
    @SuppressWarnings("unchecked")
    private <V extends View> V findView(@IdRes int id) {
        return (V) findViewById(id);
    }

    /**
     * 设置Banner数据
     *
     * @param list banner数据列表
     */
    public void setData(List<T> list) {
        // Dots are rebuilt before the adapter gets the items, because setItems calls
        // setCurrentItem, whose page-selected callback positions the dot using the new dot count.
        setDotCount(list == null ? 0 : list.size());
        ((BannerAdapter)viewPager.getAdapter()).setItems(list);
    }

    /**
     * 设置Banner绑定器
     *
     * @param creator Banner绑定器
     */
    public void setItemViewCreator(ItemViewCreator<T> creator) {
        ((BannerAdapter) viewPager.getAdapter()).setItemViewCreator2(creator);
    }

    /**
     * 获取内部的ViewPager对象
     *
     * @return ViewPager对象
     */
    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * 设置单项点击事件监听
     *
     * @param listener 单项点击事件监听
     */
    public void setItemEventListener(OnItemClickListener listener) {
        ((BannerAdapter) viewPager.getAdapter()).setItemEventListener2(listener);
    }

    /**
     * 轮播适配器
     *
     * @param <T> 类型
     */
    class BannerAdapter<T> extends PagerAdapter {

        private final List<T> items;

        private ItemViewCreator itemViewCreator;

        /**
         * 单项内容的点击事件
         */
        private OnItemClickListener itemEventListener;

        BannerAdapter() {
            items = new ArrayList<>();
        }

        private void setItems(List<T> list) {
            items.clear();

            if (list != null) {
                items.addAll(list);
            }
            notifyDataSetChanged();

            if (getCount() > 0) {
                // With 3 items, 401 % Integer.MAX_VALUE is 401 and the page shows item 401 % 3 =
                // 2, leaving pages to swipe back through; with one item getCount is 1, so 401 % 1
                // selects page 0.
                int nPos = 100 * 4 + 1;
                getViewPager().setCurrentItem(nPos % getCount());
            }
        }

        void setItemViewCreator2(ItemViewCreator<T> creator) {
            itemViewCreator = creator;
        }

        void setItemEventListener2(OnItemClickListener listener) {
            itemEventListener = listener;
        }

        @Override
        public int getCount() {
            // Two or more items report Integer.MAX_VALUE pages for endless paging; zero or one
            // item report the real size, so a single banner cannot be swiped.
            return items.size() > 1 ? Integer.MAX_VALUE : items.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt after every data change so they show the current list.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            View view = null;
            final T item = getItem(position);
            // Without a creator no view is added and null is returned for the page.
            if (itemViewCreator != null) {
                view = itemViewCreator.createView(item);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemEventListener != null && items != null && items.size() > 0) {
                            // The page position is reduced to the list index before reaching the
                            // listener; for example, page 402 with 3 items gives index 0.
                            itemEventListener.onItemClick(item, position % items.size());
                        }
                    }
                });

                introText.setTextColor(Color.parseColor("#ffffff"));
                if (position == viewPager.getCurrentItem() && item instanceof BannerInfo) {
                    introText.setText(((BannerInfo) item).getTitle());
                }

                container.addView(view);
            }

            return view;
        }

        T getItem(int position) {
            return (items == null || items.size() == 0) ? null : items.get(position % items.size());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }
    }

    public interface ItemViewCreator<T> {

        View createView(T t);
    }

    public interface OnItemClickListener<T> {

        void onItemClick(T t, int position);
    }
}
