/*
 * Centered prompt that offers to open BindingInformationActivity now or later. onCreate removes
 * the title, makes the background transparent, binds the views and sizes the window to 85% of
 * display width. onClick either starts that activity and closes, or just closes, and onStop
 * releases the bindings.
 */
package com.nortatra.kuso.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.nortatra.kuso.R;
import com.nortatra.kuso.ui.activity.BindingInformationActivity;

public class ShowToBindDialog extends Dialog {

    @BindView(R.id.iv_dismiss)
    ImageView ivDismiss;
    private Unbinder unbinder;
    private Activity activity;

    @BindView(R.id.tv_now_go)
    TextView tvNowGo;
    @BindView(R.id.tv_wait_go)
    TextView tvWaitGo;

    /**
     * The context must be an Activity, since it is cast and later used to start the binding screen
     * and to read the display width.
     */
    public ShowToBindDialog(@NonNull Context context) {
        super(context);
        this.activity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);    //去掉标题栏
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);  //设置背景透明
        setContentView(R.layout.dialog_todind);
        // Needs the content view in place first, because the views are looked up from the dialog's
        // window.
        unbinder = ButterKnife.bind(this);

        getWindow().setGravity(Gravity.CENTER);
        // Computed in double and truncated; a 1080-pixel display gives 1080*8.5/10 = 918.0, so 918
        // pixels.
        int width = (int) ((activity.getWindowManager().getDefaultDisplay().getWidth() * 8.5) / 10);  //设置dialog宽度
        getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @OnClick({R.id.iv_dismiss, R.id.tv_now_go, R.id.tv_wait_go})
    public void onClick(View view) {
        switch (view.getId()) {
            // The close icon and the later button share one branch and only dismiss.
            case R.id.iv_dismiss:
            case R.id.tv_wait_go:
                dismiss();
                break;
            case R.id.tv_now_go:
                // Opens the binding screen from the owning activity, then closes the prompt.
                activity.startActivity(new Intent(activity, BindingInformationActivity.class));
                dismiss();
                break;
        }
    }
}
