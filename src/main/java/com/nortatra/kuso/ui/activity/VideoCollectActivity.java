/*
 * Shows the user's collected videos as a paged list, loading the first page on setup and each
 * following page when scrolling stops near the end. The page field holds the next page number to
 * request. It advances after each handled non-empty result and becomes -1 once an empty page
 * arrives, which stops further requests. The header control button toggles the adapter's edit
 * mode, and a back press leaves edit mode before closing. removeCollect passes a removal request
 * on to the presenter.
 */
package com.nortatra.kuso.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nortatra.kuso.KusoApplication;
import com.nortatra.kuso.R;
import com.nortatra.kuso.model.HomeVideoModel;
import com.nortatra.kuso.model.VideoBean;
import com.nortatra.kuso.presenter.VideoCollectPresenter;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.ui.adapter.VideoCollectAdapter;
import com.nortatra.kuso.ui.base.BaseActivity;
import com.nortatra.kuso.utils.immersion.ThemeUtils;
import com.alritro.utils.BaseObserver;

import java.util.ArrayList;
import java.util.List;

public class VideoCollectActivity extends BaseActivity {

    @BindView(R.id.status_bar_view)
    View status_bar_view;
    @BindView(R.id.rl_common_head)
    RelativeLayout rl_common_head;
    @BindView(R.id.head_toolbar)
    Toolbar headToolbar;
    @BindView(R.id.head_tv_title)
    TextView headTvTitle;
    @BindView(R.id.tv_control)
    TextView tvControl;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Backing list shared with the adapter; it is only appended to in place, so the adapter's
     * range notifications refer to this same instance.
     */
    private List<VideoBean> videos;
    private VideoCollectAdapter adapter;
    /**
     * Next page number to request, starting at 1; -1 marks that an empty page was returned, after
     * which loadPage does nothing.
     */
    private int page = 1;

    @Override
    public BasePresenter createPresenter() {
        // loadPage casts presenter to VideoCollectPresenter, so this must keep returning that
        // type.
        return newPresenter();
    }

    public static Intent createIntent() {
        return new Intent(KusoApplication.getInstance(),VideoCollectActivity.class);

    }

    @Override
    public void initView() {
        if(ThemeUtils.isDayMode()){
            status_bar_view.setBackgroundResource(R.color.white);
        }else{
            status_bar_view.setBackgroundResource(R.color.black);
        }
        immersionBar.statusBarView(status_bar_view).apply();
        headTvTitle.setText("收藏的视频");
        tvControl.setVisibility(View.VISIBLE);
        tvControl.setText("编辑");
        tvControl.setTextColor(Color.parseColor("#fd5858"));

        recyclerView= (RecyclerView) findViewById(R.id.recycler_view);
        // Final so the scroll listener below can read it.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        videos = new ArrayList<>();
        recyclerView.setAdapter(adapter = new VideoCollectAdapter(this, videos));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked only when scrolling settles. With 20 items, a load starts once the last
                // visible position is 18 or more, that is, one of the last two rows.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    /**滚动到宁最后一个 才开始加载第二页的数据**/
                    if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 2) {
                        loadPage(page);
                    }
                }
            }
        });
        // First request runs with page 1, whose result replaces the view through a full data-set
        // change.
        loadPage(page);
    }


    public VideoCollectPresenter newPresenter() {
        return new VideoCollectPresenter();
    }


    @Override
    protected int getLayoutId() {
        setTitle("第二个Activity");
        return R.layout.activity_video_collect;
    }

    @OnClick(R.id.tv_control)
    void clickControl(){
        if(!adapter.isEditMode()){
            tvControl.setText("完成");
            adapter.setEditMode(true);
        }else{
            tvControl.setText("编辑");
            adapter.setEditMode(false);
        }
    }

    private void loadPage(int pageIndex) {
        // Once the end of the list was reached, neither scrolling nor any other caller triggers
        // more requests.
        if(page==-1){
            return;
        }
        ((VideoCollectPresenter) presenter).loadCollectedVideos(pageIndex,new BaseObserver<HomeVideoModel>(){
            @Override
            public void onSuccess(HomeVideoModel homeVideoModel) {
                // A repeated request for a page that has already been handled is ignored.
                if (pageIndex != page) {
                    return;
                }
                // An empty page means there is nothing more to fetch.
                if (homeVideoModel.getResult().size()==0) {
                    page=-1;
                    return;
                }
                // Later pages notify only the inserted range: with 20 items held and 10 arriving,
                // positions 20 to 29 are announced.
                if(pageIndex!=1){
                    int itemInsertIndex = videos.size();/**这里插入数据 ：添加数据到集合后 加载新的数据需要的是添加的新数据的角标**/
                    videos.addAll(homeVideoModel.getResult());
                    adapter.notifyItemRangeInserted(itemInsertIndex, homeVideoModel.getResult().size());
                }else{
                    videos.addAll(homeVideoModel.getResult());
                    adapter.notifyDataSetChanged();
                }
                // Advanced only after a handled non-empty page. Two scroll triggers while page 2
                // is in flight both request page 2; the first reply moves page to 3, and the
                // second is then dropped by the check above.
                page++;
            }
        });
    }


    /**
     * 请求移除收藏
     */
    public void removeCollect(final int videoId, final int status) {
        ((VideoCollectPresenter) presenter).removeCollect(videoId,status);
    }


    @Override
    public void onBackPressed() {
        // In edit mode, back only leaves edit mode and restores the label; the activity closes on
        // the next press.
        if(adapter.isEditMode()){
            adapter.setEditMode(false);
            tvControl.setText("编辑");
        }else{
            super.onBackPressed();
        }
    }

}
