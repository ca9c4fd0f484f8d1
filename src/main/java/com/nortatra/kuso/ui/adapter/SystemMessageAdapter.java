/*
 * Lists system messages in a RecyclerView, each row showing a date, title and intro text that can
 * be expanded and collapsed. The list is replaced or extended through replaceMessages and
 * appendMessages, both of which refresh every row. Each bind resets a row's expanded state and
 * attaches a row click that reports the message id to the listener from setClickListener, which
 * must be set before rows are tapped.
 */
package com.nortatra.kuso.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortatra.kuso.R;
import com.nortatra.kuso.model.SystemMessageInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SystemMessageAdapter extends RecyclerView.Adapter<SystemMessageAdapter.SystemMessageHolder> {

    private List<SystemMessageInfo> messages = new ArrayList<>();
    private LayoutInflater inflater;
    private OnMessageClickListener clickListener;
    private Activity activity;

    public SystemMessageAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    public void setClickListener(OnMessageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void replaceMessages(List<SystemMessageInfo> messages) {
        this.messages.clear();
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    /**
     * Notifies a full data change, not just the added range, so all rows rebind.
     */
    public void appendMessages(List<SystemMessageInfo> messages) {
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    class SystemMessageHolder extends RecyclerView.ViewHolder {

        View rootView;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_intro)
        TextView tv_intro;
        @BindView(R.id.iv_spread)
        ImageView iv_spread;
        /**
         * Kept in the holder, so it belongs to whatever message the holder currently shows.
         */
        protected boolean expanded = false;//是否是展开状态

        public SystemMessageHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
            // Toggles between up to 1000 lines with the up arrow and 5 lines with the down arrow.
            tv_intro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //切换展开状态，更新箭头图标和最大行数
                    expanded = !expanded;
                    if (expanded) {
                        iv_spread.setImageResource(R.drawable.top_arrow);
                        tv_intro.setMaxLines(1000);//设置tv的最大行数
                    } else {
                        iv_spread.setImageResource(R.drawable.bottom_arrow);
                        tv_intro.setMaxLines(5);
                    }

                }
            });
        }

        public void bind(SystemMessageInfo messageInfo) {
            // create_at is in seconds; multiplying by 1000L does the math as long, so e.g. 86,400
            // becomes 86,400,000 ms without int overflow, then it is formatted as month/day.
            String date = new SimpleDateFormat("MM/dd").format(new Date(messageInfo.getCreate_at() * 1000L));
            tvTime.setText(date);
            tv_intro.setText(messageInfo.getContent());
            tvTitle.setText(messageInfo.getTitle());
            // Reset because holders are recycled; without it a new message could open already
            // expanded from the previous one.
            expanded = false;
            iv_spread.setImageResource(R.drawable.bottom_arrow);
            tv_intro.setMaxLines(5);
        }

        public void bindItemClick(final SystemMessageInfo messageInfo, final int position) {
            // Replaces the listener on every bind so the click reports the message currently
            // shown.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onMessageClick(messageInfo.getId());
                }
            });
        }
    }

    @Override
    public SystemMessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_system_message, parent, false);
        return new SystemMessageHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SystemMessageHolder holder, int position) {
        SystemMessageInfo messageInfo = messages.get(position);
        holder.bind(messageInfo);
        holder.bindItemClick(messageInfo, position);
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    /**
     * Callback for row taps, given the message id rather than its position.
     */
    public interface OnMessageClickListener {
        void onMessageClick(int messageId);
    }
}
