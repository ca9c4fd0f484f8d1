package com.nortatra.kuso.tutusdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.seles.SelesParameters;
import org.lasque.tusdk.core.seles.tusdk.FilterWrap;
import org.lasque.tusdk.impl.view.widget.TuSeekBar;

/**
 * 滤镜效果配置：滤镜强度（"mixied"）的调节条。磨皮、大眼、瘦脸在美颜面板里调节。
 */
public class KusoFilterConfigView extends FrameLayout {

    private LinearLayout barContainer;
    private FilterWrap filter;
    private FilterSeekBarDelegate seekBarDelegate;

    public KusoFilterConfigView(Context context) {
        super(context);
        initView(context);
    }

    public KusoFilterConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        barContainer = new LinearLayout(context);
        barContainer.setOrientation(LinearLayout.VERTICAL);
        addView(barContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setSeekBarDelegate(FilterSeekBarDelegate seekBarDelegate) {
        this.seekBarDelegate = seekBarDelegate;
    }

    /**
     * Rebuilds the bars from the filter's current parameters.
     */
    public void setSelesFilter(FilterWrap filter) {
        this.filter = filter;
        barContainer.removeAllViews();
        if (filter == null || filter.getFilterParameter() == null) return;
        for (SelesParameters.FilterArg arg : filter.getFilterParameter().getArgs()) {
            if (!arg.equalsKey("mixied")) continue;
            final KusoFilterConfigSeekbar bar = new KusoFilterConfigSeekbar(getContext());
            bar.getTitleView().setText("强度");
            bar.setFilterArg(arg);
            bar.getSeekbar().setDelegate(new TuSeekBar.TuSeekBarDelegate() {
                @Override
                public void onTuSeekBarChanged(TuSeekBar seekBar, float progress) {
                    onBarChanged(bar, progress);
                }
            });
            barContainer.addView(bar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, TuSdkContext.dip2px(48)));
        }
    }

    /**
     * Sets the bar's parameter on the filter, applies it and tells the delegate.
     */
    private void onBarChanged(KusoFilterConfigSeekbar bar, float progress) {
        SelesParameters.FilterArg arg = bar.getFilterArg();
        arg.setPrecentValue(progress);
        bar.setProgress(arg.getPrecentValue());
        filter.submitFilterParameter();
        if (seekBarDelegate != null) seekBarDelegate.onSeekBarChanged(bar, arg);
    }

    public interface FilterSeekBarDelegate {
        void onSeekBarChanged(KusoFilterConfigSeekbar seekbar, SelesParameters.FilterArg arg);
    }
}
