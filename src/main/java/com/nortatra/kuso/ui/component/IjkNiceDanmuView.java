/*
 * LinearLayout that inflates layout_video, binds the player and card views through ButterKnife,
 * and attaches a new TxVideoPlayerController to the player. It registers itself for the
 * controller's keyboard callbacks, which do nothing here, and passes any play-state listener on to
 * that controller.
 */
package com.nortatra.kuso.ui.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortatra.kuso.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

public class IjkNiceDanmuView extends LinearLayout implements TxVideoPlayerController.OnKeyBordChangeListener {

    @BindView(R.id.nice_video)
    public NiceVideoPlayer nicePlayer;

    public TxVideoPlayerController controller;

    @BindView(R.id.card)
    public CardView card;

    private int videoId = 0;

    public IjkNiceDanmuView(Context context) {
        this(context, null);
    }

    public IjkNiceDanmuView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkNiceDanmuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The order matters: the layout is inflated first so the binding can find nice_video and
        // card, and initPlayer runs last because it needs nicePlayer.
        View rootView = inflate(context, R.layout.layout_video, this);
        ButterKnife.bind(this, rootView);
        initPlayer();

    }

    private void initPlayer() {
        // The controller is created in every constructor path, so setPlayListener can reach it on
        // any fully built instance.
        controller = new TxVideoPlayerController(getContext());
        controller.setOnKeyBordChangeListener(this);

        nicePlayer.setController(controller);

    }


    @Override
    public void onKeyBordShow() {

    }

    @Override
    public void onKeyBordHide() {

    }

    public void setVideoId(int id) {
        videoId = id;
    }

    /**
     * Only forwards to the controller; this view keeps no copy of the listener.
     */
    public void setPlayListener(TxVideoPlayerController.OnPlayStateInfoListener playListener) {
        controller.setPlayStateInfoListener(playListener);
    }
}
