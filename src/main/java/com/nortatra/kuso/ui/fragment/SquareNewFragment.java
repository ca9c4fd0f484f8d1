/*
 * Shows square columns as tabs over a ViewPager of SquareNewViewPagerFragment pages, loading the
 * column list from SquareNewPresenter the first time the fragment becomes visible. initView shows
 * the progress dots and prepares the retry placeholder. A successful load builds one page per
 * column and binds the tab strip before hiding the progress, while an empty list or a failure ends
 * with the placeholder in flSquare. After a failure the placeholder appears only after a 1.5 s
 * delay, during which the progress dots stay up. onRetry removes the placeholder, shows the
 * progress and loads again, and the arrow icon opens a popup grid of the titles that switches
 * pages.
 */
package com.nortatra.kuso.ui.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.nortatra.kuso.R;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.model.SquareTitleTypeModel;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.SquareNewPresenter;
import com.nortatra.kuso.ui.adapter.PopTypeAdapter;
import com.nortatra.kuso.ui.adapter.SquarePagerAdapter;
import com.nortatra.kuso.ui.base.BaseFragment;
import com.lcodecore.tkrefreshlayout.header.GoogleDotView;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link android.support.v4.app.Fragment} subclass.
 * Use the {@link SquareNewFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SquareNewFragment extends BaseFragment {

    @BindView(R.id.tab_square)
    SlidingTabLayout tabSquare;
    @BindView(R.id.viewpager_square)
    ViewPager viewpagerSquare;
    @BindView(R.id.iv_show_pop)
    ImageView ivShowPop;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.constraint_square)
    ConstraintLayout constraintSquare;
    /**
     * Entries are only appended while loading; initView clears the list.
     */
    List<SquareNewViewPagerFragment> pages = new ArrayList<>();
    /**
     * Titles in column order, passed to the popup adapter so a cell's position is also a pager
     * index.
     */
    private List<String> columnTitles;//栏目标题
    @BindView(R.id.fl_square)
    RelativeLayout flSquare;
    private boolean loaded;//栏目信息是否已经加载过
    private View placeholderView;//加载错误占位图
    @BindView(R.id.dotView)
    GoogleDotView dotView;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;


    public SquareNewFragment() {
        // Required empty public constructor
    }

    public static SquareNewFragment newInstance() {
        return new SquareNewFragment();
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }


    public SquareNewPresenter newPresenter() {
        return new SquareNewPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_home_frg_square;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, boolean isInVisibleToUser) {
        super.onVisibilityChanged(isVisible, isInVisibleToUser);
        if (isVisible) {
            // loaded turns true on the first visible call even if the load then fails; from then
            // on only onRetry requests the columns again.
            if (!loaded) {
                loadColumns();
            }
            loaded = true;
        }
    }

    @Override
    public void initView() {
        loaded = false;
        // Progress shows as soon as the view is built, before the first visible call starts the
        // load.
        showProgress();
        placeholderView = createRetryView();
        columnTitles = new ArrayList<>();
        pages.clear();
    }


    private void loadColumns() {
        ((SquareNewPresenter) presenter).loadSquareTitles(new ResultCallback<SquareTitleTypeModel>() {
            @Override
            public void onSuccess(@NonNull SquareTitleTypeModel result) {
                // Clears a placeholder left by an earlier failure before the result is shown.
                removePlaceholder();
                List<SquareTitleTypeModel.ResultBean> columns = result.getResult();
                // On a null or empty list the progress is hidden and the retry view is shown.
                if (columns == null || columns.size() <= 0) {
                    hideProgress();
                    addPlaceholder();
                    return;
                }
                String[] titles = new String[columns.size()];
                for (int i = 0; i < columns.size(); i++) {
                    // Each page gets its column's id and name; index i of pages, columnTitles and
                    // titles refers to the same column.
                    pages.add(SquareNewViewPagerFragment.newInstance(columns.get(i).getId(), columns.get(i).getGenrename()));
                    columnTitles.add(i, columns.get(i).getGenrename());
                    titles[i] = columns.get(i).getGenrename();
                }
                viewpagerSquare.setAdapter(new SquarePagerAdapter(pages, getChildFragmentManager()));
                // The page limit equals the column count, so every column page stays alive; with 6
                // columns all 6 keep their views.
                viewpagerSquare.setOffscreenPageLimit(columns.size());
                //绑定viewpager与tab
                tabSquare.setViewPager(viewpagerSquare, titles);
                // Progress is hidden only after the adapter and tabs are in place.
                hideProgress();
            }

            @Override
            public void onFailure(@Nullable String errorMsg) {
                // addPlaceholder and the immediate removeView in showContentDelayed cancel out;
                // the placeholder returns only when the delayed runnable runs.
                addPlaceholder();
                showContentDelayed();
            }
        });
    }

    private void showContentDelayed() {
        // Detaches the placeholder at once; removeView does nothing when the view is not a child.
        flSquare.removeView(placeholderView);
        // After 1500 ms the progress is hidden and the placeholder is attached if it has no
        // parent.
        flSquare.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The null check lets the runnable end quietly if the bound views were cleared
                // during the delay.
                if (llProgress == null) return;
                if (llProgress.isShown()) {
                    llProgress.setVisibility(View.GONE);
                }
                if (placeholderView.getParent() == null) {
                    flSquare.addView(placeholderView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
        }, 1500);
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // isShown is false for a detached placeholder, so it is only removed while it is on
        // screen.
        if (placeholderView.isShown()) {
            flSquare.removeView(placeholderView);
        }
        showProgress();
        loadColumns();
    }

    private void addPlaceholder() {
        // The parent check keeps the placeholder from being added twice; ViewGroup throws when
        // given a child that already has a parent.
        if (placeholderView.getParent() == null) {
            flSquare.addView(placeholderView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    private void hideProgress() {
        if (llProgress.isShown()) {
            llProgress.setVisibility(View.GONE);
        }
    }

    private void removePlaceholder() {
        if (placeholderView.getParent() != null) {
            flSquare.removeView(placeholderView);
        }
    }

    /**
     * Shows the progress bar and starts the dot animation at 1.5 times its size.
     */
    private void showProgress() {
        llProgress.setVisibility(View.VISIBLE);
        dotView.setCir_x(-50);
        dotView.setScaleX(1.5f);
        dotView.setScaleY(1.5f);
        dotView.startAnim(0, 0);
    }

    @OnClick(R.id.iv_show_pop)
    public void onViewClicked() {
        showColumnPopup();
    }

    //显示选择栏目的pop
    private void showColumnPopup() {
        // The arrow turns to 180 while the popup is open, and the dismiss listener carries it on
        // to 360, which looks like the start.
        rotateArrow(0, 180);
        final int position = viewpagerSquare.getCurrentItem();
        View popupView = LayoutInflater.from(activity).inflate(R.layout.pop_change_column, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.recycle_pop);
        ImageView ivDown = (ImageView) popupView.findViewById(R.id.iv_change_down);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        PopTypeAdapter adapter = new PopTypeAdapter(columnTitles, position);
        recyclerView.setAdapter(adapter);
        // Choosing a cell jumps the pager to that index and closes the popup; the parameter hides
        // the captured current index.
        adapter.setListener(new PopTypeAdapter.SelectListener() {
            @Override
            public void onSelected(int position) {
                viewpagerSquare.setCurrentItem(position);
                popupWindow.dismiss();
            }
        });
        ivDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setFocusable(true);
        // Outside touches close the popup; older Android versions need a background drawable for
        // that, which the empty BitmapDrawable supplies.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(viewLine, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateArrow(180, 360);
            }
        });
    }


    //旋转箭头
    private void rotateArrow(int from, int to) {
        // Rotates about the arrow's centre and keeps the end angle after 200 ms, so each rotation
        // starts from where the last one stopped.
        RotateAnimation ra = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(200);
        ra.setFillAfter(true);
        ivShowPop.startAnimation(ra);
    }


    @Override
    public void onDestroy() {
        // Stops the dot animation before teardown, skipping it when dotView has already been
        // cleared.
        if (dotView != null) {
            dotView.reset();
        }
        super.onDestroy();
    }
}
