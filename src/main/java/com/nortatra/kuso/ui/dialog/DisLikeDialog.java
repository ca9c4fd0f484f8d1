/*
 * Shows a bottom sheet where the user picks a reason for disliking content. Four fixed reasons are
 * listed in a RecyclerView through DisLikeAdapter, which receives the activity, the list, this
 * dialog and the source code. onCreate sets up a transparent, full-width window anchored to the
 * bottom, binds the views and fills the list. The binding is released in onStop and rebuilt in
 * onStart when it is missing, so the view fields are null while the dialog is stopped. The cancel
 * text only dismisses the dialog.
 */
package com.nortatra.kuso.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.nortatra.kuso.R;
import com.nortatra.kuso.ui.adapter.DisLikeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择不喜欢原因的底部弹出框
 */

public class DisLikeDialog extends Dialog {

    // 布局中的控件
    @BindView(R.id.rc_dia_dislike)
    RecyclerView rvDiaDislike;
    /**
     * rvDiaDislike and tvCancel are assigned by DisLikeDialog_ViewBinding.
     */
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    private Activity activity;

    /**
     * ButterKnife绑定，onStop时解绑
     */
    private Unbinder unbinder;
    /**
     * dislike的信息来源
     */
    private int dislikeSource;

    /**
     * context must be an Activity, or the cast throws ClassCastException.
     */
    public DisLikeDialog(@NonNull Context context, int source) {
        super(context);
        activity = (Activity) context;
        dislikeSource = source;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // 透明背景
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // 动画设置
        getWindow().setWindowAnimations(R.style.bottom_menu_animation);

        // 内容设置
        setContentView(R.layout.dialog_dislike);

        // 设置Dialog从屏幕底部弹出
        getWindow().setGravity(Gravity.BOTTOM);
        // The width fills the screen, and the height wraps the reason list.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // 绑定butterknife
        unbinder = ButterKnife.bind(this);

        // init adapter
        DisLikeAdapter disLikeAdapter = new DisLikeAdapter(activity, rvDiaDislike, this, dislikeSource);
        // The adapter is attached before the reasons are appended, so appendReasons works on an
        // adapter that is already showing.
        rvDiaDislike.setAdapter(disLikeAdapter);
        List<String> reasons = new ArrayList<>();
        reasons.add("内容质量差");
        reasons.add("含有广告");
        reasons.add("播放问题");
        reasons.add("封面令人反感");
        disLikeAdapter.appendReasons(reasons);

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On first display, onCreate has already bound the views, so this only rebinds after an
        // onStop.
        if (unbinder == null)
            unbinder = ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_cancel)
    public void onClick() {
        dismiss();
    }

}
