/*
 * Shows followed users' avatars, and tapping one opens PersonActivity for that user. setUsers
 * stores the given list and redraws every row. onCreateViewHolder inflates adaper_follow_user
 * through createHolder. onBindViewHolder passes each row's bean through bindHolder to
 * UserHolder.bind, which loads the avatar with Glide and sets the click handler.
 */
package com.nortatra.kuso.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nortatra.kuso.R;
import com.nortatra.kuso.model.FollowVideo;
import com.nortatra.kuso.ui.activity.PersonActivity;
import com.nortatra.kuso.ui.component.CircleImageView;

import java.util.List;

public class FollowFragmentUserAdapter extends RecyclerView.Adapter{
    /**
     * Null until setUsers runs, and getItemCount reports 0 meanwhile. The caller's list is stored
     * as given, so later changes to it appear on screen only after another notify.
     */
    private List<FollowVideo.ResultBean.UserinfoBean> users;
    private Activity activity;
    /**
     * Made once from the activity and reused for every row.
     */
    LayoutInflater inflater;

    public FollowFragmentUserAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }
    public void setUsers(List<FollowVideo.ResultBean.UserinfoBean> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    public UserHolder createHolder(ViewGroup parent, int viewType){
        View view = inflater.inflate(R.layout.adaper_follow_user, parent, false);
        return new UserHolder(view);
    }
    public void bindHolder(UserHolder holder, int position){
        final FollowVideo.ResultBean.UserinfoBean userInfo = users.get(position);
        holder.bind(userInfo);
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    class UserHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.user_icon)
        CircleImageView user_icon;

        FollowVideo.ResultBean.UserinfoBean userInfo;

        public UserHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        public void bind(final FollowVideo.ResultBean.UserinfoBean userInfo){
            this.userInfo = userInfo;

            // Requests follow the activity's lifecycle, and if a load fails the gray_white color
            // is shown instead.
            Glide.with(activity)
                    .asBitmap()
                    .apply(new RequestOptions().error(R.color.gray_white))
                    .load(userInfo.getAvatar())
                    .into(user_icon);
            // A new listener is set on each bind, so a tap opens the user bound last to this row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonActivity.start(activity, userInfo.getUser_id());
                }
            });
        }
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindHolder((UserHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  createHolder(parent, viewType);
    }



}
