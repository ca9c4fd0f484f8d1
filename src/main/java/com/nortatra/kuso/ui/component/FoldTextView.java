/*
 * A collapsible text block with two views holding the same string: a title view capped at a few
 * lines and a content view showing all of it. setText or setTextLines records the title's full
 * height after the next layout and then applies the line cap. The arrow click animates the title's
 * height between 70 px and that recorded height. At the end of the expand it swaps to the content
 * view, and at the end of the collapse it swaps back to the capped title. Whether the title is
 * shown decides which way a click goes.
 */
package com.nortatra.kuso.ui.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortatra.kuso.R;

public class FoldTextView extends LinearLayout implements View.OnClickListener {
    TextView titleView;
    TextView contentView;
    ImageView arrowView;
    private int fullHeight;
    private ValueAnimator expandAnimator, collapseAnimator;

    /**
     * Inflates nothing, so the child view fields stay null and setText or clicks need the
     * attribute constructor instead.
     */
    public FoldTextView(Context context) {
        super(context);
    }

    public FoldTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this layout itself, so the returned view is this container.
        View view = inflate(context, R.layout.fold_textview, this);
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.fold_textview);
        arrowView = view.findViewById(R.id.iv);
        arrowView.setOnClickListener(this);
    }

    public void setText(String st) {
        titleView.setText(st);
        // Lifting the height and line limits lets the next layout measure the full text height
        // before it is capped again.
        titleView.setMinHeight(0);
        titleView.setMaxLines(Integer.MAX_VALUE);
        contentView.setText(st);
        // Posting waits for layout, so the measured height reflects the full text; until it runs
        // fullHeight keeps its earlier value, or zero.
        titleView.post(new Runnable() {
            @Override
            public void run() {
                //titleView完整高度
                fullHeight=titleView.getMeasuredHeight();
                Log.e("valueAnimator","onAnimationUpdate======>"+fullHeight);
                titleView.setMaxLines(2);
            }
        });
    }


    /**
     * Measures with whatever limits the title already has and then caps it at five lines.
     */
    public void setTextLines(String st) {
        titleView.setText(st);
        contentView.setText(st);
        titleView.post(new Runnable() {
            @Override
            public void run() {
                //titleView完整高度
                fullHeight=titleView.getMeasuredHeight();
                Log.e("valueAnimator","onAnimationUpdate======>"+fullHeight);
                titleView.setMaxLines(5);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // A shown title means collapsed, so the click expands.
        if (titleView.isShown()) {// 展开
            //箭头旋转180度
            ViewCompat.animate(arrowView).rotation(180).setDuration(200).start();
            // Grows from the 70 px collapsed height to the recorded full height over 200 ms;
            // setHeight takes pixels.
            expandAnimator = ValueAnimator.ofInt(70, fullHeight);
            expandAnimator.setDuration(200);
            expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    int curValue = (int) animator.getAnimatedValue();
                    titleView.setHeight(curValue);
                    // Only the last frame equals the target, so the views are swapped once, when
                    // the growth ends.
                    if (curValue == fullHeight) {
                        titleView.setMaxLines(Integer.MAX_VALUE);
                        titleView.setVisibility(GONE);
                        contentView.setVisibility(VISIBLE);
                    }

                }
            });
            expandAnimator.start();

        } else {// 收缩
            ViewCompat.animate(arrowView).rotation(0).setDuration(200).start();
            collapseAnimator = ValueAnimator.ofInt(fullHeight, 70);
            collapseAnimator.setDuration(200);
            collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    int curValue = (int) animator.getAnimatedValue();
                    Log.e("valueAnimator","onAnimationUpdate======>"+curValue);
                    titleView.setHeight(curValue);
                    // On the final frame the full content is hidden and the title comes back as
                    // two lines ending in an ellipsis.
                    if (curValue == 70) {
                        contentView.setVisibility(GONE);
                        titleView.setVisibility(VISIBLE);
                        titleView.setMaxLines(2);
                        titleView.setEllipsize(TextUtils.TruncateAt.END);
                    }
                }
            });
            collapseAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the update listeners stops an animation still running from resizing or swapping
        // views after detach.
        super.onDetachedFromWindow();
        if (null != expandAnimator) {
            expandAnimator.removeAllUpdateListeners();
        }
        if (null != collapseAnimator) {
            collapseAnimator.removeAllUpdateListeners();
        }
    }

}
