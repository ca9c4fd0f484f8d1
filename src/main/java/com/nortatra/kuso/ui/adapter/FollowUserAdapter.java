/*
 * Shows recommended users, optionally preceded by one caller-supplied header view, in a vertical
 * list whose layout manager the constructor installs on the given RecyclerView. Items live in a
 * SectionedList keyed by the Type constants, and each position's section key is returned as its
 * view type, so onCreateViewHolder picks a HeaderHolder or a UserHolder from it. A follow-button
 * tap reaches FollowListener with the user id, the requested state (1 follow, 0 unfollow) and the
 * adapter position. updateFollowState lets the caller store the new state on that item and rebind
 * the row.
 */
package com.nortatra.kuso.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nortatra.kuso.R;
import com.nortatra.kuso.model.TuijianUserInfo;
import com.nortatra.kuso.table.UserInfo;
import com.nortatra.kuso.ui.activity.PersonActivity;
import com.nortatra.kuso.ui.component.LoadingButton;
import com.nortatra.kuso.ui.dialog.LoginDialog;
import com.alritro.utils.DebouncedClickListener;
import com.alritro.utils.GlideImageLoader;
import com.alritro.utils.SectionedList;

import java.util.List;

public class FollowUserAdapter extends RecyclerView.Adapter<FollowUserAdapter.BaseHolder> {

    private Context context;
    private LayoutInflater inflater;
    private RecyclerView recyclerView;
    private View headerView;
    FollowListener listener;

    /**
     * Holds the header marker and the user items; the section keys are the Type constants and
     * double as view types.
     */
    private final SectionedList sections = new SectionedList();

    /**
     * Registers both sections with no items; setHeaderView and setUsers fill them later.
     */
    public FollowUserAdapter(Context context, RecyclerView recyclerView) {
        // section header
        sections.setSection(Type.HEADER, null);
        // section body
        sections.setSection(Type.USER, null);
        this.context = context;
        this.recyclerView = recyclerView;
        this.inflater = LayoutInflater.from(this.context);
        // The adapter sets the layout manager of the view it is given, so one adapter instance
        // belongs to one RecyclerView.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // The header section holds at most one item: it is cleared first, then a HeaderMarker is
        // added only for a non-null view. The marker carries no data, since HeaderHolder wraps the
        // stored headerView instead.
        sections.clearSection(Type.HEADER);
        if (this.headerView != null) {
            sections.addItem(Type.HEADER, new HeaderMarker());
        }
        notifyDataSetChanged();
    }

    public void setUsers(List<TuijianUserInfo> users) {
        // Hands the whole list to the user section; there is no separate append method here.
        sections.setSection(Type.USER, users);
        notifyDataSetChanged();
    }

    public void clearAll() {
        sections.clearSection(Type.HEADER);
        sections.clearSection(Type.USER);
        notifyDataSetChanged();
    }

    /**
     * position is an adapter position, so it counts the header row when one is set, and the item
     * there must be a TuijianUserInfo or the cast throws ClassCastException. For example, position
     * 0 with a header set holds the HeaderMarker.
     */
    public void updateFollowState(int position, int followState) {
        TuijianUserInfo user = (TuijianUserInfo) sections.getItem(position);
        user.setIs_fucus(followState);
        notifyItemChanged(position);
    }

    @Override
    public int getItemViewType(int position) {
        return sections.getSectionForPosition(position);
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder h;
        switch (viewType) {
            case Type.HEADER:
                // Wraps the one stored headerView instead of inflating, which depends on the
                // header section never holding more than one item, since a View can have only one
                // parent.
                h = new HeaderHolder(headerView);
                break;
            default:
                View view = inflater.inflate(R.layout.item_serch_user, parent, false);
                // GridLayoutManager.LayoutParams extends RecyclerView.LayoutParams, so the
                // LinearLayoutManager accepts it. The row fills the width, with equal left and
                // right margins taken from margin_left.
                GridLayoutManager.LayoutParams params = new GridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int left = context.getResources().getDimensionPixelOffset(R.dimen.margin_left);
                params.rightMargin = params.leftMargin = left;
                view.setLayoutParams(params);
                h = new UserHolder(view);
                break;
        }
        return h;
    }

    @Override
    public void onBindViewHolder(final BaseHolder holder, final int position) {
        // Binding is generic; the follow handler is attached afterwards, only for user rows, and
        // replaced on every bind, so a recycled holder acts on its latest user and position.
        holder.bind(sections.getItem(position));
        if (holder instanceof UserHolder) {
            final TuijianUserInfo user = (TuijianUserInfo) sections.getItem(position);
            ((UserHolder) holder).followButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View view) {
                    // Compares the logged-in user's id with the id of the user at this position
                    // and refuses a self-follow with a toast.
                    UserInfo userInfo = UserInfo.findFirst(UserInfo.class);
                    if (userInfo != null && userInfo.getUser_id() == ((TuijianUserInfo) sections.getItem(position)).getId()) {
                        Toast.makeText(context, "不能关注自己", Toast.LENGTH_SHORT).show();
                    } else {
                        // is_fucus 1 means the user is already followed, so the tap asks for
                        // unfollow (0); this branch does not check login.
                        if (user.getIs_fucus() == 1) {
                            // With no listener the tap does nothing and the button never enters
                            // its loading state.
                            if (listener != null) {
                                ((UserHolder) holder).followButton.startLoading();
                                listener.onFollowClick(user.getId(), 0, position);
                            }
                        } else {
                            if (listener != null) {
                                // Following needs a login: a logged-in user sends the request at
                                // once, otherwise a LoginDialog is shown with a main-looper
                                // Handler. The request is sent only when that handler receives a
                                // message.
                                if (UserInfo.isLogin()) {
                                    ((UserHolder) holder).followButton.startLoading();
                                    listener.onFollowClick(user.getId(), 1, position);
                                } else {
                                    new LoginDialog(context, new Handler(Looper.getMainLooper()) {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            super.handleMessage(msg);
                                            ((UserHolder) holder).followButton.startLoading();
                                            listener.onFollowClick(user.getId(), 1, position);
                                        }
                                    }).show();
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    public void setFollowListener(FollowListener listener) {
        this.listener = listener;
    }


    /**
     * Common base so onBindViewHolder can call bind without knowing the row type.
     */
    abstract class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(View itemView) {
            super(itemView);
        }

        abstract void bind(Object object);
    }

    class UserHolder extends BaseHolder implements View.OnClickListener {

        private ImageView avatarView;
        private LoadingButton followButton;
        private TextView nameView, introView;

        /**
         * The last bound user; a tap on the row opens that user's PersonActivity.
         */
        TuijianUserInfo user;

        public UserHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_user_icon);
            followButton = (LoadingButton) itemView.findViewById(R.id.tv_toatention);
            nameView = (TextView) itemView.findViewById(R.id.tv_user_name);
            introView = (TextView) itemView.findViewById(R.id.tv_intro);
            itemView.setOnClickListener(this);
        }

        @Override
        void bind(Object object) {
            // A null item leaves the previous content in place.
            if (object == null) {
                return;
            }
            user = (TuijianUserInfo) object;
            GlideImageLoader.loadHeadImage(avatarView, user.getAvatar());
            nameView.setText(user.getNickname());
            introView.setText(user.getSlogan());
            // The red style marks a followed user (is_fucus 1); every other value binds the
            // unfollowed style.
            if (user.getIs_fucus() == 1) {
                followButton.setRedStyle(true);
            } else {
                followButton.setRedStyle(false);
            }
        }

        @Override
        public void onClick(View v) {
            PersonActivity.start(context, user.getId());
        }
    }

    class HeaderHolder extends BaseHolder {

        public HeaderHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(Object object) {
        }
    }

    /**
     * fucus is the requested state, 1 to follow and 0 to unfollow; position identifies the row to
     * pass back to updateFollowState.
     */
    public interface FollowListener {
        void onFollowClick(int uid, int fucus, int position);
    }

    /**
     * Empty placeholder so the header section counts as exactly one position.
     */
    class HeaderMarker {

    }


    /**
     * Section keys and view types; the values must stay distinct.
     */
    interface Type {
        int HEADER = 1;
        // 用户
        int USER = 2;
    }
}
