/*
 * Shows a vertical list of fan entries and lets each row toggle a follow flag. The adapter owns
 * the backing list, which is filled through updateFans, and each view holder shows one MyfansInfo.
 * Tapping a row opens PersonActivity for that user. Tapping the follow image flips the entry's
 * is_fucus value in place and reports the new state to the OnFollowClickListener. Until
 * setFollowListener has been called, follow taps do nothing.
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
import com.alritro.utils.DebouncedClickListener;
import com.alritro.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FansAdapter extends RecyclerView.Adapter<FansAdapter.FansBaseViewHolder> {

    private Context context;
    private RecyclerView recyclerView;

    private List<MyfansInfo> fans = new ArrayList<>();

    /**
     * Both arguments are required: a null context or RecyclerView throws at once. The given view
     * gets a new LinearLayoutManager, replacing any manager set earlier.
     */
    public FansAdapter(Context context, RecyclerView recyclerView) {
        if (context == null || recyclerView == null) {
            throw new RuntimeException("不能为空");
        }

        this.context = context;
        this.recyclerView=recyclerView;
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * With refresh the list is replaced and fully redrawn; otherwise data is appended and only the
     * new range is announced. Example: 10 rows plus 5 new gives size 15, so the insertion starts
     * at 15 - 5 = 10 and covers 5 items. A null data list throws from addAll in either branch.
     */
    public void updateFans(List<MyfansInfo> data, boolean refresh) {
        if (refresh) {
            fans.clear();
            fans.addAll(data);
            notifyDataSetChanged();
        } else {
            fans.addAll(data);
            notifyItemRangeInserted(fans.size() - data.size(), data.size());
        }

    }

    @Override
    public FansBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFansViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final FansBaseViewHolder holder, final int position) {
        bindFansViewHolder(holder, position);
    }

    /**
     * Inflates item_fans and replaces its layout params with match-parent width, wrap-content
     * height, and equal left and right margins from R.dimen.margin_left.
     * GridLayoutManager.LayoutParams is a RecyclerView.LayoutParams subclass, so the linear
     * manager accepts it too.
     */
    public FansBaseViewHolder createFansViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fans, parent, false);
        GridLayoutManager.LayoutParams layoutParams = new GridLayoutManager.LayoutParams(-1, -2);
        layoutParams.rightMargin=layoutParams.leftMargin=context.getResources().getDimensionPixelOffset(R.dimen.margin_left);
        view.setLayoutParams(layoutParams);
        return new FansAdapter.FansViewHolder(view);
    }

    /**
     * Binds the row data, then attaches a new debounced listener to the follow image on every
     * bind. The cast holds because createFansViewHolder builds only FansViewHolder instances.
     */
    public void bindFansViewHolder(FansBaseViewHolder holder, final int position) {
        holder.bind(fans.get(position));

        ((FansViewHolder) holder).followButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The entry's flag is flipped before the callback, so the model already holds the
                // state (1 followed, 0 not) that onFollow receives. The icon changes only when the
                // row is bound again. With no listener set, the tap changes nothing.
                if (followListener != null) {
                    if (fans.get(position).getIs_fucus()==1) {
                        fans.get(position).setIs_fucus(0);
                        if (followListener != null) {
                            followListener.onFollow(fans.get(position).getUser_id(), 0, position);
                        }
                    } else {
                        fans.get(position).setIs_fucus(1);
                        if (followListener != null) {
                            followListener.onFollow(fans.get(position).getUser_id(), 1, position);
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return fans.size();
    }

    /**
     * Base holder for this adapter's rows; bind takes an untyped object that the subclass casts to
     * its own model.
     */
    abstract class FansBaseViewHolder extends RecyclerView.ViewHolder {

        public FansBaseViewHolder(View itemView) {
            super(itemView);
        }

        abstract void bind(Object object);
    }

    public class FansViewHolder extends FansBaseViewHolder implements View.OnClickListener {
        private ImageView avatar;
        private TextView nickname;
        private TextView slogan;
        private ImageView followButton;

        private MyfansInfo fans;

        public FansViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_topic_icon);
            nickname = (TextView) itemView.findViewById(R.id.tv_topic_name);
            slogan = (TextView) itemView.findViewById(R.id.tv_intro);
            followButton = (ImageView) itemView.findViewById(R.id.tv_toatention);

            itemView.setOnClickListener(this);
        }

        /**
         * Keeps the bound entry for the row click and fills avatar, nickname and slogan. The
         * filled follow icon shows when is_fucus is 1 and the plain icon for any other value. A
         * null object leaves the previous contents and entry in place.
         */
        @Override
        void bind(Object object) {
            if (object != null) {
                fans = (MyfansInfo) object;

                GlideImageLoader.loadHeadImage(avatar, fans.getAvatar());
                nickname.setText(fans.getNickname());
                slogan.setText(fans.getSlogan());
                if (fans.getIs_fucus() == 1){
                    followButton.setImageResource(R.drawable.person_atentiond);
                }else{
                    followButton.setImageResource(R.drawable.person_atention);
                }

            }
        }

        /**
         * Opens the person page for the last bound entry; a tap before any bind is ignored.
         */
        @Override
        public void onClick(View v) {
            if (fans != null) {
                PersonActivity.start(context, fans.getUser_id());
            }
        }
    }


    /**
     * Callback for follow taps: id is the user id, state is the new flag (1 or 0), and position is
     * the index captured when the row was bound.
     */
    public interface OnFollowClickListener {
        void onFollow(int id, int state, int position);
    }

    OnFollowClickListener followListener;

    public void setFollowListener(OnFollowClickListener followListener) {
        this.followListener = followListener;
    }
}
