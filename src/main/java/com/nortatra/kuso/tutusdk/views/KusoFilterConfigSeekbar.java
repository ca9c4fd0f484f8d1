package com.nortatra.kuso.tutusdk.views;

import android.content.Context;

import com.nortatra.kuso.R;

import org.lasque.tusdk.core.seles.SelesParameters;

/**
 * 滤镜参数调节条：一个滤镜参数及其调节条
 */
public class KusoFilterConfigSeekbar extends KusoConfigViewSeekBar {

    private SelesParameters.FilterArg filterArg;

    public KusoFilterConfigSeekbar(Context context) {
        super(context);
        getSeekbar().getDragView().setBackgroundResource(R.drawable.kuso_view_widget_seekbar_drag);
    }

    public SelesParameters.FilterArg getFilterArg() {
        return filterArg;
    }

    public void setFilterArg(SelesParameters.FilterArg filterArg) {
        this.filterArg = filterArg;
        setProgress(filterArg.getPrecentValue());
    }
}
