package com.nortatra.kuso.tutusdk;

import com.nortatra.kuso.R;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.ui.base.BaseActivity;

/**
 * 视频编辑步骤。Nothing in the app starts it; VideoInformationActivity only closes it, with the
 * cut step, when recording starts again.
 */
public class KusoVideoEditorActivity extends BaseActivity {

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.kuso_activity_video_editor;
    }

    @Override
    public void initView() {
    }
}
