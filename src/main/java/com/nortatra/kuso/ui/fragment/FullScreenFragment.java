package com.nortatra.kuso.ui.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.ToastUtils;
import com.nortatra.kuso.R;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.model.AddComment;
import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.model.CommentList;
import com.nortatra.kuso.model.VideoBean;
import com.nortatra.kuso.presenter.FullScreenPresenter;
import com.nortatra.kuso.ui.adapter.CommentPopupWindowAdapter;
import com.nortatra.kuso.ui.base.BaseFragment;
import com.nortatra.kuso.ui.component.FullScreenPlayerController;
import com.nortatra.kuso.ui.dialog.CommentDialog;
import com.alritro.utils.BaseObserver;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One full-screen page: a NiceVideoPlayer under a FullScreenPlayerController for one video. The
 * controller's follow, praise and comment taps go to FullScreenPresenter, whose method names do not
 * say what they do: praiseVideo follows the author, deleteComment reads the follow state and
 * dislikeVideo sends the praise (status 1).
 */
public class FullScreenFragment extends BaseFragment<FullScreenFragment, FullScreenPresenter>
        implements FullScreenPlayerController.EventListener {

    private NiceVideoPlayer nicePlayer;
    private FullScreenPlayerController controller;
    private VideoBean video;
    /**
     * Set for the page a screen opens on. It is used once, by the first initView, so a page whose
     * view is rebuilt later does not start on its own.
     */
    private boolean autoPlay;
    private List<CommentList.ResultBean> comments;
    private CommentPopupWindowAdapter commentAdapter;
    private int lastCommentId;//分页用的最后一条评论id
    private boolean hasMoreComments;
    private List<CommentList.ResultBean> loadingComments;//页请求尚未返回的评论列表

    /**
     * isFirst marks the page the screen opens on: its cover becomes the shared element (the
     * controller posts EnabledBox once it is loaded) and it plays as soon as its view is ready.
     */
    public static FullScreenFragment newInstance(VideoBean video, boolean isFirst) {
        FullScreenFragment fragment = new FullScreenFragment();
        Bundle args = new Bundle();
        args.putSerializable("video", video);
        args.putBoolean("isFirst", isFirst);
        fragment.setArguments(args);
        fragment.autoPlay = isFirst;
        return fragment;
    }

    @Override
    public FullScreenPresenter createPresenter() {
        return new FullScreenPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_full_screen;
    }

    @Override
    public void initView() {
        video = (VideoBean) getArguments().getSerializable("video");
        nicePlayer = rootView.findViewById(R.id.nice_player);
        controller = new FullScreenPlayerController(activity);
        controller.setEventListener(this);
        controller.bindVideo(video, getArguments().getBoolean("isFirst"));
        nicePlayer.setController(controller);
        nicePlayer.setUp(video.getVideo_url(), null);
        checkFollowState();
        if (autoPlay) {
            autoPlay = false;
            startPlay();
        }
    }

    /**
     * Plays as soon as the view is ready. FullScreenPushActivity calls this right after queueing
     * the fragment, before its view exists.
     */
    public void enableAutoPlay() {
        autoPlay = true;
    }

    public void startPlay() {
        nicePlayer.start();
    }

    /**
     * Releases the player, which shows the cover again; startPlay plays from the beginning.
     */
    public void stopPlay() {
        nicePlayer.release();
    }

    /**
     * The cover image, which FullScreenPlayActivity maps to its "transitionImage" shared element.
     */
    public View getTransitionView() {
        return controller.getCoverImage();
    }

    /**
     * FullScreenPlayActivity postpones its own enter transition and calls this on the current page
     * when the cover has loaded, so the activity's transition is started here too.
     */
    @Override
    public void startPostponedEnterTransition() {
        super.startPostponedEnterTransition();
        activity.supportStartPostponedEnterTransition();
    }

    private void checkFollowState() {
        presenter.deleteComment(video.getUser_id(), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                // Only the message "已关注" counts as following.
                if (bean.message.equals("已关注")) {
                    video.setIs_fucus(1);
                } else {
                    video.setIs_fucus(0);
                }
                controller.setFousStatus(video.getIs_fucus());
            }
        });
    }

    /**
     * The controller has already started the button's spinner; setFousStatus stops it.
     */
    @Override
    public void onAttention() {
        final int followState = video.getIs_fucus() == 0 ? 1 : 0;
        presenter.praiseVideo(video.getUser_id(), followState, new ResultCallback<BaseBean>() {
            @Override
            public void onSuccess(@NonNull BaseBean result) {
                video.setIs_fucus(followState);
                controller.setFousStatus(followState);
            }

            @Override
            public void onFailure(@Nullable String msg) {
                controller.setFousStatus(video.getIs_fucus());
                ToastUtils.showShort("关注失败");
            }
        });
    }

    /**
     * The controller has already shown the praise and saved "praise_<id>".
     */
    @Override
    public void onPraise() {
        presenter.dislikeVideo(video.getId());
    }

    @Override
    public void onWriteComment() {
        new CommentDialog(activity, new CommentDialog.CommentActionListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onCommentSubmit(String content) {
                sendComment(content);
            }
        }).show();
    }

    private void sendComment(String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put("vid", String.valueOf(video.getId()));
        params.put("content", content);
        presenter.postComment(params, new BaseObserver<AddComment>() {
            @Override
            public void onSuccess(AddComment result) {
                if (result.code.equals("10000")) {
                    controller.setCommentCount(0, true);
                }
            }
        });
    }

    /**
     * Shows the comments in a popup at the bottom, loaded again from the first page each time and
     * paged by the id of the last comment when the list is scrolled to its end.
     */
    @Override
    public void onCommentClick() {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.pop_full_screen_comment, null);
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycle_comment);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        comments = new ArrayList<>();
        lastCommentId = 0;
        hasMoreComments = true;
        commentAdapter = new CommentPopupWindowAdapter(activity, comments);
        recyclerView.setAdapter(commentAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() == commentAdapter.getItemCount() - 1) {
                    loadComments();
                }
            }
        });
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.bottom_menu_animation);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        loadComments();
    }

    private void loadComments() {
        if (!hasMoreComments || loadingComments == comments) return;
        final List<CommentList.ResultBean> list = comments;
        loadingComments = list;
        presenter.loadComments(String.valueOf(video.getId()), lastCommentId, new BaseObserver<CommentList>() {
            @Override
            public void onSuccess(CommentList result) {
                if (list != comments) return;
                loadingComments = null;
                // An empty page marks the end of the list.
                if (result.result != null && result.result.size() > 0) {
                    comments.addAll(result.result);
                    commentAdapter.notifyDataSetChanged();
                    lastCommentId = comments.get(comments.size() - 1).getId();
                } else {
                    hasMoreComments = false;
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (list == comments) loadingComments = null;
            }
        });
    }
}
