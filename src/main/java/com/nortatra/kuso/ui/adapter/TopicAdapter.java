/*
 * Shows a list of topics below a banner header row. Position 0 is always the single header view
 * built in the constructor, and the talk at list index i sits at adapter position i + 1, so reads
 * subtract one and insert notifications add one. Banner taps route by banner type; a topic row
 * opens topic detail, and its follow button hands the talk id, the wanted state and the adapter
 * position to an OnFollowClickListener, showing a login dialog first when following while logged
 * out. updateFollowState then writes the new state and rebinds that row.
 */
package com.nortatra.kuso.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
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
import com.nortatra.kuso.model.BannerInfo;
import com.nortatra.kuso.model.TalkInfo;
import com.nortatra.kuso.presenter.TopicPresenter;
import com.nortatra.kuso.presenter.view.BannerView;
import com.nortatra.kuso.table.UserInfo;
import com.nortatra.kuso.ui.activity.PersonActivity;
import com.nortatra.kuso.ui.activity.TopicDetailActivity;
import com.nortatra.kuso.ui.component.LoadingButton;
import com.nortatra.kuso.ui.component.RoundCornerImageView;
import com.nortatra.kuso.ui.dialog.LoginDialog;
import com.alritro.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题列表
 *
 */
public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicBaseHolder> {

    private Context context;
    private RecyclerView recyclerView;

    /**
     * Inflated once in initHeader and handed to every HeaderHolder created, rather than being
     * inflated per holder.
     */
    private View headerView;
    private List<TalkInfo> talks = new ArrayList<>();

    private TopicPresenter presenter;

    /**
     * The header is built here, before any binding, because createTalkHolder hands out headerView
     * for view type 0.
     */
    public TopicAdapter(Context context, RecyclerView recyclerView,
                        TopicPresenter presenter) {
        if (context == null || recyclerView == null) {
            throw new RuntimeException("不能为空");
        }
        this.context = context;
        this.recyclerView = recyclerView;
        this.presenter = presenter;
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context));

        //初始化第一项，即广告入口
        initHeader();
    }

    private void initHeader() {
        // Passing recyclerView as parent with attachToRoot false gives the view RecyclerView
        // layout params without adding it to the list.
        headerView = LayoutInflater.from(context).inflate(R.layout.view_topic_header, recyclerView, false);

        BannerView<BannerInfo> bannerView = (BannerView) headerView.findViewById(R.id.view_banner);
        bannerView.setItemEventListener(new BannerView.OnItemClickListener<BannerInfo>() {
            @Override
            public void onItemClick(BannerInfo data, int position) {
                //不能跳转
                if (data.getBanner_type() != 1) {
                    //跳转到话题详情
                    if (data.getBanner_type() == 2) {
                        TopicDetailActivity.start(context, data.getJump_id());
                    } else
                        //跳转到用户详情
                    if (data.getBanner_type() == 3) {
                        PersonActivity.start(context, data.getJump_id());
                    } else
                       if (data.getBanner_type() == 4) {
                            // If no installed app handles the URL, startActivity throws
                            // ActivityNotFoundException.
                            Intent intent= new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(data.getBanner_url()));
                            context.startActivity(intent);
                    }

                }

            }
        });

        bannerView.setItemViewCreator(new BannerView.ItemViewCreator<BannerInfo>() {
            @Override
            public View createView(final BannerInfo data) {
                // Each banner page is a fresh full-size ImageView stretched with FIT_XY; the
                // picture is loaded only when data is non-null.
                ImageView itemView = new ImageView(context);
                itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setLayoutParams(lp);
                if (null != data) {
                    GlideImageLoader.loadHoriImage(itemView, data.getBanner_pic());
                }
                return itemView;
            }
        });


    }

    /**
     * Returns the same instance configured in initHeader, so the click listener and view creator
     * set there apply to whatever data the caller feeds it.
     */
    public BannerView<BannerInfo> getBannerView() {
        return (BannerView<BannerInfo>) headerView.findViewById(R.id.view_banner);
    }

    /**
     * The append offset adds one for the header: with 5 talks at positions 1 to 5, appending 3
     * gives size 8 and an insert starting at 8 + 1 - 3 = 6 with count 3, covering positions 6 to
     * 8. Refresh accepts null items; append needs a non-null list.
     */
    public void updateTalks(List<TalkInfo> items, boolean isRefresh) {
        if (isRefresh) {
            this.talks.clear();
            if (null != items) {
                this.talks.addAll(items);
            }
            notifyDataSetChanged();
        } else {
            this.talks.addAll(items);
            notifyItemRangeInserted(this.talks.size() + 1 - items.size(), items.size());
        }
    }

    /**
     * index is an adapter position, as sent through onFollow, so the talk lives at index - 1; it
     * must be at least 1.
     */
    public void updateFollowState(int index, int attention) {
        talks.get(index - 1).setIs_fucus(attention);
        notifyItemChanged(index);
    }

    abstract class TopicBaseHolder extends RecyclerView.ViewHolder {
        public TopicBaseHolder(View itemView) {
            super(itemView);
        }

        abstract void bind(Object obj);
    }

    class HeaderHolder extends TopicBaseHolder {

        public HeaderHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(Object obj) {

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header at position 0; every other position is type 1, a topic row.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so the count is at least 1 even with no talks.
        return talks.size() + 1;
    }

    @Override
    public TopicBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTalkHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(TopicBaseHolder holder, int position) {
        bindTalkHolder(holder, position);
    }

    public TopicBaseHolder createTalkHolder(ViewGroup parent, int viewType) {
        TopicBaseHolder baseHolder;
        // The header holder wraps the shared headerView instead of inflating a new one.
        if (viewType == 0) {
            baseHolder = new HeaderHolder(headerView);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_topic_info, parent, false);
            GridLayoutManager.LayoutParams lp = new GridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Full width and content height, with the margin_left dimension on both sides.
            lp.leftMargin = lp.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.margin_left);
            view.setLayoutParams(lp);
            baseHolder = new TopicHolder(view);
        }
        return baseHolder;
    }

    public void bindTalkHolder(final TopicBaseHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            // Header binding does nothing; banner content is supplied through getBannerView.
            holder.bind(null);
        }

        if (viewType == 1) {
            holder.bind(talks.get(position - 1));
            //话题关注事件
            ((TopicHolder) holder).attentionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // is_fucus 0 asks to follow (1); any other value asks to unfollow (0). Only
                    // following checks login, and with no listener set the tap does nothing.
                    if (talks.get(position - 1).getIs_fucus() == 0) {
                        if (listener != null) {
                            if (UserInfo.isLogin()) {

                                ((TopicHolder) holder).attentionButton.startLoading();
                                listener.onFollow(talks.get(position - 1).getTalk_id(), 1, position);
                            } else {
                                // The dialog gets a main-thread handler; a message with what 1
                                // runs the same start-loading and onFollow steps as the logged-in
                                // path, and other what values are ignored.
                                new LoginDialog(context, new Handler(Looper.getMainLooper()) {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        switch (msg.what) {
                                            case 1:
                                                ((TopicHolder) holder).attentionButton.startLoading();
                                                listener.onFollow(talks.get(position - 1).getTalk_id(), 1, position);
                                                break;
                                        }
                                    }
                                }).show();
                            }
                        }
                    } else {
                        if (listener != null) {
                            ((TopicHolder) holder).attentionButton.startLoading();
                            listener.onFollow(talks.get(position - 1).getTalk_id(), 0, position);
                        }
                    }
                }
            });

        }
    }

    /**
     * Null until setOnFollowClickListener is called; while null, follow taps have no effect.
     */
    OnFollowClickListener listener;

    public void setOnFollowClickListener(OnFollowClickListener listener) {
        this.listener = listener;
    }

    /**
     * attention is 1 to follow and 0 to unfollow; index is the adapter position, talk index + 1,
     * in the form updateFollowState expects.
     */
    public interface OnFollowClickListener {
        void onFollow(int talkId, int attention, int index);
    }

    public class TopicHolder extends TopicBaseHolder implements View.OnClickListener {
        private RoundCornerImageView coverView;

        private TextView nameView;

        private TextView introView;

        private TextView upNumView;

        private LoadingButton attentionButton;

        private TalkInfo talk;

        public TopicHolder(View itemView) {
            super(itemView);
            coverView = (RoundCornerImageView) itemView.findViewById(R.id.iv_topic_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_topic_name);
            introView = (TextView) itemView.findViewById(R.id.tv_intro);
            upNumView = (TextView) itemView.findViewById(R.id.tv_upnum);
            attentionButton = (LoadingButton) itemView.findViewById(R.id.tv_toatention);

            itemView.setOnClickListener(this);
        }

        @Override
        void bind(Object obj) {
            if (null != obj) {
                this.talk = (TalkInfo) obj;
                GlideImageLoader.loadHoriImage(coverView,this.talk.getAvatar());
                nameView.setText(talk.getTalkname());
                introView.setText(talk.getIntro());
                if (talk.getVideonum() > 0) {
                    upNumView.setVisibility(View.VISIBLE);
                    // The span starts at 4, the length of the four-character prefix, and ends
                    // before the last character, so only the count is coloured: for 12 the text
                    // has length 7 and the span covers indexes 4 to 5.
                    SpannableString spanString = new SpannableString("今日更新" + talk.getVideonum() + "条");
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#fd5858"));
                    spanString.setSpan(colorSpan,4, spanString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    upNumView.setText(spanString);
                } else {
                    upNumView.setVisibility(View.GONE);
                }
                // is_fucus 1 gives the red style; any other value gives the plain style.
                if (talk.getIs_fucus() == 1) {
                    attentionButton.setRedStyle(true);
                } else {
                    attentionButton.setRedStyle(false);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // talk is null until the first non-null bind, so an earlier tap does nothing.
            if (null != talk) {
                TopicDetailActivity.start(context, this.talk.getTalk_id());
            }
        }
    }
}
