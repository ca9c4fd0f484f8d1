/*
 * Daily sign-in dialog: it shows how many coins today's sign-in earns and, on tap, sends the
 * sign-in request and reports the result. onCreate sizes the centered window to 82% of display
 * width and highlights the coin count in the message. onClick subscribes to the ApiService signIn
 * call on an IO thread and receives results on the main thread. A success reply posts message 1 to
 * the handler given in the constructor and dismisses the dialog, while other replies and errors
 * only show a toast.
 */
package com.nortatra.kuso.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.nortatra.kuso.R;
import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.alritro.utils.BaseObserver;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SignInDialog extends Dialog {
    /**
     * Only used to build the message text in onCreate.
     */
    private int coins;
    private Unbinder unbinder;
    private Activity activity;

    @BindView(R.id.tv_signed_num)
    TextView tvSignedNum;
    @BindView(R.id.tv_bt_sign)
    TextView tvBtSign;
    private Handler handler;

    /**
     * The context must be an RxAppCompatActivity. The handler must be non-null, because success
     * posts to it.
     */
    public SignInDialog(@NonNull Context context, int coins, Handler handler) {
        super(context);
        this.activity = (Activity) context;
        this.handler = handler;
        this.coins = coins;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);    //去掉标题栏
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);  //设置背景透明
        setContentView(R.layout.dialog_sign);
        // Needs setContentView first, because the views are found in the dialog's window.
        unbinder = ButterKnife.bind(this);

        getWindow().setGravity(Gravity.CENTER);
        // Double arithmetic, then truncation; a 1080-pixel display gives 1080*8.2/10 = 885.6, so
        // 885 pixels.
        int width = (int) ((activity.getWindowManager().getDefaultDisplay().getWidth() * 8.2) / 10);  //设置dialog宽度
        getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);

        SpannableString spannableString = new SpannableString("今日签到可获得" + coins + "金币");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ffcc43"));
        // Start 7 skips the seven-character prefix and end length-2 stops before the two-character
        // suffix, so only the coin number is coloured; for 50 coins the text has 11 characters and
        // the span covers indices 7 to 9, the "50".
        spannableString.setSpan(foregroundColorSpan, 7, spannableString.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSignedNum.setText(spannableString);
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

    @OnClick(R.id.tv_bt_sign)
    public void onClick() {
        // A new service is created and a new request sent on each tap.
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .signIn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .share()
                // Ends with the activity, not the dialog, so a reply after the dialog closes still
                // reaches the handler.
                .compose(((RxAppCompatActivity) activity).<BaseBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseBean>() {

                    // Runs on the main thread because of observeOn, so the toast and dismiss
                    // happen on the UI thread.
                    @Override
                    public void onSuccess(BaseBean data) {
                        // Only the code string "10000" counts as success; data.code must be
                        // non-null, since equals is called on it.
                        if (data.code.equals("10000")) {
                            Toast.makeText(activity, "签到成功", Toast.LENGTH_SHORT).show();
                            // The handler is notified before the dialog closes, with what set to 1
                            // and no payload.
                            handler.sendEmptyMessage(1);
                            SignInDialog.this.dismiss();
                        } else {
                            // For any other code the server's message is shown and the dialog
                            // stays open, so the user can tap again.
                            Toast.makeText(activity, data.message, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures that reach onError leave the dialog open with a generic failure
                        // toast.
                        Toast.makeText(activity, "签到失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
