/*
 * Lists users that match a search keyword and lets the user follow or unfollow them. The keyword
 * arrives through a KeyBox event, which only records it and sets isPendingReload. The list is
 * cleared and reloaded the next time the fragment becomes visible. Following goes through the
 * presenter, is refused for the locally stored user's own id, and on failure writes back the
 * opposite state.
 */
package com.nortatra.kuso.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.nortatra.kuso.R;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.holder.KeyBox;
import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.model.TuijianUserInfo;
import com.nortatra.kuso.model.TuijianUserList;
import com.nortatra.kuso.presenter.ResultUserPresenter;
import com.nortatra.kuso.presenter.common.EventPoster;
import com.nortatra.kuso.table.UserInfo;
import com.nortatra.kuso.ui.adapter.FollowUserAdapter;
import com.nortatra.kuso.ui.base.BaseFragment;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索结果-用户Fragment
 */
public class ResultUserFragment extends BaseFragment<ResultUserFragment, ResultUserPresenter> implements FollowUserAdapter.FollowListener {
    @BindView(R.id.rv_serch_video)
    RecyclerView             rvSerchVideo;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout   refreshLayout;
    private FollowUserAdapter userAdapter;
    private View             headerView;
    private TextView         keywordView;
    private TextView         userTabView;
    private TextView         recommendTabView;
    /**
     * Starts empty, and each KeyBox event replaces it.
     */
    private String keyword = "";
    public static ResultUserFragment newInstance() {
        return new ResultUserFragment();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public ResultUserPresenter createPresenter() {
        return new ResultUserPresenter();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_result_video;
    }
    @Override
    public void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initRefreshLayout();
        userAdapter = new FollowUserAdapter(getContext(), rvSerchVideo);
        rvSerchVideo.setAdapter(userAdapter);
        userAdapter.setFollowListener(this);
        // The header is inflated without being attached to the list. It is added to the adapter
        // only in the second branch of loadUsers.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_serch, rvSerchVideo, false);
        keywordView = (TextView) headerView.findViewById(R.id.tv_keyword);
        userTabView = (TextView) headerView.findViewById(R.id.tv_right_table);
        recommendTabView = (TextView) headerView.findViewById(R.id.tv_bot_tab);
        userTabView.setText("”相关的用户");
        recommendTabView.setText("为你推荐");
    }
    private void initRefreshLayout() {
        // Load-more is turned off, so each keyword is fetched with one request.
        refreshLayout.setEnableLoadmore(false);
    }
    private void loadUsers(final String mkeyword) {
        presenter.searchUsers(mkeyword, 2, new ResultCallback<TuijianUserList>() {
            @Override
            public void onSuccess(@NonNull TuijianUserList userList) {
                List<TuijianUserInfo> users = userList.result;
                // When the response code equals "10000", the users are set without the header.
                // Otherwise the header is attached, shows the keyword, and the users follow it.
                if (userList.code.equals("10000")) {
                    userAdapter.setUsers(users);
                }else {
                    userAdapter.setHeaderView(headerView);
                    keywordView.setText(mkeyword);
                    userAdapter.setUsers(users);
                }
            }
            @Override
            public void onFailure(@Nullable String msg) {
                // Retried the next time the fragment becomes visible.
                isPendingReload = true;
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Set by KeyBox events and by failed loads, and cleared by the next visible
     * onVisibilityChanged. Example: a keyword that arrives while the fragment is hidden is loaded
     * only when the fragment is shown.
     */
    boolean isPendingReload = false;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetResult(KeyBox keyBox) {
        // Several KeyBox events received while the fragment is hidden cause one request, for the
        // last keyword only.
        isPendingReload = true;
        keyword = keyBox.key;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    @Override
    public void onVisibilityChanged(boolean isVisible, boolean isHidden) {
        super.onVisibilityChanged(isVisible, isHidden);
        if (isVisible) {
            if (isPendingReload) {
                // The flag is cleared before the request, so a failure sets it again and the load
                // is retried when the fragment is next shown.
                isPendingReload = false;
                userAdapter.clearAll();
                rvSerchVideo.scrollToPosition(0);
                loadUsers(keyword);
            }
            Log.e("isVisibleToUser", "isVisibleToUser");
        } else {
            Log.e("isVisibleToUser", "nononononono");
        }
    }
    @Override
    public void onFollowClick(int userId, int newState, int position) {
        toggleFollow(userId, newState, position);
    }
    /**
     * 关注/取消关注
     */
    private void toggleFollow(final int userId, final int newState, final int position) {
        // A request is sent when no local user is stored, or when the stored user's id differs
        // from userId. Otherwise only a toast is shown.
        UserInfo localUser = UserInfo.findFirst(UserInfo.class);
        if (localUser == null || localUser.getUser_id() != userId) {
            presenter.followUser(userId, newState, new ResultCallback<BaseBean>() {
                @Override
                public void onSuccess(@NonNull BaseBean result) {
                    userAdapter.updateFollowState(position, newState);
                    // On success, two update events are posted through EventPoster after the row's
                    // state changes.
                    EventPoster.postFollowListUpdate();
                    EventPoster.postFollowedUsersUpdate();
                }
                @Override
                public void onFailure(@Nullable String msg) {
                    // With states 0 and 1 this writes the opposite value. For example, a failed
                    // newState of 1 writes 0 back to the row.
                    userAdapter.updateFollowState(position, 1 - newState);
                    userAdapter.notifyItemChanged(position);
                }
            });
        } else {
            Toast.makeText(getActivity(), "不能关注自己", Toast.LENGTH_SHORT).show();
        }
    }
}
