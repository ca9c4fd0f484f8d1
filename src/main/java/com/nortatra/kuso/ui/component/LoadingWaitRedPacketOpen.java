/*
 * Red-packet button on the same layout as LoadingButton. State 0 shows a clickable 领取 label; a tap
 * starts the spinner and notifies the ClickListener. Any other state shows either a coin count or
 * the 红包超时 text, and the label is no longer clickable. Every call to setRedPacketState stops the
 * spinner first.
 */
package com.nortatra.kuso.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortatra.kuso.R;

public class LoadingWaitRedPacketOpen extends RelativeLayout {
    ImageView loadingIcon;
    TextView contentText;
    RelativeLayout contentLayout;

    private Animation loadingAnim;

    ClickListener clickListener;

    public LoadingWaitRedPacketOpen(Context context) {
        this(context, null);
    }

    public LoadingWaitRedPacketOpen(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingWaitRedPacketOpen(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View rootView = inflate(context, R.layout.layout_loading_button, this);
        loadingAnim = AnimationUtils.loadAnimation(context, R.anim.ainm_refresh_data);

        contentText = rootView.findViewById(R.id.tv_content);
        loadingIcon = rootView.findViewById(R.id.iv_loading);
        contentLayout = rootView.findViewById(R.id.ll_content);
    }

    /**
     * 开始
     */
    public void startLoading() {
        // The icon's current animation is used instead of a flag; clearAnimation in
        // setRedPacketState makes getAnimation null again, so loading can start once more.
        if (loadingIcon.getAnimation() == null) {
            loadingIcon.setVisibility(VISIBLE);
            contentText.setVisibility(GONE);
            loadingIcon.startAnimation(loadingAnim);
        }
    }


    /**
     * 设置红包状态
     * state （0:可领取 1:显示金币数 其他:红包超时）
     */
    public void setRedPacketState(int state, int coins) {
        loadingIcon.clearAnimation();
        loadingIcon.setVisibility(GONE);
        contentText.setVisibility(VISIBLE);

        // state 0 is claimable, 1 shows coins (50 gives 50金币), and any other value shows the
        // timeout text.
        if (state == 0) {
            contentLayout.setBackgroundResource(R.drawable.bg_loading_red);
            contentText.setText("领取");
            contentText.setTextColor(Color.parseColor("#f10000"));
            contentText.setClickable(true);
            // A fresh listener replaces the previous one on each state-0 call. The spinner it
            // starts runs until the next setRedPacketState.
            contentText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    startLoading();
                    // With no ClickListener set, the tap still starts the spinner but nobody is
                    // notified.
                    if (clickListener != null) {
                        clickListener.onRedPacketOpen();
                    }
                }
            });
        } else {
            // The background is removed entirely for the coin and timeout states.
            contentLayout.setBackground(null);
            if (state == 1) {
                contentText.setText(coins + "金币");
            } else {
                contentText.setText("红包超时");
            }
            contentText.setTextColor(Color.parseColor("#fd5858"));
            // Turns off click handling on the label, so touch taps stop reaching the state-0
            // listener.
            contentText.setClickable(false);
        }
    }


    public interface ClickListener {
        void onRedPacketOpen();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
