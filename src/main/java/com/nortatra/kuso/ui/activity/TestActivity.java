/*
 * Shows a test screen in which tapping a start icon flies a copy of that icon along a curved path
 * to a red-packet image. When the flight ends, the red packet shakes and becomes a trigger for a
 * red-packet dialog. Views come from ButterKnife binding in onCreate. onclickRedPacket starts the
 * flight, flyRedPacket drives it with a ValueAnimator over a PathMeasure, and its end callback
 * hands control to showRedPacketIcon and later to showRedPacketDialog.
 */
package com.nortatra.kuso.ui.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortatra.kuso.R;
import com.nortatra.kuso.ui.component.OpenAnimation;
import com.nortatra.kuso.ui.dialog.RedPacketDialog;

public class TestActivity extends AppCompatActivity {
    @BindView(R.id.iv_start)
    ImageView ivStart;
    @BindView(R.id.iv_redPacket)
    ImageView ivRedPacket;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;
    @BindView(R.id.iv_open)
    ImageView ivOpen;

    /**
     * Created lazily on the first click and never read in the code shown here.
     */
    OpenAnimation effectHelper;

    /**
     * 飞行路径上的当前坐标
     */
    private float[] position = new float[2];
    /**
     * Created once on first request and reused for every later showing.
     */
    private RedPacketDialog redPacketDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Must follow setContentView, since binding looks the ids up in the content view that call
        // installs.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_start, R.id.iv_redPacket})
    public void onclickRedPacket(View view) {
        // Only iv_start starts a flight; a click on iv_redPacket matches no case and runs only the
        // shared steps below.
        switch (view.getId()) {
            case R.id.iv_start:
                flyRedPacket((ImageView) view);
                break;
        }
        if (effectHelper == null) {
            effectHelper = new OpenAnimation();
        }
        // Stops any view animation still running on ivOpen each time either bound icon is clicked.
        if (ivOpen.getAnimation() != null) {
            ivOpen.clearAnimation();
        }
    }

    /**
     * 让图标的副本沿曲线飞到红包位置
     */
    private void flyRedPacket(ImageView view) {
        // The original icon stays in place; a 100×100 pixel copy with the same drawable is added
        // to the container, and each click adds its own copy.
        final ImageView flyingView = new ImageView(this);
        flyingView.setImageDrawable(view.getDrawable());
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);
        rlContainer.addView(flyingView, params);
        //容器与开始点坐标
        int[] container_location = new int[2];
        rlContainer.getLocationInWindow(container_location);
        int[] startLoc = new int[2];
        view.getLocationInWindow(startLoc);
        //红包位置点
        int[] endLoc = new int[2];
        ivRedPacket.getLocationInWindow(endLoc);
        // Coordinates are made relative to the container by subtracting its window position. For
        // example, with the container at (0, 200) and a 100×100 icon at (40, 1000), start is (40 +
        // 50, 1000 − 200 + 50) = (90, 850); the half sizes use integer division.
        float startX = startLoc[0] - container_location[0] + view.getWidth() / 2;
        float startY = startLoc[1] - container_location[1] + view.getHeight() / 2;
        // The target is one fifth of the way across the red packet's top edge rather than its
        // center.
        float toX = endLoc[0] - container_location[0] + (ivRedPacket.getWidth() / 5);
        float toY = endLoc[1] - container_location[1];

        Path path = new Path();
        path.moveTo(startX, startY);
        // The control point sits halfway across at y = 0, the container's top, so the copy arcs
        // upward before descending onto the red packet.
        path.quadTo((startX + toX) / 2, 0, toX, toY);
        final PathMeasure pathMeasure = new PathMeasure(path, false);

        // Animating distance along the path rather than time lets getPosTan turn each value into a
        // point. Over 1000 ms with accelerate-decelerate easing, the copy starts and ends slowly.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float value = (float) animation.getAnimatedValue();

                pathMeasure.getPosTan(value, position, null);

                // The copy was added at the container's origin, so translating by the path point
                // places its top-left corner, not its center, on the curve.
                flyingView.setTranslationX(position[0]);
                flyingView.setTranslationY(position[1]);
            }

        });
        valueAnimator.start();

        // Added after start(), but with a 1000 ms duration the end still fires on a later frame
        // and is caught here.
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The copy is removed before the red packet is revealed, so each flight cleans up
                // its own view.
                rlContainer.removeView(flyingView);
                showRedPacketIcon();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Reveals the red packet and replaces its click listener, so from then on a tap opens the
     * dialog instead of reaching onclickRedPacket.
     */
    void showRedPacketIcon() {
        ivRedPacket.setVisibility(View.VISIBLE);

        // Shakes by 5 pixels to each side. One run plus three repeats gives four 150 ms passes,
        // about 600 ms in total.
        TranslateAnimation translateAnimation = new TranslateAnimation(5, -5, 0, 0);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        translateAnimation.setDuration(150);
        translateAnimation.setRepeatCount(3);
        ivRedPacket.startAnimation(translateAnimation);

        ivRedPacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRedPacketDialog();
            }
        });
    }

    public void showRedPacketDialog() {
        if (redPacketDialog == null) {
            redPacketDialog = new RedPacketDialog(this);
            redPacketDialog.setOpenListener(new RedPacketDialog.OpenListener() {
                @Override
                public void onOpen() {
                }
            });
        }
        // The isShowing check stops repeated taps from showing the same dialog again while it is
        // already open.
        if (!redPacketDialog.isShowing()) {
            redPacketDialog.show();
        }
    }
}
