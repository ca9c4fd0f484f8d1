/*
 * Loads comments page by page through the presenter, each time asking with the id of the last
 * comment received, and the refresh layout's load-more triggers the next page. Writing a comment
 * needs a login, and a posted comment is added at the top of the list. A favourite tap changes the
 * local VideoBean first, sends the change and then posts it on EventBus. The fragment registers on
 * EventBus in initView, unregisters in onDestroy, and receives reply counts for its rows there.
 */
package com.nortatra.kuso.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.nortatra.kuso.R;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.holder.CommentChangeEvent;
import com.nortatra.kuso.holder.Rect2;
import com.nortatra.kuso.model.AddComment;
import com.nortatra.kuso.model.CommentList;
import com.nortatra.kuso.model.VideoBean;
import com.nortatra.kuso.presenter.PlayDetailCommentPresenter;
import com.nortatra.kuso.table.UserInfo;
import com.nortatra.kuso.ui.adapter.PlayDetailCommentFragmentAdapter;
import com.nortatra.kuso.ui.base.BaseFragment;
import com.nortatra.kuso.ui.component.SmallBallPulseView;
import com.nortatra.kuso.ui.dialog.CommentDialogFragment;
import com.nortatra.kuso.ui.dialog.LoginDialog;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 评论 tab of PlayDetailActivity: the video's comments, paged by the id of the last one, a bar to
 * write a comment and a favourite star. A tapped comment is posted to the activity, which opens its
 * reply panel and posts CommentChangeEvent with the new reply count when the panel closes.
 */
public class PlayDetailCommentFragment extends BaseFragment<PlayDetailCommentFragment, PlayDetailCommentPresenter>
        implements PlayDetailCommentFragmentAdapter.OnAgreeClickListener, PlayDetailCommentFragmentAdapter.OnItemClickListener {

    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView tvNoComment;
    private ImageView ivCollect;
    /**
     * Holds the loaded rows and owns the row positions that CommentChangeEvent refers to.
     */
    private PlayDetailCommentFragmentAdapter adapter;
    /**
     * Read from the arguments in initView; favourite changes are written into this object.
     */
    private VideoBean video;
    private int lastCommentId;//分页用的最后一条评论id，0为第一页

    public static PlayDetailCommentFragment newInstance(VideoBean video) {
        PlayDetailCommentFragment fragment = new PlayDetailCommentFragment();
        Bundle args = new Bundle();
        args.putSerializable("video", video);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public PlayDetailCommentPresenter createPresenter() {
        return new PlayDetailCommentPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_play_detail_comment;
    }

    @Override
    public void initView() {
        // initView can run again when the view is rebuilt, while registration lasts until
        // onDestroy, so the check avoids a second register, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        video = (VideoBean) getArguments().getSerializable("video");
        refreshLayout = rootView.findViewById(R.id.refresh_comment);
        recyclerView = rootView.findViewById(R.id.recycler_comment);
        tvNoComment = rootView.findViewById(R.id.tv_no_comment);
        ivCollect = rootView.findViewById(R.id.iv_collect);

        // Only loading more is used; pull-to-refresh is off, so initView loads the first page
        // itself.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setBottomView(new SmallBallPulseView(activity));
        // Auto load-more asks for the next page when the list reaches its end, using the current
        // lastCommentId.
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadComments();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new PlayDetailCommentFragmentAdapter(activity);
        adapter.setAgreeListener(this);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);

        rootView.findViewById(R.id.tv_write_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeComment();
            }
        });
        showFavorite();
        ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavorite();
            }
        });

        // Each new view starts again from the first page with a fresh adapter.
        lastCommentId = 0;
        loadComments();
    }

    private void loadComments() {
        presenter.loadComments(String.valueOf(video.getId()), lastCommentId, new ResultCallback<CommentList>() {
            @Override
            public void onSuccess(@NonNull CommentList result) {
                // A null or empty page adds nothing and leaves lastCommentId as it was, so the
                // next load-more asks for the same page again.
                List<CommentList.ResultBean> list = result.result;
                if (list != null && list.size() > 0) {
                    adapter.addComments(list);
                    // The next page starts after this comment. Example: a page ending with id 52
                    // makes the next request pass 52.
                    lastCommentId = list.get(list.size() - 1).getId();
                }
                // The hint depends on every loaded row, not only this page, so an empty later page
                // keeps the list showing.
                tvNoComment.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                // Ends the footer's loading state on success and on failure alike, so load-more
                // can fire again.
                refreshLayout.finishLoadmore();
            }

            @Override
            public void onFailure(@Nullable String msg) {
                refreshLayout.finishLoadmore();
            }
        });
    }

    private void writeComment() {
        // A user who is not logged in gets the login dialog instead of the comment box.
        if (!UserInfo.isLogin()) {
            new LoginDialog(activity).show();
            return;
        }
        CommentDialogFragment dialog = new CommentDialogFragment(new CommentDialogFragment.CommentCallback() {
            @Override
            public void onCommit(String content, int pos) {
                sendComment(content);
            }
        });
        // Shown through the child manager, so the dialog belongs to this fragment.
        dialog.show(getChildFragmentManager(), "dialog");
    }

    private void sendComment(String content) {
        HashMap<String, String> params = new HashMap<>();
        // The video id and the text are the two fields sent with a new comment.
        params.put("vid", String.valueOf(video.getId()));
        params.put("content", content);
        presenter.addComment(params, new ResultCallback<AddComment>() {
            @Override
            public void onSuccess(@NonNull AddComment result) {
                // The presenter passes every answer on, so only code 10000 carries a comment.
                if (result.code.equals("10000")) {
                    // The answer itself becomes the new top row; the list then scrolls there and
                    // the empty hint is hidden.
                    adapter.addComment(result);
                    tvNoComment.setVisibility(View.GONE);
                    recyclerView.scrollToPosition(0);
                } else {
                    // Any other code shows the server's message.
                    ToastUtils.showShort(result.message);
                }
            }

            @Override
            public void onFailure(@Nullable String msg) {
                // A failed request shows a fixed message, since it carries no answer.
                ToastUtils.showShort("评论失败");
            }
        });
    }

    @Override
    public void onAgreeClick(CommentList.ResultBean comment) {
        presenter.praiseComment(String.valueOf(video.getId()), comment.getId(), new ResultCallback<CommentList>() {
            @Override
            public void onSuccess(@NonNull CommentList result) {
            }

            @Override
            public void onFailure(@Nullable String msg) {
            }
        });
    }

    /**
     * PlayDetailActivity subscribes to the comment itself and opens the reply panel for it.
     */
    @Override
    public void onItemClick(CommentList.ResultBean comment) {
        EventBus.getDefault().post(comment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentChanged(CommentChangeEvent event) {
        // event.position is the row whose reply panel was opened, and its reply count becomes
        // event.count.
        adapter.updateSubcommentNum(event.position, event.count);
    }

    /**
     * Flips the favourite (1) on or off at once, then tells the lists behind this screen through
     * Rect2: the video's list position, favourite count, flag and id.
     */
    private void toggleFavorite() {
        // 1 means favourite, so the new state is the opposite: 1 turns to 0, and any other value
        // turns to 1.
        int type = video.getIs_favorite() == 1 ? 0 : 1;
        // The change is sent and applied locally in the same step, without waiting for an answer.
        presenter.collectVideo(video.getId(), type);
        video.setIs_favorite(type);
        // Example: a count of 5 becomes 6 when turned on and 4 when turned off.
        video.setFavorite_num(type == 0 ? video.getFavorite_num() - 1 : video.getFavorite_num() + 1);
        showFavorite();
        // Posted after the update, so receivers read the new count and flag.
        EventBus.getDefault().post(new Rect2(video.getPosition(), video.getFavorite_num(), video.getIs_favorite(), video.getId()));
    }

    private void showFavorite() {
        ivCollect.setImageResource(video.getIs_favorite() == 1 ? R.drawable.icon_star_red : R.drawable.icon_star_gray);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView; because it runs in onDestroy, CommentChangeEvent
        // still reaches the adapter while only the view is gone.
        EventBus.getDefault().unregister(this);
    }
}
