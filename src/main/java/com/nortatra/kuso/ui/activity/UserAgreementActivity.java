/*
 * Screen that shows one of two web pages under a titled header, chosen by the int extra "type".
 * initView tints the status-bar strip to suit the theme, keeps navigation inside the WebView, then
 * sets the title and loads the matching page; the views it uses are bound from
 * activity_user_agreement.
 */
package com.nortatra.kuso.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.nortatra.kuso.R;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.UserAgreementPresenter;
import com.nortatra.kuso.ui.base.BaseActivity;
import com.nortatra.kuso.utils.immersion.ThemeUtils;

/**
 * Shows a page in a WebView: int extra "type" 0 is the user agreement, 1 the task reward rules.
 */
public class UserAgreementActivity extends BaseActivity {
    @BindView(R.id.head_tv_title)
    TextView headTvTitle;
    @BindView(R.id.wv_agreement)
    WebView mWebView;
    @BindView(R.id.status_bar_view)
    View statusBarView;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public UserAgreementPresenter newPresenter() {
        return new UserAgreementPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_agreement;
    }

    @Override
    public void initView() {
        if (ThemeUtils.isLightStatusBar()) {
            statusBarView.setBackgroundResource(R.color.white);
        } else {
            statusBarView.setBackgroundResource(R.color.black);
        }
        ThemeUtils.with(statusBarView).apply();
        // Links open inside this page rather than in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        // Any value other than 1, including a missing extra (default 0), falls through to the user
        // agreement.
        if (getIntent().getIntExtra("type", 0) == 1) {
            headTvTitle.setText("奖励规则");
            mWebView.loadUrl("http://api.videoapp.example/agreement/task");
        } else {
            headTvTitle.setText("用户协议");
            mWebView.loadUrl("http://api.videoapp.example/agreement/user");
        }
    }
}
