/*
 * Shows a centered, animated popup announcing a coin reward, using the count given to the
 * constructor. Tapping the box area closes it, and onStop releases the view bindings made in
 * onCreate.
 */
package com.nortatra.kuso.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nortatra.kuso.R;

public class OpenBoxDialog extends Dialog {
    private Activity activity;
    private Unbinder unbinder;
    @BindView(R.id.tv_num_menoy)
    TextView tvNumMenoy;
    @BindView(R.id.ll_open_box)
    LinearLayout llOpenBox;
    /**
     * Displayed as a plus sign, the count and the coin suffix, so 50 gives "+50金币"; only the
     * constructor sets it.
     */
    private int coinCount = 0;

    public OpenBoxDialog(@NonNull Context context, int coinCount) {
        super(context);
        activity = (Activity) context;
        this.coinCount = coinCount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(R.style.pop_openbox_anim_style);
        setContentView(R.layout.dialog_openbox);
        unbinder = ButterKnife.bind(this);
        getWindow().setGravity(Gravity.CENTER);//设置中心
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The text is set right after binding, because tvNumMenoy is null until ButterKnife.bind
        // has run.
        tvNumMenoy.setText("+" + coinCount + "金币");
        llOpenBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The null check covers a stop that happens before onCreate has bound anything.
     */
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

}
