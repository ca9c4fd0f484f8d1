/*
 * Follow button that shows either a spinning loading icon or a text label. startLoading swaps the
 * label for the spinner. Each of the three style setters stops the spinner, clears the loading
 * flag, shows the label again and picks the background, text and colour from a boolean: true gives
 * 已关注, false gives ＋关注. setFollowStyle is the one FullScreenPlayerController uses.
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

public class LoadingButton extends RelativeLayout {
    ImageView loadingIcon;
    TextView contentText;
    RelativeLayout contentLayout;

    private Animation loadingAnim;
    /**
     * Guards startLoading so that repeated calls do not restart the animation; every style setter
     * resets it to false.
     */
    Boolean loading = false;


    public LoadingButton(Context context) {
        this(context, null);
    }

    public LoadingButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View rootView = inflate(context, R.layout.layout_loading_button, this);
        // Loaded once and reused by every startLoading call.
        loadingAnim = AnimationUtils.loadAnimation(context, R.anim.ainm_refresh_data);

        contentText = rootView.findViewById(R.id.tv_content);
        loadingIcon = rootView.findViewById(R.id.iv_loading);
        contentLayout = rootView.findViewById(R.id.ll_content);
    }

    /**
     * 开始
     */
    public void startLoading() {
        // A call made while already loading is ignored.
        if (!loading) {
            loading = true;
            loadingIcon.setVisibility(VISIBLE);
            contentText.setVisibility(GONE);
            loadingIcon.startAnimation(loadingAnim);
        }
    }

    /**
     * 重置
     */
    public void setRedStyle(boolean flag) {
        // Uses the red background for the unfollowed state and the gray one for the followed
        // state, with matching text colours.
        loadingIcon.clearAnimation();
        loading = false;
        loadingIcon.setVisibility(GONE);
        contentText.setVisibility(VISIBLE);
        if (flag) {
            contentLayout.setBackgroundResource(R.drawable.bg_loading_gray);
            contentText.setText("已关注");
            contentText.setTextColor(Color.parseColor("#888888"));
        } else {
            contentLayout.setBackgroundResource(R.drawable.bg_loading_red);
            contentText.setText("＋关注");
            contentText.setTextColor(Color.parseColor("#fd5858"));
        }
    }


    /**
     * Both states use white text at 14 (sp by default) and differ only in background and label.
     */
    public void setFollowStyle(boolean flag) {
        loadingIcon.clearAnimation();
        loading = false;
        loadingIcon.setVisibility(GONE);
        contentText.setVisibility(VISIBLE);
        if (flag) {
            contentLayout.setBackgroundResource(R.drawable.bg_tv_guanzhu_hui);
            contentText.setText("已关注");
            contentText.setTextSize(14);
            contentText.setTextColor(Color.WHITE);
        } else {
            contentLayout.setBackgroundResource(R.drawable.bg_tv_guanzhu);
            contentText.setText("＋关注");
            contentText.setTextSize(14);
            contentText.setTextColor(Color.WHITE);
        }
    }




    /**
     * Framed backgrounds: the followed state gets gray text and the unfollowed state white text,
     * both at 14.
     */
    public void setFollowFrameStyle(boolean flag) {
        loadingIcon.clearAnimation();
        loading = false;
        loadingIcon.setVisibility(GONE);
        contentText.setVisibility(VISIBLE);
        if (flag) {
            contentLayout.setBackgroundResource(R.drawable.bg_text_frame);
            contentText.setText("已关注");
            contentText.setTextSize(14);
            contentText.setTextColor(Color.parseColor("#B1B1B1"));
        } else {
            contentLayout.setBackgroundResource(R.drawable.bg_text_frame_bai);
            contentText.setText("＋关注");
            contentText.setTextSize(14);
            contentText.setTextColor(Color.WHITE);
        }
    }

}
