/*
 * Shows a red packet that the user taps open, then displays the coin amount with a link to the
 * task center. The amount can arrive before or after the views exist: showMoney and
 * showFirstLaunchReward record it in money, and bindViews replays it once onCreate has built the
 * layout. isFirstLaunch selects a separate first-launch layout and is cleared on every dismiss,
 * while show resets the views to the unopened look for later showings.
 */
package com.nortatra.kuso.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.nortatra.kuso.R;
import com.nortatra.kuso.ui.component.OpenAnimation;
import com.alritro.utils.IntentNavigator;

public class RedPacketDialog extends Dialog implements View.OnClickListener {

    private OpenListener openListener;
    boolean isFirstLaunch;
    /**
     * -1 means no amount yet; any other value is shown as soon as the views exist.
     */
    private int money = -1;
    private RelativeLayout backgroundLayout;
    private ImageView openImage;
    private TextView firstMoneyText;
    private TextView moneyText;
    private TextView moreTaskText;
    // 开启动画
    private OpenAnimation rotateAnimation;

    private Activity activity;

    public RedPacketDialog(@NonNull Context context) {
        super(context);
        activity = (Activity) context;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_red_packet);
        getWindow().setGravity(Gravity.CENTER);//设置中心
        int dialogWidth = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 8.2) / 10;
        getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);//占的屏幕的比例
        setCanceledOnTouchOutside(true);
        bindViews();
    }

    private void bindViews() {
        backgroundLayout = (RelativeLayout) findViewById(R.id.rl_rpt_bg);
        openImage = (ImageView) findViewById(R.id.iv_open);
        openImage.setOnClickListener(this);
        firstMoneyText = (TextView) findViewById(R.id.tv_first_money);
        moneyText = (TextView) findViewById(R.id.tv_money);
        moreTaskText = (TextView) findViewById(R.id.tv_more_task);
        moreTaskText.setOnClickListener(this);

        if (money != -1) {
            showMoney(money);
        }
    }

    /**
     * Does nothing at all, for either the task link or the open button, until an OpenListener has
     * been set.
     */
    @OnClick
    @Override
    public void onClick(View v) {
        if (openListener != null) {
            switch (v.getId()) {
                case R.id.tv_more_task:
                    dismiss();
                    IntentNavigator.getInstance().openTaskCenter(activity);
                    break;
                case R.id.iv_open:
                    if (rotateAnimation == null) {
                        rotateAnimation = new OpenAnimation();
                    }
                    // The animation starts only when none is attached, so taps while it runs
                    // neither restart it nor call onOpen again; showMoney and dismiss clear it.
                    if (openImage.getAnimation() == null) {
                        openImage.startAnimation(rotateAnimation);
                        if (openListener != null) {
                            openListener.onOpen();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void show() {
        // The reset to the unopened look runs only when this is not a first-launch showing and
        // onCreate has already built the views.
        if (!isFirstLaunch && openImage != null) {
            backgroundLayout.setBackgroundResource(R.drawable.rpt_bg_unopen);
            openImage.setVisibility(View.VISIBLE);
            moneyText.setVisibility(View.GONE);
            moreTaskText.setVisibility(View.GONE);
        }

        super.show();
    }

    @Override
    public void dismiss() {
        if (openImage.getAnimation() != null) {
            openImage.clearAnimation();
        }
        // Clearing the flag here means only the showing that follows showFirstLaunchReward gets
        // the first-launch layout.
        isFirstLaunch = false;
        firstMoneyText.setVisibility(View.GONE);
        super.dismiss();
    }

    /**
     * 展示开出的金币
     */
    public void showMoney(int money) {
        this.money = money;
        // Before onCreate only the amount is stored, and bindViews calls this method again later.
        if (moneyText != null) {
            openImage.clearAnimation();
            openImage.setVisibility(View.GONE);

            String moneyStr = money + "金币";
            SpannableString spannableString = new SpannableString(moneyStr);
            // The span covers the last two characters, the coin suffix, at 30% size; 35 gives
            // "35金币" with indices 2 to 4 shrunk.
            spannableString.setSpan(new RelativeSizeSpan(0.3f), moneyStr.length() - 2, moneyStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (isFirstLaunch) {
                backgroundLayout.setBackgroundResource(R.drawable.rpt_first_lauch);
                firstMoneyText.setVisibility(View.VISIBLE);
                firstMoneyText.setText(spannableString);
                moneyText.setVisibility(View.GONE);
                moreTaskText.setVisibility(View.GONE);
            } else {
                backgroundLayout.setBackgroundResource(R.drawable.rpt_bg_opened);
                firstMoneyText.setVisibility(View.GONE);
                moneyText.setVisibility(View.VISIBLE);
                moneyText.setText(spannableString);
                moreTaskText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 新用户首次打开直接得到200金币
     */
    public void showFirstLaunchReward() {
        // The flag is set first so that showMoney picks the first-launch layout. money is fixed at
        // 200 whatever was stored before.
        isFirstLaunch = true;
        money = 200;
        if (moneyText != null) {
            showMoney(money);
        }
    }

    public void setOpenListener(OpenListener openListener) {
        this.openListener = openListener;
    }

    public OpenListener getOpenListener() {
        return this.openListener;
    }

    public interface OpenListener {
        void onOpen();
    }
}
