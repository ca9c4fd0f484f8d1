/*
 * Shows a banner header followed by a list of NoablrInfo users with follow buttons. Adapter
 * position 0 is always the header view inflated once in the constructor, and position p greater
 * than 0 shows items[p - 1]. getItemCount is therefore one more than the list size, and every
 * positional list access subtracts one. The constructor gives the header's BannerView a click
 * handler and an image creator, and getBannerView exposes it to callers. New follows require login
 * and show LoginDialog when needed; both follows and unfollows go to FollowClickListener, and
 * setFollowState writes a status back by adapter position.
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
import com.nortatra.kuso.model.NoablrInfo;
import com.nortatra.kuso.presenter.view.BannerView;
import com.nortatra.kuso.table.UserInfo;
import com.nortatra.kuso.ui.activity.PersonActivity;
import com.nortatra.kuso.ui.activity.TopicDetailActivity;
import com.nortatra.kuso.ui.component.LoadingButton;
import com.nortatra.kuso.ui.dialog.LoginDialog;
import com.alritro.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TopicHeaderAdapter extends RecyclerView.Adapter<TopicHeaderAdapter.TopicBaseViewHolder> {

    private View headerView;
    private Context context;
    private RecyclerView recyclerView;
    private List<NoablrInfo> items = new ArrayList<>();
    FollowClickListener listener;

    /**
     * Throws a RuntimeException when context or recyclerView is null. It then installs a
     * LinearLayoutManager and builds the header before any binding, so getBannerView works right
     * after construction.
     */
    public TopicHeaderAdapter(Context context, RecyclerView recyclerView) {
        if (context == null || recyclerView == null) {
            throw new RuntimeException("不能为空");
        }
        this.context = context;
        this.recyclerView = recyclerView;
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        initHeader();
    }

    private void initHeader() {
        // Inflated against recyclerView without attaching, so the view receives RecyclerView
        // layout parameters but is added only when the header holder is created.
        this.headerView = LayoutInflater.from(context).inflate(R.layout.view_topic_header, recyclerView, false);
        BannerView bannerView = (BannerView) headerView.findViewById(R.id.view_banner);
        bannerView.setItemEventListener(new BannerView.OnItemClickListener<BannerInfo>() {
            @Override
            public void onItemClick(BannerInfo data, int position) {
                // Banner type 1 does nothing, type 2 opens a topic by jump_id and type 3 a user by
                // jump_id. Type 4 opens banner_url through an ACTION_VIEW intent, and any other
                // type is ignored.
                if(data.getBanner_type()==1){
                    // no action for this banner type
                }else if(data.getBanner_type()==2){    //主题
                    TopicDetailActivity.start(context, data.getJump_id());
                }else if(data.getBanner_type()==3){     //博主

                    PersonActivity.start(context, data.getJump_id());
                }else if(data.getBanner_type()==4){     //第三方网页

                    Intent viewIntent = new Intent();
                    viewIntent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(data.getBanner_url());
                    viewIntent.setData(content_url);
                    context.startActivity(viewIntent);
                }
            }
        });
        bannerView.setItemViewCreator(new BannerView.ItemViewCreator<BannerInfo>() {
            @Override
            public View createView(BannerInfo data) {
                // Each banner page is a full-size ImageView stretched with FIT_XY. A null item
                // still yields an empty image view.
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
                lp.width = ViewPager.LayoutParams.MATCH_PARENT;
                lp.height = ViewPager.LayoutParams.MATCH_PARENT;
                imageView.setLayoutParams(lp);
                if (data != null) {
                    GlideImageLoader.loadHoriImage(imageView, data.getBanner_pic());
                }
                return imageView;
            }
        });
    }

    /**
     * Looks the banner up in the single header view and casts it, unchecked, to the BannerInfo
     * type.
     */
    public BannerView<BannerInfo> getBannerView() {
        return (BannerView<BannerInfo>) headerView.findViewById(R.id.view_banner);
    }

    /**
     * Refresh treats null as empty, but append mode needs non-null items. Inserted rows are offset
     * by one for the header: with 3 items and 2 appended, the list reaches 5 and insertion starts
     * at 5 + 1 - 2 = 4, the adapter position of items[3].
     */
    public void setData(List<NoablrInfo> items, boolean refresh) {
        if (refresh) {
            this.items.clear();
            if (items != null) {
                this.items.addAll(items);
            }
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() + 1 - items.size(), items.size());
        }
    }

    /**
     * position is the adapter position, so the item is items[position - 1] while notifyItemChanged
     * uses position unchanged. For example, position 2 updates items[1] and rebinds row 2.
     */
    public void setFollowState(int position,int status){
        items.get(position-1).setIsguanzhu(status);
        notifyItemChanged(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks the header and type 1 every list row; onCreateViewHolder and
        // onBindViewHolder branch on these values.
        return position == 0 ? 0 : 1;
    }

    @Override
    public TopicBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TopicBaseViewHolder holder;
        if (viewType == 0) {
            // Every header holder wraps the same headerView instance instead of inflating a new
            // one.
            holder = new BannerViewHolder(headerView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_topic_info, parent, false);
            GridLayoutManager.LayoutParams lp = new GridLayoutManager.LayoutParams(
                    GridLayoutManager.LayoutParams.MATCH_PARENT, GridLayoutManager.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = lp.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.margin_left);
            itemView.setLayoutParams(lp);
            holder = new NoablrViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final TopicBaseViewHolder holder, final int position) {
        // Recomputed from position, so the two branches below never both run.
        int itemType = getItemViewType(position);
        if (itemType == 0) {
            /**banner view**/
            holder.bind(null, position);
        }
        if (itemType == 1) {
            /**Noablr view**/
            holder.bind(items.get(position - 1), position);
            ((NoablrViewHolder) holder).followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only status 0 counts as not followed, and any other value takes the unfollow
                    // branch. A new follow requires login, but an unfollow does not.
                    if (items.get(position - 1).getIsguanzhu() == 0) {
                        if (listener != null) {
                            if (UserInfo.isLogin()) {
                                ((NoablrViewHolder) holder).followButton.startLoading();
                                // user_id is a string parsed with Integer.parseInt, which throws
                                // NumberFormatException for a non-numeric id. The position passed
                                // is the adapter position, matching setFollowState.
                                listener.onFollowClick(Integer.parseInt(items.get(position-1).getUser_id()), 1, position);
                            } else {
                                // The handler runs on the main looper. Message what 1 from the
                                // dialog triggers the same loading state and follow request as the
                                // logged-in path, and other messages are ignored.
                                LoginDialog dialog = new LoginDialog(context, new Handler(Looper.getMainLooper()) {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        switch (msg.what) {
                                            case 1:
                                                ((NoablrViewHolder) holder).followButton.startLoading();
                                                listener.onFollowClick(Integer.parseInt(items.get(position-1).getUser_id()), 1, position);
                                                break;
                                        }
                                    }
                                });
                                dialog.show();
                            }
                        }
                    } else {
                        if (listener != null) {
                            ((NoablrViewHolder) holder).followButton.startLoading();
                            listener.onFollowClick(Integer.parseInt(items.get(position-1).getUser_id()), 0, position);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so an empty list still shows the banner.
        return items.size() + 1;
    }

    public void setListener(FollowClickListener listener) {
        this.listener = listener;
    }


    public class NoablrViewHolder extends TopicBaseViewHolder implements View.OnClickListener {
        private ImageView icon;
        private TextView nameView, introView, upNumView;
        private LoadingButton followButton;
        private NoablrInfo info;

        public NoablrViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_topic_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_topic_name);
            introView = (TextView) itemView.findViewById(R.id.tv_intro);
            upNumView = (TextView) itemView.findViewById(R.id.tv_upnum);
            followButton = (LoadingButton) itemView.findViewById(R.id.tv_toatention);
            itemView.setOnClickListener(this);
        }

        @Override
        void bind(Object data, int position) {
            if (data != null) {
                info = (NoablrInfo) data;
                GlideImageLoader.loadHeadImage(icon, info.getAvatar());
                nameView.setText(info.getNickname());
                introView.setText(info.getSlogan());
                if (info.getVideonum() > 0) {
                    upNumView.setVisibility(View.VISIBLE);
                    SpannableString spannable = new SpannableString("今日更新" + info.getVideonum() + "条");
                    ForegroundColorSpan colorSpanA = new ForegroundColorSpan(Color.parseColor("#f10000"));
                    // Colours only the count between the four-character prefix and the final
                    // character. For 3 updates the text has length 6, and index 4 alone is red.
                    spannable.setSpan(colorSpanA, 4, spannable.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    upNumView.setText(spannable);
                } else {
                    upNumView.setVisibility(View.GONE);
                }
                // Status 1 selects the red button style, and any other value the plain one.
                if (info.getIsguanzhu() == 1) {
                    followButton.setRedStyle(true);
                } else {
                    followButton.setRedStyle(false);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Opens PersonActivity with the parsed user_id; a tap before the first bind does
            // nothing.
            if (info != null) {
                PersonActivity.start(context, Integer.parseInt(info.getUser_id()));
            }
        }
    }


    abstract class TopicBaseViewHolder extends RecyclerView.ViewHolder {

        public TopicBaseViewHolder(View itemView) {
            super(itemView);
        }

        abstract void bind(Object data, int position);
    }

    class BannerViewHolder extends TopicBaseViewHolder {

        public BannerViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The header needs no binding, because its banner is configured once in initHeader.
         */
        @Override
        void bind(Object data, int position) {
        }
    }

    /**
     * status is 1 to follow and 0 to unfollow, and position is the adapter position counting the
     * header.
     */
    public interface FollowClickListener {
        void onFollowClick(int userid, int status, int position);
    }
}
