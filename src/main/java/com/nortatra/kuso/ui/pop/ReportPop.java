package com.nortatra.kuso.ui.pop;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortatra.kuso.R;
import com.nortatra.kuso.model.VideoHide;
import com.nortatra.kuso.ui.adapter.ReportPopAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报框: the list of report reasons. Tapping a reason makes ReportPopAdapter post it; the screen
 * that showed the pop sends the report and dismisses it. iv_submit closes the pop.
 */
public class ReportPop extends PopupWindow {
    @BindView(R.id.iv_submit)
    ImageView iv_submit;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    public ReportPop(Activity activity) {
        super(activity);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_report, null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);

        // Nothing fetches the reasons, so they are fixed here; the id goes to the server as
        // reason_id.
        List<VideoHide.ResultBean> reasons = new ArrayList<>();
        reasons.add(new VideoHide.ResultBean(1, "不感兴趣"));
        reasons.add(new VideoHide.ResultBean(2, "内容质量差"));
        reasons.add(new VideoHide.ResultBean(3, "含有广告"));
        reasons.add(new VideoHide.ResultBean(4, "色情低俗"));
        ReportPopAdapter adapter = new ReportPopAdapter();
        adapter.activity = activity;
        adapter.items = reasons;
        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        recyclerview.setAdapter(adapter);
    }

    @OnClick(R.id.iv_submit)
    public void onViewClick() {
        dismiss();
    }
}
