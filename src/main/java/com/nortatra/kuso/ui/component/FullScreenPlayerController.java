/*
 * Full-screen video overlay that inflates its own layout and fills it from a VideoBean in
 * bindVideo: cover, avatar, name, title, comment count and praise count. It turns taps into player
 * restarts, share sheets, profile navigation, login prompts or calls on the host's EventListener.
 * The base player class drives it through onPlayStateChanged, onPlayModeChanged and reset, which
 * show or hide the cover, error and completed views and start or cancel the progress and hide
 * timers. Tapping the controller toggles only bottomTopLayout, and a single reused CountDownTimer
 * hides it again after 4 s. bindVideo has to run before any share, profile or praise tap, since
 * those read video.
 */
package com.nortatra.kuso.ui.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.nortatra.kuso.R;
import com.nortatra.kuso.holder.EnabledBox;
import com.nortatra.kuso.model.VideoBean;
import com.nortatra.kuso.table.UserInfo;
import com.nortatra.kuso.ui.activity.FullScreenPlayActivity;
import com.nortatra.kuso.ui.activity.PersonActivity;
import com.nortatra.kuso.ui.dialog.LoginDialog;
import com.alritro.utils.DebouncedClickListener;
import com.alritro.utils.GlideImageLoader;
import com.alritro.utils.ShareUtils;
import com.xiao.nicevideoplayer.NiceVideoPlayerController;
import com.xiao.nicevideoplayer.PlayerCallback;

import java.util.List;

/**
 * 视频播放控制管理器
 */
public class FullScreenPlayerController extends NiceVideoPlayerController
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, com.xiao.nicevideoplayer.ChangeClarityDialog.OnClarityChangedListener {
    /**
     * The constructor's Context, used for inflation, dialogs, resources and PersonActivity; the
     * back branch of onClick casts getContext() instead.
     */
    private Context context;

    /**
     * Public and also returned by getCoverImage; play state 3 hides it with INVISIBLE, and reset
     * makes it visible again.
     */
    public ImageView coverImage;
    private ImageView backButton;
    private ImageView moreButton;

    private LinearLayout errorLayout;
    private TextView retryView;

    private LinearLayout completedLayout;
    private TextView replayView;
    private TextView shareView;
    /**
     * When this holds more than one entry, setNiceVideoPlayer sets the player up with the URL at
     * playIndex, so playIndex must then be a valid index.
     */
    private List<com.xiao.nicevideoplayer.Clarity> playItems;
    private int playIndex;

    private LinearLayout bottomLayout;
    private LinearLayout bottomTopLayout;
    private ImageView headThumb;
    private TextView nameView;
    private LoadingButton attentionButton;
    private TextView titleView;
    private TextView writeCommentView;
    private TextView commentNumView;
    private TextView praiseNumView;
    private ImageView bottomShareView;

    /**
     * Tracks whether bottomTopLayout is showing. setTopBottomVisible, reset and the hide timer's
     * onFinish write it, and a tap on the controller itself reads it so that the next tap flips
     * it.
     */
    private boolean topBottomShown = false;

    /**
     * Created on the first startHideTimer call and reused after that, so cancelHideTimer does
     * nothing until then.
     */
    private CountDownTimer hideTimer;

    /**
     * Set only by bindVideo; the share, profile and praise taps read it.
     */
    VideoBean video;
    PlayStateListener playStateListener;
    KeyBoardListener keyBoardListener;
    private PlayerCallback playerCallback = null;

    /**
     * Holds 0 or 1, mapped from the values 10 and 11 passed to onPlayModeChanged(int). It starts at 0.
     */
    private int orientation = 0;

    private int defaultState = 4;
    com.xiao.nicevideoplayer.helper.PlayerHelper playerHelper = new com.xiao.nicevideoplayer.helper.PlayerHelper();

    /**
     * The base class's title, play-count, danmu-count, text and custom-event hooks are ignored
     * here; the title shown comes only from bindVideo.
     */
    @Override
    public void setTitle(String tile) {

    }

    @Override
    public void setPlayCount(int playCount) {

    }

    @Override
    public void setDanmuNumber(int danmuNumber) {

    }

    @Override
    public void setTextFromOut(String text) {

    }

    @Override
    public void onCustomEvent() {

    }

    public ImageView getCoverImage() {
        return coverImage;
    }

    /**
     * context is stored before initView because the inflation, and the LoginDialog created on
     * attention taps, both use it.
     */
    public FullScreenPlayerController(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    @Override
    public void setLenght(String lenght) {

    }

    private void initView() {
        // attachToRoot is true, so the inflated views become children of this controller and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.full_screen_palyer_controller, this, true);

        coverImage = (ImageView) findViewById(R.id.image);
        backButton = (ImageView) findViewById(R.id.back);
        moreButton = (ImageView) findViewById(R.id.more);

        errorLayout = (LinearLayout) findViewById(R.id.error);
        retryView = (TextView) findViewById(R.id.retry);

        completedLayout = (LinearLayout) findViewById(R.id.completed);
        replayView = (TextView) findViewById(R.id.replay);
        shareView = (TextView) findViewById(R.id.share);

        bottomLayout = findViewById(R.id.layout_bottom);
        bottomTopLayout = findViewById(R.id.ll_bottom_top);
        headThumb = findViewById(R.id.head_thumb);
        nameView = findViewById(R.id.name);
        attentionButton = findViewById(R.id.attention);
        titleView = findViewById(R.id.title);
        writeCommentView = findViewById(R.id.write_comment);
        commentNumView = findViewById(R.id.comment_num);
        praiseNumView = findViewById(R.id.praise_num);
        bottomShareView = findViewById(R.id.bottom_share);

        // Every tappable child except the attention button goes to onClick, which tells them apart
        // by identity.
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        retryView.setOnClickListener(this);
        replayView.setOnClickListener(this);
        shareView.setOnClickListener(this);

        headThumb.setOnClickListener(this);
        writeCommentView.setOnClickListener(this);
        commentNumView.setOnClickListener(this);
        praiseNumView.setOnClickListener(this);
        bottomShareView.setOnClickListener(this);

        // Registering the controller itself lets a tap on empty space reach the v == this branch
        // that toggles the bottom strip.
        setOnClickListener(this);

        // With no eventListener the tap does nothing. When the user is logged in, it starts the
        // spinner and calls onAttention; otherwise it shows a LoginDialog first. The spinner keeps
        // running until setFousStatus calls setFollowStyle.
        attentionButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (eventListener != null) {
                    if (UserInfo.isLogin()) {
                        attentionButton.startLoading();
                        eventListener.onAttention();
                    } else {
                        // The Handler runs on the main looper, so handleMessage can start the
                        // spinner. Only a message whose what is 1 goes on to onAttention; any
                        // other value is ignored.
                        LoginDialog loginDialog=new LoginDialog(context, new Handler(Looper.getMainLooper()) {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                switch (msg.what) {
                                    case 1:
                                        attentionButton.startLoading();
                                        eventListener.onAttention();
                                }
                            }
                        });
                        loginDialog.show();
                    }
                }
            }
        });
    }


    @Override
    public void setImage(@DrawableRes int resId) {
        coverImage.setImageResource(resId);
    }

    @Override
    public void setNiceVideoPlayer(com.xiao.nicevideoplayer.INiceVideoPlayer niceVideoPlayer) {
        // super runs first. The player is then set up here only when playItems has two or more
        // entries; a null, empty or single-entry list adds nothing.
        super.setNiceVideoPlayer(niceVideoPlayer);

        if (playItems != null && playItems.size() > 1) {
            mNiceVideoPlayer.setUp(playItems.get(playIndex).videoUrl, null);
        }
    }

    @Override
    protected void onPlayStateChanged(int playMode) {
        // Every mode is logged and passed to playStateListener before the switch below; values
        // with no case reach only the listener.
        Log.e("onPlayModeChanged==>", "onPlayModeChanged:" + playMode);

        if (playStateListener != null) {
            playStateListener.onPlayModeChanged(playMode);
        }

        switch (playMode) {
            // -1 stops progress updates, hides the strip and shows errorLayout.
            case -1:
                cancelUpdateProgressTimer();
                setTopBottomVisible(false);
                errorLayout.setVisibility(VISIBLE);
                break;
            // 1 clears both the error and completed overlays.
            case 1:
                errorLayout.setVisibility(GONE);
                completedLayout.setVisibility(GONE);
                break;
            case 2:
                startUpdateProgressTimer();
                break;
            // INVISIBLE rather than GONE keeps the cover's space in the layout.
            case 3:
                coverImage.setVisibility(INVISIBLE);
                break;
            // 4 and 6 cancel the hide timer and 5 restarts it, so in this switch the strip
            // auto-hides only after a 5.
            case 4:
                cancelHideTimer();
                break;
            case 5:
                startHideTimer();
                break;
            case 6:
                cancelHideTimer();
                break;
            case 7:
                // 7 goes through retryView's click, so it takes the same restart path as a manual
                // retry.
                retryView.performClick();
                break;
        }
    }

    @Override
    protected void onPlayModeChanged(int orientation) {
        // Any other value leaves this.orientation as it was.
        switch (orientation) {
            case 10:
                this.orientation = 0;
                break;
            case 11:
                this.orientation = 1;
                break;
        }

    }

    @Override
    protected void reset() {
        // Puts the overlay back to its start state: the flag is cleared, both timers are
        // cancelled, the cover is shown, and the error and completed layouts are hidden.
        topBottomShown = false;
        cancelUpdateProgressTimer();
        cancelHideTimer();

        coverImage.setVisibility(VISIBLE);
        errorLayout.setVisibility(GONE);
        completedLayout.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            // On API 21+ inside FullScreenPlayActivity, it posts that activity's page-change event
            // and finishes after the transition. Anywhere else it casts the Context to Activity
            // and finishes, so the controller has to sit inside an Activity.
            if (Build.VERSION.SDK_INT >= 21 && getContext() instanceof FullScreenPlayActivity) {
                ((FullScreenPlayActivity) getContext()).postPageChangeEvent().finishAfterTransition();
            } else {
                ((Activity) getContext()).finish();
            }
        } else if (v == retryView) {
            mNiceVideoPlayer.restart();
        } else if (v == replayView) {

            // Replay reuses the retry click, so both end in restart.
            retryView.performClick();

        } else if (v == moreButton || v == shareView || v == bottomShareView) {
            // All three buttons open the same share sheet, built from video's title, intro, share
            // URL and cover image.
            ShareUtils.showOneKeyShare(getContext(), video.getTitle(), video.getVideo_intro(), video.getShareurl(), video.getVideo_img());
        } else if (v == headThumb) {
            PersonActivity.start(context, video.getUser_id());
        } else if (v == writeCommentView) {
            // Logged-in users go to onWriteComment; everyone else gets a LoginDialog.
            if (UserInfo.isLogin()) {
                eventListener.onWriteComment();
            } else {
                new LoginDialog(context).show();
            }
        } else if (v == commentNumView) {
            // With a listener set, this opens comments; without one, a LoginDialog is shown.
            if (eventListener != null) {
                eventListener.onCommentClick();
            } else {
                new LoginDialog(context).show();
            }
        } else if (v == praiseNumView) {
            if (eventListener != null) {
                // A video counts as praised once the local SPUtils key praise_<id> is set or
                // is_agree is 1. The key is written before onPraise, so a second tap shows the
                // toast instead. The count shown is agree_num + 1 (12 becomes 13), while video
                // itself stays unchanged; bindVideo later rebuilds the same number from the key.
                if (!SPUtils.getInstance().getBoolean("praise_" + video.getId()) && video.getIs_agree() != 1) {
                    SPUtils.getInstance().put("praise_" + video.getId(), true);
                    eventListener.onPraise();
                    praiseNumView.setText(String.valueOf(video.getAgree_num() + 1));
                    Drawable praiseChecked = context.getResources().getDrawable(R.drawable.ic_praise_checked);
                    // setCompoundDrawables draws nothing unless bounds are set, hence the explicit
                    // intrinsic-size bounds.
                    praiseChecked.setBounds(0, 0, praiseChecked.getIntrinsicWidth(), praiseChecked.getIntrinsicHeight());
                    praiseNumView.setCompoundDrawables(praiseChecked, null, null, null);
                    praiseNumView.setTextColor(getResources().getColor(R.color.red));
                } else {
                    ToastUtils.showLong("您已经点赞过了");
                }
            }
        } else if (v == this) {
            // A tap toggles the strip only while the player is playing, paused or buffering; in
            // other states it is ignored.
            if (mNiceVideoPlayer.isPlaying()
                    || mNiceVideoPlayer.isPaused()
                    || mNiceVideoPlayer.isBufferingPlaying()
                    || mNiceVideoPlayer.isBufferingPaused()) {
                setTopBottomVisible(!topBottomShown);
            }
        }

    }

    /**
     * With add true, count is ignored: the number on screen is parsed and incremented, e.g. 7
     * becomes 8, so the text must hold an integer as written by bindVideo or an earlier call. With
     * add false, count is shown as given.
     */
    public void setCommentCount(int count, boolean add) {
        if (add) {
            int num = Integer.parseInt(commentNumView.getText().toString()) + 1;
            commentNumView.setText(String.valueOf(num));
        } else {
            commentNumView.setText(String.valueOf(count));
        }
    }

    @Override
    public void onClarityNotChanged() {
        // Shows the strip again after the clarity dialog closes without a change.
        setTopBottomVisible(true);
    }

    /**
     * Only bottomTopLayout is toggled. Once shown, it hides after 4 s unless
     * mNiceVideoPlayer.isPaused() or mNiceVideoPlayer.isBufferingPaused() is true; in that case it
     * stays until toggled.
     */
    private void setTopBottomVisible(boolean visible) {

        topBottomShown = visible;
        if (visible) {
            bottomTopLayout.setVisibility(VISIBLE);
            if (mNiceVideoPlayer.isPaused()
                    || mNiceVideoPlayer.isBufferingPaused()) {
                ;
            } else {
                startHideTimer();
            }
        } else {
            bottomTopLayout.setVisibility(GONE);
            cancelHideTimer();
        }
    }

    /**
     * One timer serves every caller: state 5, showing the strip, and finishing a seek. onFinish
     * hides bottomTopLayout and clears topBottomShown no matter who started it. The tick interval
     * equals the total, so onTick has nothing to do.
     */
    private void startHideTimer() {
        if (hideTimer == null) {
            hideTimer = new CountDownTimer(4000, 4000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    bottomTopLayout.setVisibility(View.GONE);
                    topBottomShown = false;
                }
            };
        }
        hideTimer.start();
    }

    private void cancelHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A paused player is restarted first, so the seek below resumes playback.
        if (mNiceVideoPlayer.isBufferingPaused()
                || mNiceVideoPlayer.isPaused()) {
            mNiceVideoPlayer.restart();
        }
        // The seek bar's progress is read as a 0–100 percentage: a duration of 200000 ms at
        // progress 25 gives 200000 * 25 / 100 = 50000 ms.
        long position = (long) (mNiceVideoPlayer.getDuration() * seekBar.getProgress() / 100f);
        mNiceVideoPlayer.start(position);
        // Seeking restarts the 4 s hide countdown.
        startHideTimer();
    }

    @Override
    protected void updateProgress() {
        long position = mNiceVideoPlayer.getCurrentPosition();
        long duration = mNiceVideoPlayer.getDuration();
        int bufferPercentage = mNiceVideoPlayer.getBufferPercentage();
        // Percent played, e.g. 30000 of 120000 ms gives 25.
        int progress = (int) (100f * position / duration);

    }

    @Override
    protected void showChangePosition(long position, int duration) {
        long progress = (long) (duration * position / 100f);
    }

    @Override
    protected void hideChangePosition() {

    }

    @Override
    protected void showChangeVolume(int type) {

    }

    @Override
    protected void hideChangeVolume() {
    }

    @Override
    protected void showChangeBrightness(int type) {

    }

    @Override
    protected void hideChangeBrightness() {
    }

    public void setPlayStateInfoListener(PlayStateListener listener) {
        this.playStateListener = listener;
    }

    public void setOnKeyBordChangeListener(KeyBoardListener listener) {
        this.keyBoardListener = listener;
    }

    public void setEventListener(EventListener listener) {
        this.eventListener = listener;
    }

    /**
     * Stays null until setEventListener is called; the attention, comment-count and praise taps
     * check it before use.
     */
    EventListener eventListener;

    /**
     * 1 shows the followed style and any other value shows the unfollowed one; either way
     * setFollowStyle clears the spinner started by an attention tap.
     */
    public void setFousStatus(int flag) {

        if (flag == 1) {
            attentionButton.setFollowStyle(true);
        } else {

            attentionButton.setFollowStyle(false);
        }
    }

    public void bindVideo(VideoBean video, boolean loadCoverImage) {
        this.video = video;
        if (loadCoverImage) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Names the cover for a shared-element transition, which the finishAfterTransition
                // call in the back branch can play.
                coverImage.setTransitionName("transitionImage");
            }
            // The custom target lets the load report when it is done: on success or failure,
            // EnabledBox(false) is posted on EventBus 200 ms later.
            Glide.with(this)
                    .asBitmap()
                    .load(video.getVideo_img())
                    .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(coverImage) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // A null bitmap sets nothing and posts no event.
                            if (resource != null) {
                                coverImage.setImageBitmap(resource);
                                notifyCoverLoaded();
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // On failure the cover falls back to ic_default_verti and the event is
                            // still posted.
                            coverImage.setImageResource(R.drawable.ic_default_verti);
                            notifyCoverLoaded();
                        }

                        private void notifyCoverLoaded() {
                            // Posting from coverImage means the event goes out on the UI thread
                            // after 200 ms.
                            coverImage.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new EnabledBox(false));
                                }
                            }, 200);
                        }
                    });
        } else {
            //加载封面图
            Glide.with(this)
                    .asBitmap()
                    .load(video.getVideo_img())
                    .thumbnail(0.2f)
                    .into(coverImage);
        }
        // Avatar and name are set on every call, whichever cover path ran.
        GlideImageLoader.loadHeadImage(headThumb, video.getAvatar());
        nameView.setText(video.getNickname());


        titleView.setText(video.getTitle());
        commentNumView.setText(String.valueOf(video.getComment_num()));
        // The praise display has three cases. is_agree 1 shows agree_num in red with the checked
        // icon. Otherwise, a set local praise_<id> key shows agree_num + 1 in the same style (12
        // shows 13), matching what a praise tap displayed. Failing both, only the plain agree_num
        // is written.
        if (video.getIs_agree() == 1) {

            praiseNumView.setText(String.valueOf(video.getAgree_num()));

            Drawable praiseChecked = context.getResources().getDrawable(R.drawable.ic_praise_checked);
            praiseChecked.setBounds(0, 0, praiseChecked.getIntrinsicWidth(), praiseChecked.getIntrinsicHeight());
            praiseNumView.setCompoundDrawables(praiseChecked, null, null, null);
            praiseNumView.setTextColor(getResources().getColor(R.color.red));
        } else if (SPUtils.getInstance().getBoolean("praise_" + video.getId())) {
            int num = SPUtils.getInstance().getBoolean("praise_" + video.getId()) ? video.getAgree_num() + 1 : video.getFavorite_num();
            praiseNumView.setText(String.valueOf(num));

            Drawable praiseChecked = context.getResources().getDrawable(R.drawable.ic_praise_checked);
            praiseChecked.setBounds(0, 0, praiseChecked.getIntrinsicWidth(), praiseChecked.getIntrinsicHeight());
            praiseNumView.setCompoundDrawables(praiseChecked, null, null, null);
            praiseNumView.setTextColor(getResources().getColor(R.color.red));
        } else {
            praiseNumView.setText(String.valueOf(video.getAgree_num()));
        }
    }

    public interface KeyBoardListener {

    }

    /**
     * Callbacks to the host: onAttention fires only after login, onWriteComment only for logged-in
     * users, and onPraise only while the video's local praise key is unset and is_agree is not 1.
     */
    public interface EventListener {
        void onWriteComment();

        void onAttention();

        void onCommentClick();

        void onPraise();
    }

    /**
     * Receives every mode passed to onPlayStateChanged(int) before the controller reacts to it.
     */
    public interface PlayStateListener {

        void onPlayModeChanged(int playMode);

    }
}
