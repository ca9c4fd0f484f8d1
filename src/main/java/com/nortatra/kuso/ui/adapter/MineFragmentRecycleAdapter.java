/*
 * Lists stored viewing records, showing each one's thumbnail, duration and title, and opens a
 * player when a row is tapped. setRecords swaps in a whole new list and redraws it. The holders
 * read that same records field both when binding and when handling a click, so a click looks up
 * the list currently held. Images load through Glide with the adapter's context.
 */
package com.nortatra.kuso.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.nortatra.kuso.R;
import com.nortatra.kuso.model.VideoBean;
import com.nortatra.kuso.table.VideoRecordTable;
import com.alritro.utils.IntentNavigator;

import java.util.ArrayList;
import java.util.List;

public class MineFragmentRecycleAdapter extends RecyclerView.Adapter<MineFragmentRecycleAdapter.MineFragmentRecycleViewHolder> {

    private Context context;
    private List<VideoRecordTable> records = new ArrayList<>();
    
    public void setRecords(List<VideoRecordTable> records) {
        // The caller's list object itself is kept, so changing it afterwards needs another notify
        // call for the rows to follow.
        this.records = records;
        notifyDataSetChanged();
    }

    public MineFragmentRecycleAdapter(Context context) {
        this.context = context;
    }


    class MineFragmentRecycleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.video_thumb)
        ImageView videoThumb;
        @BindView(R.id.video_time)
        TextView videoTime;
        @BindView(R.id.video_name)
        TextView videoName;

        MineFragmentRecycleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // A row that is being removed or is not yet laid out reports NO_POSITION;
                    // returning here avoids indexing the list with -1.
                    if (position == RecyclerView.NO_POSITION) return;
                    VideoRecordTable table = records.get(position);
                    VideoBean videoBean = table.getVideoBean();
                    // Records with video_type 1 open the full-screen player; every other value
                    // goes to the detail page.
                    if (videoBean.getVideo_type() == 1)
                        IntentNavigator.getInstance().openFullScreenPush(context,videoBean);
                    else IntentNavigator.getInstance().openPlayDetail(context,videoBean);
                }
            });
        }

        void bind(VideoRecordTable table) {
            Glide.with(context).load(table.getVideo_img()).into(videoThumb);
            // Both an empty duration and the literal "0" hide the label, so a record with no known
            // length shows no time at all.
            if (TextUtils.isEmpty(table.getVideo_timelen()) || table.getVideo_timelen().equals("0")) {
                videoTime.setVisibility(View.GONE);
            } else {
                videoTime.setVisibility(View.VISIBLE);
                videoTime.setText(table.getVideo_timelen());
            }
            videoName.setText(table.getTitle());
        }
    }

    @Override
    public MineFragmentRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_look_history, parent, false);
        return new MineFragmentRecycleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MineFragmentRecycleViewHolder holder, int position) {
        holder.bind(records.get(position));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }
}
