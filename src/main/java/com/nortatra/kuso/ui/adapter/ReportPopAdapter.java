/*
 * Lists report reasons, each a VideoHide.ResultBean, as single text rows. A tap posts a new
 * ResultBean with the same id and name on the default EventBus, so the choice reaches whichever
 * subscriber is registered at that moment. The adapter keeps no selection and never changes items
 * itself, and a later reassignment of items shows only after the caller notifies the adapter.
 */
package com.nortatra.kuso.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortatra.kuso.R;
import com.nortatra.kuso.model.VideoHide;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Both fields must be assigned from outside (ReportPop) before use. A null items gives zero rows,
 * and createHolder inflates through activity.
 */
public class ReportPopAdapter extends RecyclerView.Adapter {
    public List<VideoHide.ResultBean> items;
    public Activity activity;

    public ReportHolder createHolder(ViewGroup parent, int view) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View layout_report_pop = LayoutInflater.from(activity).inflate(R.layout.report_pop,
                parent, false);
        return new ReportHolder(layout_report_pop);
    }

    public void bindHolder(ReportHolder holder, int position) {
        // items.get throws if position is outside the list, which can happen if items is replaced
        // without notifying the adapter.
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ReportHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    /**
     * A plain holder whose only view is bound by ButterKnife in the constructor.
     */
    class ReportHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_select)
        TextView tv_select;

        public ReportHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final VideoHide.ResultBean result) {
            tv_select.setText(result.getName());
            // The listener is replaced on every bind, so a recycled row always posts the reason it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A fresh object is posted instead of the list entry, so subscribers get only
                    // the id and name.
                    EventBus.getDefault().post(new VideoHide.ResultBean(
                            result.getId(), result.getName()
                    ));
                }
            });
        }
    }
}
