/*
 * Lists follower profiles vertically, each row showing an avatar, a nickname and a slogan or fixed
 * placeholder text, and opens PersonActivity for that user's id when tapped. updateItems either
 * replaces the whole list on refresh or appends a page with a range insert. onCreateViewHolder and
 * onBindViewHolder delegate to createItemHolder and bindItemHolder, which go through an abstract
 * holder whose bind takes an untyped object.
 */
package com.nortatra.kuso.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortatra.kuso.R;
import com.nortatra.kuso.model.MyfansInfo;
import com.nortatra.kuso.ui.activity.PersonActivity;
import com.alritro.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的粉丝
 *
 */
public class MyfansAdapter extends RecyclerView.Adapter<MyfansAdapter.MyfansBaseHolder> {

    private Context context;
    private RecyclerView recyclerView;

    private List<MyfansInfo> myfans = new ArrayList<>();

    /**
     * Installs a vertical LinearLayoutManager on the given RecyclerView, so the caller does not
     * set one.
     */
    public MyfansAdapter(Context context, RecyclerView recyclerView) {
        if (context == null || recyclerView == null) {
            throw new RuntimeException("不能为空");
        }
        this.context = context;
        this.recyclerView = recyclerView;
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * The refresh path accepts null items and leaves the list empty; the append path needs a
     * non-null list. Appending notifies only the new range: with 20 held and 10 appended, size
     * becomes 30 and the insert starts at 30 - 10 = 20 with count 10.
     */
    public void updateItems(List<MyfansInfo> items, boolean isRefresh) {
        if (isRefresh) {
            this.myfans.clear();
            if (null != items) {
                this.myfans.addAll(items);
            }
            notifyDataSetChanged();
        } else {
            this.myfans.addAll(items);
            notifyItemRangeInserted(this.myfans.size() - items.size(), items.size());
        }
    }

    /**
     * Base holder with an untyped bind; MyfansHolder is its only subclass here.
     */
    abstract class MyfansBaseHolder extends RecyclerView.ViewHolder {
        public MyfansBaseHolder(View itemView) {
            super(itemView);
        }
        abstract void bind(Object obj);
    }

    @Override
    public int getItemCount() {
        return myfans.size();
    }

    @Override
    public MyfansBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MyfansBaseHolder holder, int position) {
        bindItemHolder(holder, position);
    }

    public MyfansBaseHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_myatention, parent, false);
        // Full width and content height, with the margin_left dimension applied to both left and
        // right margins; GridLayoutManager.LayoutParams is a RecyclerView.LayoutParams, so the
        // linear layout accepts it.
        GridLayoutManager.LayoutParams lp = new GridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = lp.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.margin_left);
        view.setLayoutParams(lp);
        return new MyfansHolder(view);
    }

    /**
     * Positions map straight to list indexes, since this list has no header row.
     */
    public void bindItemHolder(MyfansBaseHolder holder, int position) {
        holder.bind(myfans.get(position));
    }

    public class MyfansHolder extends MyfansBaseHolder implements View.OnClickListener {
        private ImageView avatarView;

        private TextView nameView;

        private TextView introView;

        private ImageView attentionView;

        /**
         * Set on the first non-null bind; until then onClick does nothing.
         */
        private MyfansInfo myfans;

        public MyfansHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_atention_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_attention_name);
            introView = (TextView) itemView.findViewById(R.id.tv_intro);
            attentionView = (ImageView) itemView.findViewById(R.id.tv_toatention);

            itemView.setOnClickListener(this);
        }

        @Override
        void bind(Object obj) {
            if (null != obj) {
                this.myfans = (MyfansInfo) obj;
                GlideImageLoader.loadHeadImage(avatarView,this.myfans.getAvatar());
                nameView.setText( myfans.getNickname());
                // An empty slogan shows a fixed placeholder sentence instead of a blank line.
                if(myfans.getSlogan().equals("")){
                    introView.setText("这个人很懒，什么都没有留下");
                }else {
                    introView.setText(this.myfans.getSlogan());
                }


                // Every bound row gets the same icon_right drawable, whatever the item holds.
                attentionView.setImageResource(R.drawable.icon_right);
            }
        }

        @Override
        public void onClick(View v) {
            if (null != myfans) {
                PersonActivity.start(context, this.myfans.getUser_id());
            }
        }
    }
}
