/*
 * Builds a popup menu of recording settings (beauty, delay, music, ratio, flashlight) that is
 * shown below an anchor view. The constructor inflates the layout, sizes the window and binds all
 * five buttons with this class as their click handler. Clicks are reported through
 * RecordSettingsListener. Beauty and music notify the listener and dismiss the popup. Delay, ratio
 * and flashlight keep it open, flip local state and restyle their button in updateButtonState. The
 * music, ratio and flashlight buttons start hidden and appear only after their setter is called
 * with true.
 */
package com.nortatra.kuso.tutusdk.record;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.nortatra.kuso.R;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.view.widget.button.TuSdkTextButton;

/**
 * 录制配置菜单，美颜、延时、背景音乐、比例、闪光灯
 */
public class RecordSettingsPopup extends PopupWindow implements View.OnClickListener {

    private View rootView;
    int screenWidth;
    private Context context;
    /**
     * This is public and can be read or set from outside; tapping the delay button flips it
     * without notifying the listener.
     */
    public boolean delayOn = false;
    private boolean musicVisible;
    private boolean ratioVisible;
    private boolean flashlightVisible;
    private boolean ratioFull = false;
    private boolean flashlightOn = false;
    public TuSdkTextButton beautyButton;
    public TuSdkTextButton delayButton;
    public TuSdkTextButton musicButton;
    public TuSdkTextButton ratioButton;
    public TuSdkTextButton flashlightButton;
    private RecordSettingsListener listener;

    /**
     * bindButtons has already run in the constructor, so storing the flag alone would change
     * nothing; the button's visibility is set directly as well.
     */
    public void setMusicVisible(boolean musicVisible) {
        this.musicVisible = musicVisible;
        if (musicButton != null) musicButton.setVisibility(musicVisible ? View.VISIBLE : View.GONE);
    }
    public void setRatioVisible(boolean ratioVisible) {
        this.ratioVisible = ratioVisible;
        if (ratioButton != null) ratioButton.setVisibility(ratioVisible ? View.VISIBLE : View.GONE);
    }
    public void setFlashlightVisible(boolean flashlightVisible) {
        this.flashlightVisible = flashlightVisible;
        if (flashlightButton != null) flashlightButton.setVisibility(flashlightVisible ? View.VISIBLE : View.GONE);
    }

    public RecordSettingsPopup(Context context) {
        super(context);
        this.context = context;
        initPopup();
    }

    private void initPopup() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.kuso_record_popwindow, null);
        // The context must be an Activity, since the width comes from its window manager.
        screenWidth = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
        setContentView(rootView);
        // The width leaves 106 px spare, and the x offset of 53 in showAnchored splits it evenly.
        // Example: a 1080 px screen gives a 974 px popup running from x 53 to 1027.
        setWidth(screenWidth - 106);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A fully transparent drawable is set as the background, so only the inflated layout is
        // visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.kuso_record_settting);
        bindButtons();
    }

    private void bindButtons() {
        beautyButton = (TuSdkTextButton) rootView.findViewById(R.id.tb_beauty);
        delayButton = (TuSdkTextButton) rootView.findViewById(R.id.tb_delay);
        musicButton = (TuSdkTextButton) rootView.findViewById(R.id.tb_music);
        ratioButton = (TuSdkTextButton) rootView.findViewById(R.id.tb_ratio);
        flashlightButton = (TuSdkTextButton) rootView.findViewById(R.id.tb_flashlight);

        // All three flags are still false during construction, so these buttons start GONE.
        if (!musicVisible) musicButton.setVisibility(View.GONE);
        if (!ratioVisible) ratioButton.setVisibility(View.GONE);
        if (!flashlightVisible) flashlightButton.setVisibility(View.GONE);

        beautyButton.setOnClickListener(this);
        delayButton.setOnClickListener(this);
        musicButton.setOnClickListener(this);
        ratioButton.setOnClickListener(this);
        flashlightButton.setOnClickListener(this);
    }

    public void showAnchored(View anchor) {
        if (anchor.getVisibility() == View.GONE) {
            // A GONE anchor gives no usable position, so the popup is placed at offset 0,0
            // instead.
            showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        } else {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // Otherwise the popup's top edge sits at the anchor's bottom edge, in screen
            // coordinates.
            showAtLocation(anchor, Gravity.NO_GRAVITY, 53, location[1] + anchor.getHeight());
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set every tap is ignored, including the delay toggle, which does not
        // use the listener.
        if (listener != null) {
            switch (v.getId()) {
                case R.id.tb_beauty:
                    listener.onBeautyClicked();
                    dismiss();
                    break;
                case R.id.tb_delay:
                    updateButtonState(delayButton, !delayOn);
                    break;
                case R.id.tb_music:
                    listener.onMusicClicked();
                    dismiss();
                    break;
                case R.id.tb_ratio:
                    // The listener is told before the state flips and receives no value, whereas
                    // flashlight passes the new state. Example: the first ratio tap sets ratioFull
                    // to true and relabels the button "全屏".
                    listener.onRatioClicked();
                    updateButtonState(ratioButton, !ratioFull);
                    break;
                case R.id.tb_flashlight:
                    listener.onFlashlightToggled(!flashlightOn);
                    updateButtonState(flashlightButton, !flashlightOn);
                    break;
            }
        }
    }

    /**
     * Stores the new state in the field that matches the button's id, then applies that id's icon
     * and text colour. Delay and flashlight turn red when on, while ratio stays white in both
     * states; only flashlight and ratio change their label.
     */
    private void updateButtonState(TuSdkTextButton button, boolean state) {
        Drawable icon = null;
        int color = 0;
        switch (button.getId()) {
            case R.id.tb_delay:
                delayOn = state;
                icon = TuSdkContext.getDrawable(state ? R.drawable.kuso_record_delay_checked : R.drawable.kuso_record_delay);
                color = TuSdkContext.getColor(state ? R.color.kuso_red: R.color.kuso_white);
                break;
            case R.id.tb_flashlight:
                flashlightOn = state;
                icon = TuSdkContext.getDrawable(state ? R.drawable.kuso_record_flashlight_open : R.drawable.kuso_record_flashlight_close);
                color = TuSdkContext.getColor(state ? R.color.kuso_red: R.color.kuso_white);
                button.setText(state?"开启":"关闭");
                break;
            case R.id.tb_ratio:
                ratioFull = state;
                icon = TuSdkContext.getDrawable(state ? R.drawable.kuso_record_ratio_full : R.drawable.kuso_record_ratio);
                color = TuSdkContext.getColor(R.color.kuso_white);
                button.setText(state?"全屏":"1 : 1");
                break;
            default:
                icon = TuSdkContext.getDrawable(0);
                color = TuSdkContext.getColor(0);
                break;
        }
        // The icon is placed above the text.
        button.setCompoundDrawables(null, icon, null, null);
        button.setTextColor(color);
    }

    public void setListener(RecordSettingsListener listener) {
        this.listener = listener;
    }

    public interface RecordSettingsListener {
        void onBeautyClicked();
        void onMusicClicked();
        void onRatioClicked();
        void onFlashlightToggled(boolean on);
    }
}
