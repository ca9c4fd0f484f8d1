/*
 * Shows locally stored watch-history records in a list, reading them through VideoRecordTable in
 * batches that start at offset and appending each batch. The first read runs on setup and later
 * reads run when scrolling stops near the end. The loading flag drops requests while one is
 * pending, and offset grows by each batch size so the next read starts after the rows already
 * held. The control button toggles edit mode and shows the clear button only while editing.
 * Confirming clear empties the adapter and the stored table, then posts a VideoHistoryChangedEvent
 * on the default EventBus; a back press leaves edit mode before closing.
 */
package com.nortatra.kuso.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.nortatra.kuso.holder.VideoHistoryChangedEvent;
import com.nortatra.kuso.presenter.VideoHistoryPresenter;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.table.VideoRecordTable;
import com.nortatra.kuso.ui.adapter.VideoHistoryAdapter;
import com.nortatra.kuso.ui.base.BaseActivity;
import com.nortatra.kuso.utils.immersion.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.callback.FindMultiCallback;

public class VideoHistoryActivity extends BaseActivity {

    @BindView(R.id.status_bar_view)
    View status_bar_view;
    @BindView(R.id.rl_common_head)
    RelativeLayout rl_common_head;
    @BindView(R.id.head_toolbar)
    Toolbar headToolbar;
    @BindView(R.id.head_tv_title)
    TextView headTvTitle;
    @BindView(R.id.head_clear)
    TextView tvClear;
    @BindView(R.id.tv_control)
    TextView tvControl;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Count of records read so far and start of the next read; after batches of 20 and 15 it is
     * 35.
     */
    private int offset = 0;
    /**
     * True from the start of a read until its callback runs.
     */
    private boolean loading = false;
    /**
     * Backing list shared with the adapter and appended to in place.
     */
    private List<VideoRecordTable> records;
    private VideoHistoryAdapter adapter;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public static Intent createIntent() {
        return new Intent(KusoApplication.getInstance(),VideoHistoryActivity.class);

    }

    @Override
    public void initView() {
        if(ThemeUtils.isDayMode()){
            status_bar_view.setBackgroundResource(R.color.white);
        }else{
            status_bar_view.setBackgroundResource(R.color.black);
        }
        immersionBar.statusBarView(status_bar_view).apply();
        headTvTitle.setText("观看历史");
        tvControl.setVisibility(View.VISIBLE);
        tvControl.setText("编辑");

        // Final so the scroll listener below can read it.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        records = new ArrayList<>();
        recyclerView.setAdapter(adapter = new VideoHistoryAdapter(this, records));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    /**滚动到宁最后一个 才开始加载第二页的数据**/
                    if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 2) {
                        // loadMore makes the callback notify only the appended range.
                        loadRecords(true);
                    }
                }
            }
        });
        // The initial read fills the empty list and refreshes the whole adapter.
        loadRecords(false);
    }


    public VideoHistoryPresenter newPresenter() {
        return new VideoHistoryPresenter();
    }


    @Override
    protected int getLayoutId() {
        setTitle("第二个Activity");
        return R.layout.activity_video_history;
    }

    @OnClick({R.id.tv_control,R.id.head_clear})
    void clickControl(View view){
        // One handler serves both buttons; the clicked view is compared by identity to choose the
        // branch.
        if(view==tvControl){
            if(!adapter.isEditMode()){
                tvControl.setText("完成");
                // The clear button is shown only while editing and hidden again when editing ends.
                tvClear.setVisibility(View.VISIBLE);
                adapter.setEditMode(true);
            }else{
                tvControl.setText("编辑");
                tvClear.setVisibility(View.GONE);
                adapter.setEditMode(false);
            }
        }else if(view==tvClear){
            AlertDialog.Builder builder  = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_dialog_info);
            builder.setTitle("温馨提示");
            builder.setMessage("清空记录将无法恢复，确定要继续吗");
            builder.setCancelable(true);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Called from edit mode, this toggle restores the edit label, hides the clear
                    // button and turns edit mode off before the data is wiped.
                    clickControl(tvControl);
                    adapter.clear();
                    // Removes the stored records, not just those on screen.
                    VideoRecordTable.clearData();
                    /** 历史记录为空 **/
                    EventBus.getDefault().post(new VideoHistoryChangedEvent());
                }
            });
            // A null listener makes cancel simply dismiss the dialog.
            builder.setNegativeButton("取消",null);
            builder.create().show();
        }
    }


    /**
     *
     * @param loadMore 是否是加载更多
     */
    private void loadRecords(final boolean loadMore) {
        // Keeps one read at a time, so a scroll trigger during a read cannot fetch the same offset
        // twice.
        if (loading) {
            return;
        }
        loading = true;
        VideoRecordTable.getVideoRecord(offset,new FindMultiCallback() {
            @Override
            public <T> void onFinish(List<T> list) {
                // Reset before the empty check, so an empty result still allows later reads.
                loading = false;
                // Null or empty means no more records; offset stays unchanged, so a later scroll
                // retries from the same place.
                if(list==null||list.size()==0){
                    return;
                }
                if(loadMore){
                     /**这里插入数据 ：添加数据到集合后 加载新的数据需要的是添加的新数据的角标**/
                    int itemInsertIndex = records.size();
                    // The callback is generic, so the list is cast to the record type.
                    records.addAll((List<VideoRecordTable>) list);
                    adapter.notifyItemRangeInserted(itemInsertIndex, list.size());
                }else{
                    records.addAll((List<VideoRecordTable>) list);
                    adapter.notifyDataSetChanged();
                }
                // Advanced by the rows actually returned, so short final batches are counted
                // exactly.
                offset+=list.size();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // In edit mode, back only leaves edit mode and hides the clear button; the activity closes
        // on the next press.
        if(adapter.isEditMode()){
            adapter.setEditMode(false);
            tvClear.setVisibility(View.GONE);
            tvControl.setText("编辑");
        }else{
            super.onBackPressed();
        }
    }
}
