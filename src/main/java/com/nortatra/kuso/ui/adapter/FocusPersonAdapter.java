/*
 * Shows a vertical list of followed entries that are either users (type 1) or topics (any other
 * type), and lets each row be opened, followed or unfollowed. setData fills focusPersons. The
 * holder binds the avatar, name, slogan, a daily-update count and the follow button style. A row
 * tap opens PersonActivity for users or TopicDetailActivity for topics. The follow button enters a
 * loading state and passes the request to the FocusActionListener, and setFollowState writes a new
 * status into the list and rebinds that row.
 */
package com.nortatra.kuso.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortatra.kuso.R;
import com.nortatra.kuso.model.FocusPersonInfo;
import com.nortatra.kuso.ui.activity.PersonActivity;
import com.nortatra.kuso.ui.activity.TopicDetailActivity;
import com.nortatra.kuso.ui.component.LoadingButton;
import com.alritro.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FocusPersonAdapter extends RecyclerView.Adapter<FocusPersonAdapter.FocusPersonViewHolder> {

    private Context context;
    private RecyclerView recyclerView;
    private List<FocusPersonInfo> focusPersons = new ArrayList<>();
    FocusActionListener listener;


    /**
     * Throws a RuntimeException when context or recyclerView is null, then installs a
     * LinearLayoutManager on the view.
     */
    public FocusPersonAdapter(Context context, RecyclerView recyclerView) {
        if (context == null || recyclerView == null) {
            throw new RuntimeException("不能为空");
        }
        this.context = context;
        this.recyclerView = recyclerView;
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Refresh treats null data as an empty list, but append mode dereferences data and needs it
     * non-null. Appended rows are announced from the old size: 10 existing and 5 new gives
     * notifyItemRangeInserted(10, 5).
     */
    public void setData(List<FocusPersonInfo> data, boolean refresh) {
        if (refresh) {
            focusPersons.clear();
            if(data!=null) {
                focusPersons.addAll(data);
            }
            notifyDataSetChanged();
        } else {
            focusPersons.addAll(data);
            notifyItemRangeInserted(focusPersons.size() - data.size(), data.size());
        }
    }

    /**
     * position is an index into focusPersons. notifyItemChanged rebinds the row, so bind
     * re-applies the red style for status 1.
     */
    public void setFollowState(int position,int status){
        focusPersons.get(position).setIsguanzhu(status);
        notifyItemChanged(position);
    }

    @Override
    public FocusPersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_topic_info, parent, false);
        GridLayoutManager.LayoutParams lp = new GridLayoutManager.LayoutParams(
                GridLayoutManager.LayoutParams.MATCH_PARENT, GridLayoutManager.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = lp.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.margin_left);
        itemView.setLayoutParams(lp);
        return new FocusPersonViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final FocusPersonViewHolder holder, final int position) {
        holder.bind(focusPersons.get(position));
        // The listener is reattached on every bind and reads the item at the captured position
        // when clicked. While no listener is set, a click does nothing, not even the loading
        // state.
        holder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    holder.followButton.startLoading();
                    // Status 1 means followed, so the request asks for 0 to unfollow, and any
                    // other status asks for 1 to follow. Users are sent as focus_userid with type
                    // 1, and everything else as talk_id with type 2.
                    if (focusPersons.get(position).getIsguanzhu() == 1) {
                        if (focusPersons.get(position).getType() == 1) {
                            listener.onFocusAction(focusPersons.get(position).getFocus_userid(), 0, 1, position);//已关注时点击取消关注
                        } else {
                            listener.onFocusAction(focusPersons.get(position).getTalk_id(), 0, 2, position);//已关注时点击取消关注
                        }
                    } else {
                        if (focusPersons.get(position).getType() == 1) {
                            listener.onFocusAction(focusPersons.get(position).getFocus_userid(), 1, 1, position);//关注
                        } else {
                            listener.onFocusAction(focusPersons.get(position).getTalk_id(), 1, 2, position);//关注
                        }

                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return focusPersons.size();
    }

    public void setListener(FocusActionListener listener) {
        this.listener = listener;
    }


    public class FocusPersonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView icon;
        private TextView nameView, introView, upNumView;
        private LoadingButton followButton;
        private FocusPersonInfo person;

        public FocusPersonViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_topic_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_topic_name);
            introView = (TextView) itemView.findViewById(R.id.tv_intro);
            upNumView = (TextView) itemView.findViewById(R.id.tv_upnum);
            followButton = (LoadingButton) itemView.findViewById(R.id.tv_toatention);
            itemView.setOnClickListener(this);
        }

        void bind(Object data) {
            if (data != null) {
                person = (FocusPersonInfo) data;
                // Type 1 rows load the avatar as a head image, and other rows as a horizontal
                // image.
                if (person.getType() == 1) {
                    GlideImageLoader.loadHeadImage(icon, person.getAvatar());
                } else {
                    GlideImageLoader.loadHoriImage(icon, person.getAvatar());
                }
                if (person.getVideonum() > 0) {
                    upNumView.setVisibility(View.VISIBLE);
                    SpannableString spannable = new SpannableString("今日更新" + person.getVideonum() + "条");
                    ForegroundColorSpan colorSpanA = new ForegroundColorSpan(Color.parseColor("#f10000"));
                    // The span starts after the four-character prefix and stops before the
                    // one-character suffix, so only the number is coloured. For 12 updates the
                    // text has length 7, and indices 4 and 5 are red.
                    spannable.setSpan(colorSpanA, 4, spannable.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    upNumView.setText(spannable);
                } else {
                    upNumView.setVisibility(View.GONE);
                }
                nameView.setText(person.getNickname());
                introView.setText(person.getSlogan());
                if (person.getIsguanzhu() == 1) {
                    followButton.setRedStyle(true);
                } else {
                    followButton.setRedStyle(false);
                }
            }
        }

        /**
         * A tap before any bind leaves person null and does nothing.
         */
        @Override
        public void onClick(View v) {
            if (person != null) {
                if (person.getType() == 1) {
                    PersonActivity.start(context, person.getFocus_userid());
                } else {
                    TopicDetailActivity.start(context, person.getTalk_id());
                }
            }
        }
    }

    /**
     * Implemented by the screen that sends the follow request. position identifies the row, so
     * setFollowState can be called for the same row.
     */
    public interface FocusActionListener {
        void onFocusAction(int userid, int status, int type, int position);
    }

}
